package app.notes.viewer;

import com.elrolix.browser.ui.secretnote.SecretNoteFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument function that passes the position and the held fragment to
 * SecretNoteFragment.openNote. A null position throws on unboxing.
 */
public final class OpenNoteCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public OpenNoteCallback(SecretNoteFragmentHolder host) {
        super(1);
        this.host = host;
    }

    @Override
    public Unit invoke(Integer position) {
        this.host.fragment.openNote(this.host.fragment, position);
        return Unit.INSTANCE;
    }

    public final SecretNoteFragmentHolder host;
}
