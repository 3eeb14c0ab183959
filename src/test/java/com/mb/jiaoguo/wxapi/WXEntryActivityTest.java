/*
 * Starts WXEntryActivity with intents built by TestSupport.fromWeChat, as WeChat would start it,
 * and checks how it handles each answer. An accepted auth stores the code, completes the login
 * begun from the login dialog and posts WEIXIN_LOGIN then MINE. A denied auth stores and posts
 * nothing. A mini program answer is posted as key plus ":" plus extMsg, with the key chosen by the
 * stored SROUTINETYPE.
 */
package com.mb.jiaoguo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.SettingActivity;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogLogin;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * WeChat's answers reaching the app through WXEntryActivity, started as WeChat starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "dayvideo";
        return resp;
    }

    private static ActivityController<WXEntryActivity> answer(BaseResp resp) {
        // setup() runs create, start and resume, so the activity handles the intent as it does on
        // a real launch.
        return Robolectric.buildActivity(WXEntryActivity.class, TestSupport.fromWeChat(resp)).setup();
    }

    @Test
    public void weChatLoginFromTheLoginDialog() throws Exception {
        TestSupport.guest();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Posting LOGIN while SettingActivity is up makes it show DialogLogin, which the next
        // lines check.
        EventBus.getDefault().post(EventKey.LOGIN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogLogin && dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_login)).setChecked(true);
        dialog.findViewById(R.id.tv_login).performClick();
        // Events is created after the dialog steps, so it records only what the WeChat answer
        // causes.
        TestSupport.Events events = new TestSupport.Events();

        // The activity finishes itself once it has handled the answer.
        assertTrue(answer(auth(BaseResp.ErrCode.ERR_OK, "wx-openid-0001")).get().isFinishing());

        assertEquals("wx-openid-0001", SecurePreferences.getInstance().getString(SpfKey.WEIXINCODE, ""));
        TestSupport.waitFor("the login", () -> !dialog.isShowing());
        // The WeChat login leaves user type 2, both in storage and in the server's profile.
        assertEquals(2, SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4));
        assertEquals(2, TestSupport.mine().getUserType());
        assertEquals(Arrays.asList(EventKey.WEIXIN_LOGIN, EventKey.MINE), events.posted);
        // Only WXEntryActivity finishes; the settings screen stays.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedAuthStoresNoCodeAndPostsNothing() {
        TestSupport.Events events = new TestSupport.Events();
        answer(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("", SecurePreferences.getInstance().getString(SpfKey.WEIXINCODE, ""));
        assertEquals(Collections.emptyList(), events.posted);
    }

    @Test
    public void miniProgramAnswerGoesToTheScreenThatOpenedIt() {
        TestSupport.Events events = new TestSupport.Events();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "done";
        // Each pass stores a routine type and then starts the activity. Three types yield only two
        // posts, so one of them leads to no post.
        for (int routineType : new int[]{1, 2, 3}) {
            SecurePreferences.getInstance().edit().putInt(SpfKey.SROUTINETYPE, routineType).commit();
            answer(resp);
        }
        assertEquals(Arrays.asList(EventKey.EVENT_TASK_MBMOBIE + ":done", EventKey.EVENT_MINE_MBMOBIE + ":done"),
                events.posted);
    }
}
