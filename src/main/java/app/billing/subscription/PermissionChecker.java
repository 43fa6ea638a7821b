/*
 * Reports whether storage write permission is held, asking for it when it is not. Below API 23 it
 * returns true without checking.
 */
package app.billing.subscription;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionChecker {

    public final boolean checkStoragePermission(Fragment fragment) {
        if (fragment == null) {
            Intrinsics.throwJavaNpe("fragment");
            throw null;
        }

        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // requireContext throws IllegalStateException when the fragment is not attached.
            Context context = fragment.requireContext();
            // Only write permission is tested, but the request also asks for read storage and
            // camera.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // The answer arrives later in the fragment's onRequestPermissionsResult with
                // request code 1; this call still returns false.
                fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        }

        return granted;

    }
}
