/*
 * A dialog fragment shown after a failed delete, with two buttons. It keeps one request code that
 * FailedDeleteClickListener returns to the target fragment when the first button is pressed. The
 * code is stored in a field and in the arguments bundle. Views come from findCachedView and are
 * dropped in onDestroyView. onCreateView sets a transparent window background, and onStart widens
 * the window to full width.
 */
package app.contacts;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.elrolix.browser.R;

import java.util.HashMap;

public final class FailedDeleteDialog extends DialogFragment {
    /**
     * Maps view id to view; created on first lookup and cleared in onDestroyView.
     */
    public HashMap viewCache;
    public int phonebookRequestCode;

    // Looks up views in the root view and caches them by id.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed as the key; a miss, including a cached null, falls through to a
        // fresh findViewById.
        View view = (View)viewCache.get(id);
        if (view != null) {
            return view;
        } else {
            View rootView = getView();
            // Before the view exists or after it is destroyed, getView is null and nothing is
            // cached.
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
                return view;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return inflater.inflate(R.layout.dialog_failed_delete, container, false);
    }

    // A dialog Android recreates after a rotation or process restore reads its code back here.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set.
        phonebookRequestCode = requireArguments().getInt("phonebookRequestCode");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Runs on every start, so the full width is applied again each time the dialog becomes
            // visible.
            if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The layout reuses the btn_phonebook and btn_manual ids. Button 0 reports to the target
     * fragment and 1 just closes, and the casts require both ids in dialog_failed_delete.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) findCachedView(R.id.btn_phonebook)).
                setOnClickListener(new FailedDeleteClickListener(0, this));
        ((Button) findCachedView(R.id.btn_manual)).
                setOnClickListener(new FailedDeleteClickListener(1, this));
    }

    /**
     * The bundle key must match the one onCreate reads.
     */
    public FailedDeleteDialog(int phonebookRequestCode) {
        this.phonebookRequestCode = phonebookRequestCode;
        Bundle arguments = new Bundle();
        arguments.putInt("phonebookRequestCode", phonebookRequestCode);
        setArguments(arguments);
    }

    // Android recreates the dialog through this constructor, then hands it its arguments.
    public FailedDeleteDialog() {
    }
}
