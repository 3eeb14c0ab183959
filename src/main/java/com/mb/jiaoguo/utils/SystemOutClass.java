package com.mb.jiaoguo.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.mb.jiaoguo.MyApplication;

/**
 * Debug logging, written only when the app is debuggable.
 */
public class SystemOutClass {

    public static void syso(String tag, String msg) {
        // The debuggable flag of the installed build is checked at run time, so release builds
        // never log.
        if ((MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // String.valueOf turns a null msg into "null", because Log.d does not take a null
            // message.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
