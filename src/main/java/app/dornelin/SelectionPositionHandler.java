package app.dornelin;

import com.elrolix.browser.ui.dornelin.DorneLinFragment;

import o.p.b.l_2;

/**
 * Callback taking an adapter position. It opens the image viewer at that position in the owning
 * fragment.
 */
public final class SelectionPositionHandler extends o.p.c.i_2 implements l_2<Integer, o.l_2> {
    public final DorneLinFragmentHolder holder;

    @Override
    public o.l_2 d(Object obj) {
        int intValue = ((Number) obj).intValue();
        DorneLinFragment.openImageViewer(this.holder.owner, intValue);
        return o.l_2.a;
    }

    public SelectionPositionHandler(DorneLinFragmentHolder dorneLinFragmentHolder) {
        super(1);
        this.holder = dorneLinFragmentHolder;
    }
}
