/*
 * Covers the two phone flows against the backend replacement: a guest logs in by phone, and a
 * WeChat user binds a phone from the profile. Each flow starts LoginActivity, enters the number,
 * takes the intent it starts for CodeActivity, and types the SMS code that BackendServer reports
 * for that number into the last child of the code view. Results are checked in the stored
 * preferences, in the server's profile and in the posted events.
 */
package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;

/**
 * The phone screens: LoginActivity asks the server for a code, CodeActivity logs in with it (type
 * 0) or binds the phone to the account (type 1, from the profile).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from reset state and then creates its own user.
        TestSupport.reset();
    }

    @Test
    public void phoneAndTheCodeFromTheServerLogIn() throws Exception {
        LoginResponse guest = TestSupport.guest();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the check box set but no number entered, the click only shows a toast and starts
        // nothing.
        login.cbLogin.setChecked(true);
        login.btLoginNext.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.etPhone.setText(TestSupport.PHONE);
        login.btLoginNext.performClick();
        // Polls until the next screen has been started, then takes its intent.
        TestSupport.waitFor("the code screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TestSupport.PHONE, next.getStringExtra("phone"));
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, next).setup().get();
        // The code view holds several child fields; the whole code is typed into the last one.
        EditText digits = (EditText) code.etCode.getChildAt(code.etCode.getChildCount() - 1);
        // The real code is read so a wrong one can be chosen below: 1111 if the real code is 0000,
        // else 0000.
        String sent = BackendServer.shared().smsCode(TestSupport.PHONE);

        // A wrong code is refused and nothing is stored.
        digits.setText(sent.equals("0000") ? "1111" : "0000");
        TestSupport.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        // The guest's token is still stored, so the refused code changed nothing.
        assertEquals(guest.getAccessToken(), SecurePreferences.getInstance().getString(SpfKey.TOKEN, ""));

        // Created after the refusal so it records only the events of the successful login.
        TestSupport.Events events = new TestSupport.Events();
        digits.setText(sent);
        TestSupport.waitFor("the login", code::isFinishing);
        // A successful login finishes the phone screen as well as the code screen.
        assertTrue(login.isFinishing());
        // A phone login stores type 1; the default 4 makes a missing value fail.
        assertEquals(1, SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4));
        assertNotEquals(guest.getAccessToken(), SecurePreferences.getInstance().getString(SpfKey.TOKEN, ""));
        assertEquals(TestSupport.PHONE, TestSupport.mine().getMobile());
        assertEquals(Arrays.asList(EventKey.MINE), events.posted);
    }

    @Test
    public void weChatUserBindsAPhoneFromTheProfile() throws Exception {
        TestSupport.weChatUser("wx-openid-0003");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // The phone row offers binding until a phone is bound.
        TestSupport.waitFor("the profile", () -> personal.tvPhone.getText().toString().equals("绑定手机"));
        personal.rlPhone.performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();
        // Opened from the profile, the login screen shows the bind heading instead.
        assertEquals("请绑定您的手机号", login.tvPhone.getText().toString());
        login.etPhone.setText(TestSupport.PHONE);
        login.cbLogin.setChecked(true);
        login.btLoginNext.performClick();
        TestSupport.waitFor("the code screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) code.etCode.getChildAt(code.etCode.getChildCount() - 1))
                .setText(BackendServer.shared().smsCode(TestSupport.PHONE));

        // The profile screen, still open behind the two phone screens, updates its phone row once
        // the binding finishes.
        TestSupport.waitFor("the bound phone", () -> personal.tvPersonalPhone.getText().toString().equals("138****8000"));
        assertTrue(code.isFinishing() && login.isFinishing());
        // Binding a phone to a WeChat user stores type 2, where a plain phone login stores 1.
        assertEquals(2, SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4));
        assertEquals(TestSupport.PHONE, TestSupport.mine().getMobile());
    }
}
