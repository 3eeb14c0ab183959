package com.mb.jiaoguo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mb.jiaoguo.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App helpers working on the application context.
 */
public class ToolUtils {

    /**
     * The installed versionName, or with code the versionCode as text.
     */
    public static String getAppVersion(boolean code) {
        MyApplication context = MyApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int, so it is turned into text to share the return type.
            return code ? String.valueOf(info.versionCode) : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so this fallback is reached only if that lookup
            // fails.
            return "";
        }
    }

    public static int dip2px(float dp) {
        float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 10dp at density 2.75 gives
        // 27.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Screen width in dp when inDp, else in px.
     */
    public static int getScreenWidth(boolean inDp) {
        DisplayMetrics metrics = MyApplication.getInstance().getResources().getDisplayMetrics();
        // The cast truncates: 1080px at density 2.75 is 392.7dp, which becomes 392.
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    /**
     * Screen height in dp when inDp, else in px.
     */
    public static int getScreenHeight(boolean inDp) {
        DisplayMetrics metrics = MyApplication.getInstance().getResources().getDisplayMetrics();
        return inDp ? (int) (metrics.heightPixels / metrics.density) : metrics.heightPixels;
    }

    /**
     * Whether WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // A package that is not installed throws NameNotFoundException, which is read as
            // false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // This only asks the window to show the keyboard. No InputMethodManager call is made, so
        // it may not take effect once the window is already shown.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void hideKeyboard(Activity activity) {
        // The decor view's window token covers whichever field in the activity holds the keyboard.
        hideSoftKeyboard(activity, activity.getWindow().getDecorView());
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A count as text: as it is below 10000, else in units of ten thousand, e.g. "1.2w".
     */
    public static String Times(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // For example, 12345 gives "1.2w" and 99999 rounds up to "10.0w". Locale.US keeps the dot
        // as the decimal separator.
        return String.format(Locale.US, "%.1fw", count / 10000.0);
    }

    /**
     * A play count as text, in the same form as Times.
     */
    public static String playNumber(int count) {
        return Times(count);
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from an hour up.
     */
    public static String secToTime(int seconds) {
        // For example, 3725 gives "01:02:05" and 125 gives "02:05".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Milliseconds as "HH:mm:ss".
     */
    public static String stringForTime(long millis) {
        // Millis are truncated to whole seconds, and hours do not wrap at 24.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A time such as "HH:mm:ss" (or "mm:ss", or plain seconds) in milliseconds.
     */
    public static long TimeForLong(String time) {
        long seconds = 0;
        for (String part : time.split(":")) {
            // Each part shifts the total by 60: "01:02:05" gives (1*60+2)*60+5 = 3725s, so 3725000
            // is returned. A part that is not a number throws NumberFormatException.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds * 1000;
    }

    /**
     * A "yyyy-MM-dd" date; null when the text is not one.
     */
    public static Date dateToStamp(String date) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Only the leading date is read, at midnight in the device time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String DateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static void removeViewFormParent(View view) {
        // A view with no parent, or a null view, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Opens the app market page of the package.
     */
    public static void toMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The activity is started from the application context, which has no task, so this flag is
        // required. With no market app installed, ActivityNotFoundException reaches the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
