// Stand-in for the maker's library (com.uc.videomaker): the permission groups the app asks for.
package com.uc.videomaker.utils.permission;

import android.Manifest;

public class PermissionConstants {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] SMS = {Manifest.permission.RECEIVE_SMS};
    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] ACCOUNT_PERMISSIONS = {Manifest.permission.GET_ACCOUNTS};
    /** For adding a launcher shortcut. */
    public static final String[] DEFAULT_PERMISSIONS = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
}
