// Stand-in for the maker's library (com.uc.videomaker): text encoding for request parameters.
package com.uc.videomaker.utils.codec;

import android.util.Base64;

import java.nio.charset.Charset;

public class EncodeUtils {
    /**
     * Base64 of the UTF-8 bytes, on one line.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
