package com.mb.jiaoguo.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from a URL into a view through Glide.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * Shows the placeholder while loading, and instead of an empty URL.
     */
    public static void loadImage(String url, ImageView view, int placeholderResId) {
        // Also covers null: TextUtils.isEmpty is true for both null and the empty string.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholderResId);
            return;
        }
        // error() shows the same placeholder when loading fails.
        Glide.with(view.getContext()).load(url).placeholder(placeholderResId).error(placeholderResId).into(view);
    }
}
