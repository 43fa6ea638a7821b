package app.notes.viewer;

import com.elrolix.browser.ui.secretnote.SecretNoteFragment;

/**
 * Holds the notes screen that the note helpers reach back into.
 */
public final class SecretNoteFragmentHolder {
    public final SecretNoteFragment fragment;

    public SecretNoteFragmentHolder(SecretNoteFragment fragment) {
        this.fragment = fragment;
    }

    public SecretNoteFragment getFragment() {
        return fragment;
    }
}
