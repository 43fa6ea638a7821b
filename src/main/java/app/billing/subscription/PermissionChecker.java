package app.billing.subscription;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import o.p.c.h_2;

public final class PermissionChecker {

    /**
     * Returns true when write access is granted or the device is below Android M. Otherwise it
     * requests storage and camera access with request code 1. It returns false at once, before the
     * user answers.
     */
    public final boolean checkStoragePermission(Fragment fragment) {
        if (fragment == null) {
            h_2.f("fragment");
            throw null;
        }

        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Context context = fragment.s0();
            if (j.i.f.a.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                granted = false;
                fragment.q0(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
            }
        }

        return granted;

    }
}
