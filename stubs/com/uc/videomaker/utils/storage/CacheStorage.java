// Stand-in for the maker's library (com.uc.videomaker): list caches kept as text files.
package com.uc.videomaker.utils.storage;

import com.uc.videomaker.utils.file.FileUtils;

public class CacheStorage {
    /**
     * The cached text, or null when there is none.
     */
    public static String read(String path) {
        return FileUtils.readString(path);
    }

    public static void write(String path, String text) {
        FileUtils.writeString(path, text);
    }
}
