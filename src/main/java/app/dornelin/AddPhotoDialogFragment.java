/*
 * Shows a dialog offering two photo sources, with its layout inflated into a transparent window
 * that onStart sizes to full width and content height. onViewCreated wires the btn_camera and
 * btn_gallery buttons to PhotoSourceClickListener with 0 and 1. Those listeners read the two
 * request codes given to the constructor. View lookups go through a per-id cache that
 * onDestroyView empties, so a recreated view is looked up afresh.
 */
package app.dornelin;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.elrolix.browser.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AddPhotoDialogFragment extends DialogFragment {
    /**
     * Created on the first lookup and keyed by boxed view id. onDestroyView empties it rather than
     * nulling it.
     */
    public HashMap findViewCache;
    /**
     * PhotoSourceClickListener passes this as the second argument of the target fragment's
     * onActivityResult when the camera button (0) is clicked.
     */
    public final int cameraRequestCode;
    /**
     * Passed the same way as cameraRequestCode, but for the gallery button (1).
     */
    public final int galleryRequestCode;

    /**
     * Looks up a view by id under the root getView() and caches it per id. Returns null without caching
     * while getView() is null.
     */
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result is stored too, but get then returns null, so the next call for that id
            // looks it up again.
            this.findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater skips to the Kotlin parameter check below, which throws.
        if (layoutInflater != null) {
            // The window background is set only when a dialog with a window exists; inflation goes
            // ahead either way.
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // Color.TRANSPARENT gives a transparent window, so only the inflated layout's own
                    // background shows.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
            // attachToRoot is false because the fragment machinery attaches the returned view
            // itself.
            return layoutInflater.inflate(R.layout.dialog_add_photo_selection, container, false);
        }
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Emptying the cache after the view is destroyed keeps ids from resolving to views of the
        // old hierarchy.
        super.onDestroyView();
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // MATCH_PARENT and WRAP_CONTENT: full width, and only as tall as the
                // content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            // getView() is already set when onViewCreated runs, so these lookups find the buttons.
            // If an id were missing, setOnClickListener would be called on null.
            findCachedViewById(R.id.btn_camera).setOnClickListener(new PhotoSourceClickListener(0, this));
            findCachedViewById(R.id.btn_gallery).setOnClickListener(new PhotoSourceClickListener(1, this));
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
    }

    /**
     * The gallery code comes first in the parameter list, then the camera code.
     */
    public AddPhotoDialogFragment(int galleryRequestCode, int cameraRequestCode) {
        this.galleryRequestCode = galleryRequestCode;
        this.cameraRequestCode = cameraRequestCode;
    }
}
