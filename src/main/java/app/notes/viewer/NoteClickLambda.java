package app.notes.viewer;

import com.elrolix.browser.ui.secretnote.SecretNoteFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument function that passes the position and outer fragment to
 * SecretNoteFragment.openNote. A null position throws on unboxing.
 */
public final class NoteClickLambda extends Lambda<Unit> implements Function1<Integer, Unit> {
    public NoteClickLambda(SecretNoteFragmentHolder host) {
        super(1);
        this.host = host;
    }

    @Override
    public Unit invoke(Integer position) {
        int it = position.intValue();
        this.host.fragment.openNote(this.host.fragment, it);
        return Unit.INSTANCE;
    }

    public final SecretNoteFragmentHolder host;
}
