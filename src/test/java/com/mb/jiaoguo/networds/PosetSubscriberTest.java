/*
 * Feeds Gson-parsed response envelopes to the subscriber that PosetSubscriber builds. Each test
 * records what reaches the listener, what is posted on the default EventBus and which toast
 * appears. Code "00" succeeds with the data and the message. 401 and 403 fail without a toast and
 * post EventKey.LOGIN. 300 reaches neither callback nor toast. Another code, 500 here, fails and
 * toasts its message.
 */
package com.mb.jiaoguo.networds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mb.jiaoguo.constants.EventKey;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class PosetSubscriberTest {
    /**
     * Listener callbacks in arrival order, written as "success info msg" or "failed msg errorMsg".
     */
    private final List<String> calls = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    /**
     * The test subscribes itself to String events, so EventKey.LOGIN posts land in events.
     * Registering and unregistering around each test keeps the default bus from holding earlier
     * test instances.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Parses the envelope as Retrofit's Gson converter does and hands it to the subscriber.
     */
    @SuppressWarnings("unchecked")
    private void deliver(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson reads data as a
        // String: the number 25 arrives as "25".
        ResponseParent<String> response = new Gson().fromJson(json, new TypeToken<ResponseParent<String>>() {}.getType());
        Subscriber<ResponseParent<String>> subscriber = new PosetSubscriber<String>().getSubscriber(new ResponseResultListener<String>() {
            @Override
            public void success(String info, String msg) {
                calls.add("success " + info + " " + msg);
            }

            @Override
            public void failed(String msg, String errorMsg) {
                calls.add("failed " + msg + " " + errorMsg);
            }
        });
        // onNext is called directly on the test thread. Each assertion therefore runs after the
        // subscriber has handled the envelope, and EventBus's default posting mode delivers events
        // before post returns.
        subscriber.onNext(response);
    }

    @Test
    public void successPassesDataAndMessage() {
        deliver("{\"respCode\":\"00\",\"respMsg\":\"ok\",\"data\":25}");
        assertEquals("[success 25 ok]", calls.toString());
        assertEquals(0, events.size());
    }

    @Test
    public void unauthorisedFailsWithoutToastAndAsksForLogin() {
        deliver("{\"respCode\":\"401\",\"respMsg\":\"no token\"}");
        deliver("{\"respCode\":\"403\",\"respMsg\":\"visitor\"}");
        assertEquals("[failed 401 no token, failed 403 visitor]", calls.toString());
        assertEquals("[" + EventKey.LOGIN + ", " + EventKey.LOGIN + "]", events.toString());
        // Neither unauthorised code may show a toast; only the login event signals them.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void code300IsIgnoredAndOtherCodesFailWithToast() {
        deliver("{\"respCode\":\"300\",\"respMsg\":\"quiet\"}");
        assertEquals(0, calls.size());
        assertNull(ShadowToast.getLatestToast());

        // 500 stands for every code other than 00, 300, 401 and 403 in these cases. Its respMsg
        // becomes both the failure text and the toast.
        deliver("{\"respCode\":\"500\",\"respMsg\":\"余额不足\"}");
        assertEquals("[failed 500 余额不足]", calls.toString());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, events.size());
    }
}
