// Stand-in for the identity-verification SDK's entry point (com.ixrerex), which is not served here: checks the camera
// permission the scan needs; called members only.
package com.ixrerex;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MobileSDK {
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA};

    public static boolean hasAllRequiredPermissions(Activity activity) {
        return getMissingPermissions(activity).length == 0;
    }

    public static String[] getMissingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
