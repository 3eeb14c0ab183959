/*
 * Callbacks for home list actions; like, detail and share also pass a TextView that the handler
 * can update in place.
 */
package com.mb.jiaoguo.interfaces;

import android.widget.TextView;

public interface AdapterHomeClickListener<T> {
    void setOnItemLikeListener(int position, T t,TextView num);
    void setOnItemDetailListener(int position,T t,TextView num);
    void setOnItemShareListener(int position,TextView num);
    void setOnItemPlayListener(int position, T t);
}
