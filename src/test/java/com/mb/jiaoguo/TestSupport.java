package com.mb.jiaoguo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.enums.CodeEnum;
import com.mb.jiaoguo.networds.ApiClient;
import com.mb.jiaoguo.networds.ApiService;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.EventBusRequest;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.MineResponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;
import rx.Observable;

/**
 * What the tests share: waiting for the server's answers, a fresh backend and event bus, a device
 * that has accepted the terms (so the WeChat API is set up), a logged-in phone user, WeChat's side of
 * the callback, looking into what a screen shows, and calls that fail as with no network.
 */
public final class TestSupport {
    /**
     * Every phone login uses this number; its code comes from the server's SMS log.
     */
    public static final String PHONE = "13800138000";

    /** Every event posted on the default bus while it is registered. */
    public static final class Events {
        public final List<Object> posted = new ArrayList<>();

        public Events() {
            // reset drops the default bus, so an Events made before reset hears nothing that is
            // posted after it.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onString(String event) {
            posted.add(event);
        }

        @Subscribe
        public void onRequest(EventBusRequest request) {
            posted.add(request.getName() + ":" + request.getContext());
        }
    }

    private TestSupport() {
    }

    /** Seed state on the server, a bus without the screens of earlier tests, the SDKs started; only declared activities start. */
    public static void reset() throws Exception {
        BackendServer.shared().reset();
        // With this on, starting an activity that the manifest does not declare throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The default bus is cleared by reflection so screens from earlier tests get no events;
        // getDefault builds a new bus on its next call.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000009").commit();
        // The WeChat API is made again on each reset, as the app makes it once the terms are
        // accepted.
        MyApplication.mWXApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), Constants.weixin_id, true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0000")};
        // A WeChat package is installed so the SDK finds WeChat on the device.
        shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(weChat);
    }

    /** Runs the main looper until done holds (network answers arrive there), at most 5 s. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // The test fails after 5 s of real time, and the looper runs between tries.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            // The short sleep gives network threads time to post their answers.
            Thread.sleep(10);
        }
    }

    /** As waitFor(what, done), for a condition that needs no name. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor("the condition", done);
    }

    /** The data of a successful call made through UserManager. */
    public static <T> T call(Consumer<ResponseResultListener<T>> request) throws InterruptedException {
        final List<T> data = new ArrayList<>();
        final String[] failure = {null};
        request.accept(new ResponseResultListener<T>() {
            @Override
            public void success(T info, String message) {
                data.add(info);
            }

            @Override
            public void failed(String code, String message) {
                failure[0] = code + " " + message;
            }
        });
        waitFor("the server's answer", () -> !data.isEmpty() || failure[0] != null);
        // A failure answer fails the test with its code and message.
        assertTrue(String.valueOf(failure[0]), failure[0] == null);
        return data.get(0);
    }

    /** The device registers as a guest, as the app does at start. */
    public static LoginResponse guest() throws InterruptedException {
        return keep(call(UserManager::register));
    }

    /** A guest that then logs in with PHONE and the code from the server's SMS log. */
    public static LoginResponse phoneUser() throws InterruptedException {
        guest();
        return phoneLogin();
    }

    /** Logs in with PHONE and the code from the server's SMS log, and keeps the account as the code screen does. */
    public static LoginResponse phoneLogin() throws InterruptedException {
        TestSupport.<String>call(l -> UserManager.code(PHONE, CodeEnum.Register.getType(), l));
        // The code is requested first, so the SMS log holds one for PHONE when login reads it.
        return keep(call(l -> UserManager.login(PHONE, BackendServer.shared().smsCode(PHONE), l)));
    }

    /** A guest that then logs in with WeChat: an account with no phone. */
    public static LoginResponse weChatUser(String code) throws InterruptedException {
        guest();
        return keep(call(l -> UserManager.wxLogin(code, l)));
    }

    /** Keeps the account as the app does after registering or logging in. */
    public static LoginResponse keep(LoginResponse login) {
        // These are the same three keys the app keeps: user id, token and user type.
        SecurePreferences.getInstance().edit().putString(SpfKey.USERID, login.getUserId())
                .putString(SpfKey.TOKEN, login.getAccessToken()).putInt(SpfKey.USERTYPE, login.getUserType()).commit();
        return login;
    }

    /** The profile the server holds for the stored token. */
    public static MineResponse mine() throws InterruptedException {
        return call(UserManager::getMineInfo);
    }

    /** The video's view count on the server (for a condition to wait for). */
    public static int views(String videoId) {
        try {
            return TestSupport.<VideoResponse>call(l -> UserManager.getVideoDetail(videoId, l)).getVideoInfo().getView();
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so views fits inside a BooleanSupplier
            // condition.
            throw new AssertionError(e);
        }
    }

    /** Until closed, the app's calls of these ApiService methods fail as they do with no network. */
    public static AutoCloseable offline(String... methods) throws Exception {
        Field field = ApiClient.class.getDeclaredField("apiService");
        field.setAccessible(true);
        ApiService api = ApiClient.getApiService();
        List<String> names = Arrays.asList(methods);
        // The listed methods fail with an IOException, as they would with no network; every other
        // method goes to the real service.
        field.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> names.contains(method.getName())
                        ? Observable.error(new IOException("no network")) : method.invoke(api, args)));
        // Closing puts back the service that was there before, so it fits try-with-resources.
        return () -> field.set(null, api);
    }

    /** The shown dialog of this type, or null. */
    public static <D extends Dialog> D showing(Class<D> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The first match in show order is returned; a dismissed dialog is skipped.
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The text of the view with this id inside a view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The intent WeChat starts the app's WXEntryActivity with when it answers: the answer's bundle
     * plus WeChat's token, sent through the SDK's own channel from WeChat's package.
     */
    public static Intent fromWeChat(BaseResp answer) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + Constants.weixin_id;
        args.bundle = bundle;
        args.launchMode = 1;
        // This context reports WeChat's package name, so the message looks as if WeChat sent it.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send must succeed; the intent it starts is then taken from the application's queue.
        assertTrue(MMessageActV2.send(weChat, args));
        return shadowOf(app).getNextStartedActivity();
    }
}
