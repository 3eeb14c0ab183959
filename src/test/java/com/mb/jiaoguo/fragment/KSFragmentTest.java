package com.mb.jiaoguo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.enums.KSVideoEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import backend.BackendServer;

/**
 * A Kuaishou tab (the content page of the seed's "快手" entry) as a guest watches it.
 */
@RunWith(RobolectricTestRunner.class)
public class KSFragmentTest {

    @Before
    public void setUp() throws InterruptedException {
        BackendServer.shared().reset();
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000008").commit();
        LoginResponse guest = answer(UserManager::register);
        SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, guest.getAccessToken()).commit();
    }

    private static <T> T answer(Consumer<ResponseResultListener<T>> request) throws InterruptedException {
        Object[] data = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ResponseResultListener<T>() {
            @Override
            public void success(T returnMsg, String message) {
                data[0] = returnMsg;
                done[0] = true;
            }

            @Override
            public void failed(String resCode, String message) {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", data[0] != null);
        @SuppressWarnings("unchecked") T result = (T) data[0];
        return result;
    }

    /** The server adds the time between a play's begin and end reports to the user's day. */
    private static int watchedSeconds() throws InterruptedException {
        return KSFragmentTest.<TaskAcountResponse>answer(UserManager::taskAccount).getDuration();
    }

    @Test
    public void contentPagePlayStartAndEndReachTheServer() throws InterruptedException {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        KSFragment fragment = new KSFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeNo", "5000000001");
        bundle.putInt("advType", KSVideoEnum.Slide.getCode());
        fragment.setArguments(bundle);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        // The page plays its first item; a second later the user leaves the screen.
        Thread.sleep(1100);
        assertEquals(0, watchedSeconds());
        controller.pause();
        long end = System.currentTimeMillis() + 5000;
        int watched = 0;
        while (watched == 0 && System.currentTimeMillis() < end) {
            watched = watchedSeconds();
        }
        assertTrue(watched >= 1);
    }
}
