package com.mb.jiaoguo.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;

/**
 * Toasts shown from the application context, so any screen or callback may call them.
 */
public class ToastUtils {

    /**
     * The standard toast, in the middle of the screen; msg may be null.
     */
    public static void show(String msg) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        // Centred, so this toast differs from commonShow only in its position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A plain toast at the default place.
     */
    public static void commonShow(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The beans-earned toast: the bean icon above the text, e.g. "+20金豆".
     */
    public static void addPeas(String msg) {
        // Built on the application context, so it needs no Activity and carries no Activity theme.
        MyApplication context = MyApplication.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted for the current screen density.
        int padding = ToolUtils.dip2px(16);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // This is black at 0xCC/0xFF alpha, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(ToolUtils.dip2px(8));
        layout.setBackground(background);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_toast_peas);
        layout.addView(icon, new LinearLayout.LayoutParams(ToolUtils.dip2px(40), ToolUtils.dip2px(40)));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setPadding(0, ToolUtils.dip2px(8), 0, 0);
        layout.addView(text);
        // A toast with its own view replaces the system toast look entirely.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
