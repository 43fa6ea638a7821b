package app.notes.viewer;

import com.elrolix.browser.ui.secretnote.SecretNoteFragment;

/**
 * Holds the notes screen that the note helpers reach back into.
 */
public final class SecretNoteContext {
    public final SecretNoteFragment fragment;

    public SecretNoteContext(SecretNoteFragment fragment) {
        this.fragment = fragment;
    }

    public SecretNoteFragment getFragment() {
        return fragment;
    }
}
