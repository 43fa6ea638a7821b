/*
 * A dialog fragment offering two ways to add a contact: from the phonebook or by hand. It keeps
 * two request codes that ContactSelectionClickListener returns to the target fragment as result
 * codes. The constructor stores them in fields and in the arguments bundle. Views are looked up
 * through findCachedView and kept until onDestroyView clears the cache. onCreateView makes the
 * window background transparent and onStart stretches it to full width.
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

public final class ContactSelectionDialog extends DialogFragment {
    /**
     * Maps view id to view; created on first lookup and cleared in onDestroyView so views of a
     * destroyed layout are not returned.
     */
    public HashMap viewCache;
    public int manualRequestCode;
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
            if (rootView == null) {
                // Before the view exists or after it is destroyed, getView is null and nothing is
                // cached.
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
        return inflater.inflate(R.layout.dialog_add_contact_selection, container, false);
    }

    // A dialog Android recreates after a rotation or process restore reads its codes back here.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, as when the no-argument constructor is
        // used without them.
        manualRequestCode = requireArguments().getInt("manualRequestCode");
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
     * Button 0 is the phonebook option and 1 the manual one; the listener uses the number to
     * choose which request code to return. The casts require both ids to exist in the inflated
     * layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) findCachedView(R.id.btn_phonebook)).
                setOnClickListener(new ContactSelectionClickListener(0, this));
        ((Button) findCachedView(R.id.btn_manual)).
                setOnClickListener(new ContactSelectionClickListener(1, this));
    }

    /**
     * The fields serve right away. The bundle keys must match the ones onCreate reads.
     */
    public ContactSelectionDialog(int manualRequestCode, int phonebookRequestCode) {
        this.manualRequestCode = manualRequestCode;
        this.phonebookRequestCode = phonebookRequestCode;
        Bundle arguments = new Bundle();
        arguments.putInt("manualRequestCode", manualRequestCode);
        arguments.putInt("phonebookRequestCode", phonebookRequestCode);
        setArguments(arguments);
    }

    // Android recreates the dialog through this constructor, then hands it its arguments.
    public ContactSelectionDialog() {
    }
}
