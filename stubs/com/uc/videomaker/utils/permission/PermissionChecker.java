// Stand-in for the maker's library (com.uc.videomaker): permission checks.
package com.uc.videomaker.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSmsPermission(Context context) {
        return hasPermissions(context, PermissionConstants.SMS);
    }
}
