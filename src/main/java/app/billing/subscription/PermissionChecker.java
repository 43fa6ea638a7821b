package app.billing.subscription;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionChecker {

    /**
     * Returns true when write access is granted or the device is below Android M. Otherwise it
     * requests storage and camera access with request code 1. It returns false at once, before the
     * user answers.
     */
    public final boolean checkStoragePermission(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.throwJavaNpe("fragment");
            throw null;
        }

        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Context context = fragment.requireContext();
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                granted = false;
                fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
            }
        }

        return granted;

    }
}
