/*
 * Handles the two buttons of ContactSelectionDialog, with owner being that dialog and clickType
 * picking the button: 0 for phonebook, 1 for manual, as wired in onViewCreated. Each choice calls
 * the target fragment's onActivityResult directly. It passes the dialog's target request code, the
 * matching request code from the dialog as the result code, and the host activity's intent.
 */
package app.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class ContactSelectionClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object owner;

    // Reports the chosen option to the target fragment and closes the dialog.
    @Override
    public final void onClick(View it) {
        switch (clickType) {
            case 0:
                Fragment targetFragment = ((ContactSelectionDialog) owner).getTargetFragment();
                // With no target fragment the choice goes unreported, but the dialog still closes.
                if (targetFragment != null) {
                    int targetRequestCode = ((ContactSelectionDialog) owner).getTargetRequestCode();
                    int resultCode = ((ContactSelectionDialog) owner).phonebookRequestCode;
                    Activity activity = ((ContactSelectionDialog) owner).getActivity();
                    // The intent passed on is the activity's own launch intent, or null when the
                    // dialog has no activity.
                    Intent intent = activity != null ? activity.getIntent() : null;
                    targetFragment.onActivityResult(targetRequestCode, resultCode, intent);
                }

                ((ContactSelectionDialog) owner).dismiss();
                break;

            case 1:
                targetFragment = ((ContactSelectionDialog) owner).getTargetFragment();
                if (targetFragment != null) {
                    int targetRequestCode = ((ContactSelectionDialog) owner).getTargetRequestCode();
                    int resultCode = ((ContactSelectionDialog) owner).manualRequestCode;
                    Activity activity = ((ContactSelectionDialog) owner).getActivity();
                    Intent intent = activity != null ? activity.getIntent() : null;
                    targetFragment.onActivityResult(targetRequestCode, resultCode, intent);
                }

                ((ContactSelectionDialog) owner).dismiss();
                break;

            default:
                // Any other clickType throws a NullPointerException.
                throw null;
        }
    }

    public ContactSelectionClickListener(int clickType, Object owner) {
        this.clickType = clickType;
        this.owner = owner;
    }
}
