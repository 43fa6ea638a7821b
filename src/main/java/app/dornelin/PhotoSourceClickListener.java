package app.dornelin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Click handler of the camera (0) and gallery (1) buttons of {@link AddPhotoDialogFragment}. */
public final class PhotoSourceClickListener implements View.OnClickListener {
    /**
     * 0 selects the camera code and 1 the gallery code. Any other value throws on click.
     */
    public final int which;
    public final AddPhotoDialogFragment owner;

    @Override
    public final void onClick(View view) {
        // Stays null when getActivity() returns no activity.
        Intent intent = null;
        if (which != 0) {
            if (which != 1) {
                throw null;
            }
            Fragment fragment = owner.getTargetFragment();
            // The result goes out only when getTargetFragment() returns a fragment. The dialog is closed by dismiss()
            // either way.
            if (fragment != null) {
                int requestCode = owner.getTargetRequestCode();
                int galleryRequestCode = owner.galleryRequestCode;
                Activity activity = owner.getActivity();
                // Passes the host activity's intent, or null when there is no activity.
                fragment.onActivityResult(requestCode, galleryRequestCode, activity != null ? activity.getIntent() : intent);
            }
            owner.dismiss();
            return;
        }
        Fragment fragment = owner.getTargetFragment();
        if (fragment != null) {
            int requestCode = owner.getTargetRequestCode();
            int cameraRequestCode = owner.cameraRequestCode;
            Activity activity = owner.getActivity();
            fragment.onActivityResult(requestCode, cameraRequestCode, activity != null ? activity.getIntent() : intent);
        }
        owner.dismiss();
    }

    public PhotoSourceClickListener(int which, AddPhotoDialogFragment owner) {
        this.which = which;
        this.owner = owner;
    }
}
