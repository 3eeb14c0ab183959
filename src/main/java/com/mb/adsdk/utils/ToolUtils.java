/*
 * Small static helpers: dp-to-pixel conversion by display density, and a class lookup that tells
 * whether an optional SDK is present.
 */
package com.mb.adsdk.utils;

import android.content.Context;

/**
 * 广告模块工具类
 */
public class ToolUtils {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds before the cast truncates: 10dp at density 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断类是否存在（是否集成了对应的sdk）
     */
    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
