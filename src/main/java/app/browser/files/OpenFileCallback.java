/*
 * Kotlin one-argument function that forwards a clicked position to the holder's owner fragment
 * through openFile and returns Unit; the 1 passed to Lambda is its arity.
 */
package app.browser.files;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenFileCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public OpenFileCallback(SecretFilesFragmentHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Unit invoke(Integer position) {
        this.holder.owner.openFile(position);
        return Unit.INSTANCE;
    }

    public final SecretFilesFragmentHolder holder;
}
