/*
 * Shows an AlertDialog for entering a bookmark name and url and hands the text to a
 * caller-supplied two-argument listener. onCreateDialog inflates the layout; onStart then clears
 * the card background, fills the fields from the constructor values and attaches SaveClickListener
 * and CancelClickListener to the two buttons. The save path calls onAddListener, so it must be
 * non-null while the dialog is shown.
 */
package app.bookmarks.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;


import com.elrolix.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AddBookmarkDialog extends DialogFragment {
    public final Function2<String, String, Unit> onAddListener;
    public final String url;
    public final String name;

    public AddBookmarkDialog(Function2<? super String, ? super String, Unit> onAddListener, String url, String name) {
        super();
        // The unchecked cast stores the wildcard-typed function as a Function2 over Strings.
        this.onAddListener = (Function2) onAddListener;
        this.url = url;
        this.name = name;
    }

    // Android recreates a restored dialog with this constructor.
    public AddBookmarkDialog() {
        this(null, "", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has no listener to hand the bookmark to, so it closes.
        if (onAddListener == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() shows the dialog, so the inflated views can be looked up after it; a
        // null getDialog() skips all wiring.
        Dialog bookmarkDialog = this.getDialog();
        if (bookmarkDialog != null) {
            Context context = this.getContext();
            // The transparent colour needs a Context; the buttons and fields are wired regardless.
            if (null != context) {
                CardView cardView = (CardView) bookmarkDialog.findViewById(R.id.card_dialog_add_bookmark);
                cardView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            }
            ((Button) bookmarkDialog.findViewById(R.id.btn_phonebook)).setOnClickListener(new SaveClickListener(bookmarkDialog,this));

            ((Button) bookmarkDialog.findViewById(R.id.btn_manual)).setOnClickListener(new CancelClickListener(bookmarkDialog));
            // A blank name with a non-empty url still writes the blank; with both empty the name
            // field keeps its layout default, while the url field is always written.
            if (!Intrinsics.areEqual(name,"") || !Intrinsics.areEqual(url,"")){
                ((EditText)bookmarkDialog.findViewById(R.id.edit_bookmark_name)).setText(name);
            }

            ((EditText)bookmarkDialog.findViewById(R.id.edit_bookmark_url)).setText(url);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = (this.requireActivity().getLayoutInflater());
            builder.setView(inflater.inflate(R.layout.dialog_add_bookmark, null));
            AlertDialog dialog = builder.create();
            if (null != dialog) {
                return dialog;
            }
        }

        // Reached when no activity is attached.
        throw new IllegalStateException("Activity cannot be null");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
