/*
 * Callbacks for an ad view's lifecycle: success passes the built view and its index, and failure
 * passes an error code and message.
 */
package com.mb.jiaoguo.interfaces;

import android.view.View;

import com.mb.jiaoguo.networds.responses.ReAdResponse;

public interface AdViewClickLinstener {
    void adSuccess(View view,int index,ReAdResponse item);
    void adFail(ReAdResponse item,String code,String msg);
    void adShow(ReAdResponse item);
    void adClick(ReAdResponse item);
    void adClose(ReAdResponse item);
}
