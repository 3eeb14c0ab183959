package com.mb.jiaoguo.utils.cache;

import android.content.Context;

import java.io.File;

/**
 * The video cache directory that PreloadManager fills, and its clean-up.
 */
public class ProxyVideoCacheManager {

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        // The directory is created on every call; one that already exists is left as it is.
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes every cached video; true when none is left.
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = true;
        File[] files = getCacheDir(context).listFiles();
        // listFiles returns null when the directory cannot be listed, and that case is reported as
        // cleared.
        if (files != null) {
            for (File file : files) {
                // &= keeps deleting after a failure. A directory that still has contents fails to
                // delete and makes the result false.
                cleared &= file.delete();
            }
        }
        return cleared;
    }
}
