/*
 * Callbacks for share, like and recommend actions on video list items, keyed by position.
 */
package com.mb.jiaoguo.interfaces;

import android.widget.TextView;

public interface AdapterVideoListener<T> {
    void setOnItemShareListener(int position,TextView num);
    void setOnItemLikeListener(int position,TextView num);
    void setOnItemRecommend(int position, T t);
}
