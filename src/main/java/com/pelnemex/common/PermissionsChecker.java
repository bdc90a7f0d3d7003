package com.pelnemex.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsChecker {

    private PermissionsChecker() {
    }

    /** True when the permission is not granted (or there is no context to ask). */
    public static boolean lacksPermissions(Context context, String permission) {
        return context == null
                || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions of the list that are not granted. */
    public static String[] getLackPermission(Context context, String[] permissions) {
        List<String> lack = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (lacksPermissions(context, permission)) lack.add(permission);
            }
        }
        return lack.toArray(new String[0]);
    }

    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) return false;
        }
        return true;
    }
}
