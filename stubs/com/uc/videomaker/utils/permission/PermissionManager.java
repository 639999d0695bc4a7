// Stand-in for the maker's library (com.uc.videomaker): runtime permission requests.
package com.uc.videomaker.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks through Activity.requestPermissions; the activity hands the result to handleResult.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
    private int nextCode = 100;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls onGranted at once when all are held, else asks the user.
     */
    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        if (PermissionChecker.hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        int code = nextCode++;
        callbacks.put(code, callback);
        activity.requestPermissions(permissions, code);
    }

    public void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An interrupted request comes back with no results: it counts as denied.
        if (grantResults.length > 0 && denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }
}
