/*
 * Walks account deletion from PersonalActivity to LogoutActivity and then LogoutInfoActivity,
 * building each screen from the intent the previous one started, with TestSupport.reset() run
 * before the test.
 */
package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account deletion, from the profile screen to the "account deleted" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void deletedAccountEndsOnLogoutInfoAndAFreshGuest() throws Exception {
        LoginResponse user = TestSupport.phoneUser();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.rlLogout.performClick();
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();

        // The dialog count is taken first, so the refused tap can be shown to have opened no
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        logout.btLogout.performClick();
        assertEquals("请同意注销协议", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Checking the agreement box lets the same tap open the confirm dialog.
        logout.cbLogin.setChecked(true);
        logout.btLogout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        // Deletion finishes asynchronously. Once the logout screen is finishing, the profile
        // screen must be finishing too, the stored user type must be 4, and the stored user id
        // must differ from the deleted user's id.
        TestSupport.waitFor("the deletion", logout::isFinishing);
        assertTrue(personal.isFinishing());
        assertFalse(confirm.isShowing());
        assertEquals(4, SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 0));
        assertNotEquals(user.getUserId(), SecurePreferences.getInstance().getString(SpfKey.USERID, ""));
        // The current user's profile from the server has an empty mobile.
        assertEquals("", TestSupport.mine().getMobile());

        Intent next = shadowOf(logout).getNextStartedActivity();
        assertEquals(LogoutInfoActivity.class.getName(), next.getComponent().getClassName());
        LogoutInfoActivity info = Robolectric.buildActivity(LogoutInfoActivity.class, next).setup().get();
        info.btLogoutHome.performClick();
        assertTrue(info.isFinishing());
    }
}
