package app.dornelin;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import app.browser.core.ViewIds;

import com.elrolix.browser.R;

import java.util.HashMap;

/**
 * Dialog that offers camera or gallery as the photo source. Each button sends back its own request
 * code, then closes the dialog.
 */
public final class AddPhotoDialogFragment extends j.m.d.c_2 {
    public HashMap findViewCache;
    public final int cameraRequestCode;
    public final int galleryRequestCode;

    /**
     * Looks up a view by id under the root L and caches it per id. Returns null without caching
     * while L is null.
     */
    public View findCachedViewById(int i2) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = this.L;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i2);
            this.findViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    @Override
    public View Q(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            Dialog dialog = this.l0;
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // Color 0 gives a transparent window, so only the inflated layout's own
                    // background shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
            }
            return layoutInflater.inflate(R.layout.dialog_add_photo_selection, viewGroup, false);
        }
        o.p.c.h_2.f("inflater");
        throw null;
    }

    @Override
    public void S() {
        super.S();
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            // Drops cached views so later lookups search the current root again.
            hashMap.clear();
        }
    }

    @Override
    public void i0() {
        super.i0();
        Dialog dialog = this.l0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and only as tall as the
                // content.
                window.setLayout(-1, -2);
            }
        }
    }

    @Override
    public void k0(View view, Bundle bundle) {
        // Listener index 0 sends the camera code and index 1 sends the gallery code.
        if (view != null) {
            ((Button) findCachedViewById(ViewIds.btn_camera)).setOnClickListener(new PhotoSourceClickListener(0, this));
            ((Button) findCachedViewById(ViewIds.btn_gallery)).setOnClickListener(new PhotoSourceClickListener(1, this));
        } else {
            o.p.c.h_2.f("view");
            throw null;
        }
    }

    /**
     * The first argument is the gallery code and the second is the camera code. Swapping them
     * swaps the buttons' results.
     */
    public AddPhotoDialogFragment(int i2, int i3) {
        this.galleryRequestCode = i2;
        this.cameraRequestCode = i3;
    }
}
