// Stand-in for ImmersionBar 2.x com.gyf.barlibrary.ImmersionBar: lays the activity under a transparent
// status bar, with dark status bar icons if asked, and a navigation bar colour; a title bar view is
// pushed down by the status bar's height. Settings take effect on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {

    private final Activity mActivity;
    private Integer mNavigationBarColor;
    private boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private View mTitleBar;
    /** The title bar already pushed down, so that a second init() does not push it again. */
    private View mTitleBarDone;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** A colour resource. */
    public ImmersionBar navigationBarColor(int colorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /**
     * Dark status bar icons; where the system has none (before Android 6) the status bar is darkened
     * by statusAlpha instead, so that light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mStatusBarDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    /** The view (by id, in the activity) that sits under the status bar. */
    public ImmersionBar titleBar(int viewId) {
        mTitleBar = mActivity.findViewById(viewId);
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int statusBarColor = Color.TRANSPARENT;
        if (mStatusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (mStatusBarDarkFont) {
            statusBarColor = Color.argb((int) (mStatusBarAlpha * 255), 0, 0, 0);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        if (mNavigationBarColor != null) {
            window.setNavigationBarColor(mNavigationBarColor);
        }
        if (mTitleBar != null && mTitleBar != mTitleBarDone) {
            setTitleBar(mActivity, mTitleBar);
            mTitleBarDone = mTitleBar;
        }
    }

    /** Moves each view's content below the status bar, making a view of fixed height that much taller. */
    public static void setTitleBar(Activity activity, View... views) {
        int statusBarHeight = getStatusBarHeight(activity);
        for (View view : views) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp.height > 0) {
                lp.height += statusBarHeight;
                view.setLayoutParams(lp);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
