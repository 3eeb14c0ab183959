package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogProtol;
import com.mb.jiaoguo.dialog.DialogReProtol;
import com.mb.jiaoguo.networds.responses.NavContentResponse;
import com.mb.jiaoguo.networds.responses.NavResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The launcher as a user meets it: the consent on a first start, the way on to MainActivity with the
 * server's tabs, and a later start that goes straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        BackendServer.shared().reset();
    }

    private static boolean consented() {
        return SecurePreferences.getInstance().getBoolean(SpfKey.FIRSTUSER, false);
    }

    @Test
    public void firstStartAsksConsentThenOpensMainWithTheServersTabs() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof DialogProtol && consent.isShowing());

        consent.findViewById(R.id.bt_agree).performClick();
        assertTrue(consented());
        Intent main = Launch.awaitNextScreen(splash);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        List<String> tabs = new ArrayList<>();
        for (NavResponse nav : (List<NavResponse>) main.getSerializableExtra("nav")) {
            tabs.add(nav.getName());
        }
        assertEquals(List.of("首页", "刷视频", "任务", "我的"), tabs);
        assertEquals("推荐", ((List<NavContentResponse>) main.getSerializableExtra("navContentResponses")).get(0).getName());
        assertTrue(splash.isFinishing());
        // The guest is registered under the stored device id, and the server's withdrawal note is kept.
        assertFalse(SecurePreferences.getInstance().getString(SpfKey.IMEI, "").isEmpty());
        assertFalse(SecurePreferences.getInstance().getString(SpfKey.TOKEN, "").isEmpty());
        assertTrue(SecurePreferences.getInstance().getString(SpfKey.WITHDREMARK, "").startsWith("请您提供"));
    }

    @Test
    public void decliningThenBackingOutFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_back).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof DialogReProtol && again.isShowing());

        again.findViewById(R.id.bt_back).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(consented());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void decliningThenAgreeingStoresTheConsentAndGoesOn() throws InterruptedException {
        MyApplication.mWXApi = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree).performClick();

        assertTrue(consented());
        assertNotNull("the SDKs are started", MyApplication.mWXApi);
        assertEquals(MainActivity.class.getName(), Launch.awaitNextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void secondStartSkipsTheConsent() throws InterruptedException {
        // As MyApplication.onCreate finds the consent of an earlier start.
        SecurePreferences.getInstance().edit().putBoolean(SpfKey.FIRSTUSER, true).commit();
        MyApplication.getInstance().initSdk();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), Launch.awaitNextScreen(splash).getComponent().getClassName());
    }
}
