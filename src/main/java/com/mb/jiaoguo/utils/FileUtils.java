package com.mb.jiaoguo.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The size in bytes of the file at path, or the total of the files under it when it is a
     * directory; 0 when nothing is there.
     */
    public static long getAutoFileOrFilesSize(String path) {
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            // length() is 0 for a missing path, so an empty location sums to 0.
            return file.length();
        }
        long size = 0;
        // Null when the directory cannot be listed; it then adds nothing to the total.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }
}
