package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.enums.CodeEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/** What the mine screens' tests share: a logged-in user, waiting for the server, and list rows. */
public final class MineScreens {
    public static final String PHONE = "13800138000";

    private MineScreens() {
    }

    /** Idles the main looper (16 ms a turn, so layout passes run) until done holds, for up to 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Makes a call through UserManager and returns its data; fails on a failed answer. */
    public static <T> T call(Consumer<ResponseResultListener<T>> request) throws InterruptedException {
        Object[] answer = new Object[2];
        request.accept(new ResponseResultListener<T>() {
            @Override
            public void success(T returnMsg, String message) {
                answer[0] = returnMsg;
                answer[1] = "";
            }

            @Override
            public void failed(String resCode, String message) {
                answer[1] = resCode + " " + message;
            }
        });
        waitFor(() -> answer[1] != null);
        assertTrue((String) answer[1], answer[1].equals(""));
        @SuppressWarnings("unchecked")
        T data = (T) answer[0];
        return data;
    }

    /** Logs in with the SMS code and keeps the account as the code screen does. */
    public static LoginResponse login() throws InterruptedException {
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000001").commit();
        MineScreens.<String>call(l -> UserManager.code(PHONE, CodeEnum.Register.getType(), l));
        LoginResponse login = call(l -> UserManager.login(PHONE, BackendServer.shared().smsCode(PHONE), l));
        SecurePreferences.getInstance().edit().putString(SpfKey.USERID, login.getUserId())
                .putString(SpfKey.TOKEN, login.getAccessToken()).putInt(SpfKey.USERTYPE, login.getUserType()).commit();
        return login;
    }

    /** The view of a list's row, once the list has laid it out. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with this id inside a row. */
    public static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
