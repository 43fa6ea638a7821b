/*
 * Shows a confirmation dialog built from a layout and runs an action supplied by the caller when
 * its continue button is pressed. onCreateDialog builds the AlertDialog around the inflated
 * layout. onStart makes the window transparent and full-width and wires the button, and a click
 * first dismisses the dialog and then invokes the action. A dialog created with no action, as on
 * restore, dismisses itself in onCreate.
 */
package app.setpassword;

import android.app.Activity;
import android.app.AlertDialog;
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
import androidx.fragment.app.FragmentActivity;


import com.elrolix.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PasswordSuccessDialog extends DialogFragment {
    /**
     * This is null when the no-argument constructor is used, and onCreate closes the dialog in
     * that case.
     */
    public final Function0<Unit> onConfirm;
    @Override
    public void onDestroy()
    {
        super.onDestroy() ;

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        // With no attached activity there is no context to build from, so control falls through to
        // the exception below.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            Activity requiredActivity = this.requireActivity();
            LayoutInflater inflater = requiredActivity.getLayoutInflater();


            Dialog dialog = this.getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }

            // The layout is inflated with no parent, so its size comes from the window, which
            // onStart sets.
            builder.setView(inflater.inflate(R.layout.dialog_password_success, null));
            AlertDialog alertDialog = builder.create();
            if (alertDialog != null) {
                return alertDialog;
            }
        }

        // Reached only when the fragment has no activity.
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public void onStart() {
        // super.onStart() shows the dialog, so from here its window and content views exist for
        // the steps below.
        super.onStart();
        // Transparent background so the layout's own shape shows
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // Full width, wrap content height
        dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The size is set after the dialog is shown so it applies to the live window: full
                // width across, and height that wraps the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        Dialog currentDialog = this.getDialog();
        if (currentDialog != null) {
            // The button is found through the dialog because the layout was given to the builder;
            // if the layout has no such button, no click handler is set.
            View continueView = currentDialog.findViewById(R.id.btn_continue);
            if (continueView != null) {
                Button continueButton = (Button)continueView;
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Dialog shownDialog = PasswordSuccessDialog.this.getDialog();
                        if (shownDialog != null) {
                            // The dialog is dismissed before the action runs, so it is already
                            // closing when the action starts.
                            shownDialog.dismiss();
                        }

                        PasswordSuccessDialog.this.onConfirm.invoke();
                    }
                });
            }
        }

    }

    public PasswordSuccessDialog(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    // Android recreates a restored dialog with this constructor.
    public PasswordSuccessDialog() {
        // Delegates to the main constructor with a null action.
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has no action to run on continue, so it closes.
        if (onConfirm == null) {
            dismiss();
        }
    }
}
