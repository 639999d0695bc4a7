// Stand-in for the maker's library (com.uc.videomaker): text assets.
package com.uc.videomaker.utils.file;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class AssetUtils {
    /**
     * The asset's text without surrounding blanks, or "" when it is missing.
     */
    public static String readString(Context context, String name) {
        try (Scanner scanner = new Scanner(context.getAssets().open(name), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next().trim() : "";
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The asset's non-empty lines, trimmed.
     */
    public static List<String> readLines(Context context, String name) {
        List<String> lines = new ArrayList<>();
        for (String line : readString(context, name).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }
}
