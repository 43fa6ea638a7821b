package app.notes.viewer;

import com.elrolix.browser.ui.secretnote.SecretNoteFragment;

/**
 * Holds the notes screen that the note helpers reach back into.
 */
public final class SecretNoteContext {
    public final SecretNoteFragment outer;

    public SecretNoteContext(SecretNoteFragment outer) {
        this.outer = outer;
    }

    public SecretNoteFragment getFragment() {
        return outer;
    }
}
