/*
 * Turns a one-argument Kotlin function call with a position into DorneLinFragment.openImageViewer
 * on the holder's owner fragment, and returns Unit. Its shape fits GalleryAdapter's onItemClick
 * type.
 */
package app.dornelin;

import com.elrolix.browser.ui.dornelin.DorneLinFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenImageViewerCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final DorneLinFragmentHolder holder;

    @Override
    public Unit invoke(Integer position) {
        DorneLinFragment.openImageViewer(this.holder.owner, position);
        return Unit.INSTANCE;
    }

    public OpenImageViewerCallback(DorneLinFragmentHolder dorneLinFragmentHolder) {
        // The arity passed to Lambda is 1, matching Function1.
        super(1);
        this.holder = dorneLinFragmentHolder;
    }
}
