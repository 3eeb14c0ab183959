package com.mb.jiaoguo.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A bottom sheet over an activity whose window the caller dims with backgroundAlpha while it
 * shows; the window is lit again however the sheet closes.
 */
public class PopDimmed extends PopupWindow {

    PopDimmed(Activity activity) {
        super(activity);
        // Registered in both constructors so the window is lit again however the sheet closes
        // (cancel, outside tap, back). PopupWindow keeps one dismiss listener, so a later
        // setOnDismissListener call replaces this one.
        lightOnDismiss(activity);
    }

    PopDimmed(Activity activity, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        lightOnDismiss(activity);
    }

    private void lightOnDismiss(final Activity activity) {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * Sets the alpha of the activity's window: 1 is not dimmed, 0 is black (0.5f dims it behind the sheet).
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Alpha applies to the whole activity window, not only the area behind the sheet;
        // setAttributes is what applies the change.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
