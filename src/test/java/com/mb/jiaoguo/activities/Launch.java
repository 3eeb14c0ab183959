package com.mb.jiaoguo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Test helper: opens MainActivity as the app does, through the launcher on a later start (consent given,
 * SDKs started as MyApplication.onCreate starts them), against the running backend.
 */
public final class Launch {
    private Launch() {
    }

    /** Runs the main looper (and its clock, for the splash ad) until the screen starts the next one. */
    public static Intent awaitNextScreen(Activity from) throws InterruptedException {
        // Gives up after 10 s, and getNextStartedActivity() then returns null.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            // Each round moves the main looper's clock 100 ms, so the splash timers fire. The
            // sleep gives background replies time to arrive.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return shadowOf(from).getNextStartedActivity();
    }

    public static MainActivity main() throws InterruptedException {
        // Set before initSdk and the splash, so the launch runs as a later start with consent
        // given.
        SecurePreferences.getInstance().edit().putBoolean(SpfKey.FIRSTUSER, true).commit();
        MyApplication.getInstance().initSdk();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, awaitNextScreen(splash)).setup().get();
    }
}
