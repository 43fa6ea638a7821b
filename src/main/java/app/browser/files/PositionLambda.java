package app.browser.files;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument function that opens the file at the given position. A null position throws
 * on unboxing.
 */
public final class PositionLambda extends Lambda<Unit> implements Function1<Integer, Unit> {
    public PositionLambda(SecretFilesContext fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer position) {
        int it = position.intValue();
        this.fragment.outer.openFile(it);
        return Unit.INSTANCE;
    }

    public final SecretFilesContext fragment;
}
