// Stand-in for the maker's library (com.uc.videomaker): outcome of a permission request.
package com.uc.videomaker.utils.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String[] deniedPermissions);
}
