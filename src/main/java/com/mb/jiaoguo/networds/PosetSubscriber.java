/*
 * Turns the callbacks of an RxJava Subscriber into ResponseResultListener calls, choosing success
 * or failure from each ResponseParent's respCode.
 */
package com.mb.jiaoguo.networds;

import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class PosetSubscriber<T> {

    public PosetSubscriber() {

    }

    public Subscriber getSubscriber(ResponseResultListener<T> listener) {

        // A new raw-typed Subscriber is returned on every call, and each one reports only to the
        // listener passed in here.
        return new Subscriber<ResponseParent<T>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Stream errors report an empty code together with the exception message.
                listener.failed("", e.getMessage());
            }

            @Override
            public void onNext(ResponseParent<T> httpResult) {
                if (httpResult.respCode.equals("00")) {
                    listener.success(httpResult.data, httpResult.respMsg);
                } else if (httpResult.respCode.equals("401") || httpResult.respCode.equals("403")) {
                    // The listener hears of the failure before the LOGIN string is posted on the
                    // default EventBus, which delivers it to String event subscribers.
                    listener.failed(httpResult.respCode, httpResult.respMsg);
                    EventBus.getDefault().post(new String(EventKey.LOGIN));
                } else if (httpResult.respCode.equals("300")) {
                    // code 300 is ignored without notifying the listener
                } else {
                    // Any other code shows respMsg as a toast first, then reports the failure.
                    ToastUtils.show(httpResult.respMsg);
                    listener.failed(httpResult.respCode, httpResult.respMsg);
                }
            }
        };
    }

}
