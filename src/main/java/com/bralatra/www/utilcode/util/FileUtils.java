/*
 * Deletes or measures a directory tree by walking it recursively.
 */
package com.bralatra.www.utilcode.util;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    public static void deleteAllInDir(File dir) {
        // Subfolders are emptied first, because File.delete fails on a non-empty directory.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteAllInDir(file);
            }
            file.delete();
        }
    }

    public static String getDirSize(File dir) {
        double size = length(dir);
        int unit = 0;
        // Divides by 1024 at most three times, so 1536 bytes give 1.5 and "1.50KB", and sizes
        // beyond the GB range stay in GB.
        for (; size >= 1024 && unit < 3; unit++) {
            size /= 1024;
        }
        return String.format(Locale.US, "%.2f%s", size, new String[]{"B", "KB", "MB", "GB"}[unit]);
    }

    private static long length(File file) {
        long size = file.isDirectory() ? 0 : file.length();
        for (File f : file.isDirectory() ? file.listFiles() : new File[0]) {
            size += length(f);
        }
        return size;
    }
}
