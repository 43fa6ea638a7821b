package app.dornelin;

import com.elrolix.browser.ui.dornelin.DorneLinFragment;

/**
 * Holds the photos fragment for helpers that act on it.
 */
public final class DorneLinFragmentHolder {
    public final DorneLinFragment owner;

    public DorneLinFragmentHolder(DorneLinFragment owner) {
        this.owner = owner;
    }
}
