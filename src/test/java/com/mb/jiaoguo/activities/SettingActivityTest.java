/*
 * Tests the settings screen as a guest: each test clicks one row and checks what follows on the
 * screen, in stored preferences or on the server. Feedback goes through a dialog, the push row
 * turns on a switch that is saved both locally and in the task account, and the version row opens
 * ProtocolActivity, whose web view must load the page data.
 */
package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen: feedback, the push switch and the version page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity screen;

    @Before
    public void setUp() throws Exception {
        // Each test runs as a fresh guest.
        TestSupport.reset();
        TestSupport.guest();
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void feedbackIsSent() throws Exception {
        screen.rlSettingFeedback.performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Submitting with nothing entered shows the title prompt.
        feedback.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_title)).setText("卡顿");
        ((EditText) feedback.findViewById(R.id.et_context)).setText("视频加载慢");
        feedback.findViewById(R.id.bt_submit).performClick();
        // The dialog stays open until the server answers, so the test waits for it to close.
        TestSupport.waitFor("the server's thanks", () -> !feedback.isShowing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSwitchIsSavedOnTheServer() throws Exception {
        screen.rlSettingPush.performClick();
        // The switch is checked after the click; then the stored flag and the server's account
        // must both report push as on.
        TestSupport.waitFor("the switch", () -> screen.swSettingPush.isChecked());
        assertTrue(SecurePreferences.getInstance().getBoolean(SpfKey.PUSHSETTING, false));
        TaskAcountResponse account = TestSupport.call(UserManager::taskAccount);
        assertTrue(account.isOpen());
    }

    @Test
    public void versionPageIsShown() throws Exception {
        screen.rlSettingVersion.performClick();
        // The started intent is fed to ProtocolActivity to build the page it describes.
        Intent next = shadowOf(screen).getNextStartedActivity();
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        assertEquals("版本说明", page.tv_baseTopTitleMiddle.getText().toString());
        // The web view shadow records loadDataWithBaseURL calls; the page is loaded once one has
        // been seen.
        TestSupport.waitFor("the page", () -> shadowOf(page.webProtocol).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page.webProtocol).getLastLoadDataWithBaseURL().data.contains("当前版本"));
    }
}
