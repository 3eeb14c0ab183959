/*
 * Turns a file path into a MediaStore image content uri, reusing the existing row when one matches
 * the path and inserting a new row otherwise.
 */
package com.mb.jiaoguo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件路径与媒体库 content uri 的转换
 */
public class ProviderHelper {

    /**
     * 图片文件的 content uri：媒体库里有就取它的 id，没有就插入一条
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Matches on the DATA column that holds the absolute path; a null cursor skips straight to
        // the insert.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
            } finally {
                // Also runs on the early return, so the cursor is closed whether or not a row
                // matched.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        // Reached when no row matched; the new row holds only the path.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
