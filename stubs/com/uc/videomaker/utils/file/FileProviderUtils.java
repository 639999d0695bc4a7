// Stand-in for the maker's library (com.uc.videomaker): content uris for the app's files.
package com.uc.videomaker.utils.file;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProviderUtils {
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.elverix.aajachat.fileprovider", file);
    }
}
