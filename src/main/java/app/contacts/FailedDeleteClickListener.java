/*
 * Handles the two buttons of FailedDeleteDialog, with owner being that dialog. clickType 0, the
 * phonebook button, hands the dialog's phonebookRequestCode to the target fragment's
 * onActivityResult as the result code. It also passes the target request code and the activity's
 * intent. clickType 1, the manual button, only dismisses.
 */
package app.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FailedDeleteClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object owner;

    // The first button reports to the target fragment; both close the dialog.
    @Override
    public final void onClick(View it) {
        switch (clickType) {
            case 0:
                Fragment targetFragment = ((FailedDeleteDialog) owner).getTargetFragment();
                // With no target fragment nothing is reported, but the dialog still closes.
                if (targetFragment != null) {
                    int targetRequestCode = ((FailedDeleteDialog) owner).getTargetRequestCode();
                    int resultCode = ((FailedDeleteDialog) owner).phonebookRequestCode;
                    Activity activity = ((FailedDeleteDialog) owner).getActivity();
                    Intent intent = activity != null ? activity.getIntent() : null;
                    targetFragment.onActivityResult(targetRequestCode, resultCode, intent);
                }

                ((FailedDeleteDialog) owner).dismiss();
                break;

            case 1:
                ((FailedDeleteDialog) owner).dismiss();
                break;

            default:
                // Any other clickType throws a NullPointerException.
                throw null;
        }
    }

    public FailedDeleteClickListener(int clickType, Object owner) {
        this.clickType = clickType;
        this.owner = owner;
    }
}
