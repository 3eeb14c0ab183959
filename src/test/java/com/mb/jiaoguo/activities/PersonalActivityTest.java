/*
 * Drives the profile screen end to end for a logged-in phone user against the backend replacement.
 * Each test resets state, logs in, starts PersonalActivity and waits until the server's profile
 * has filled the phone and Alipay rows. Actions click a row, then answer the dialog, popup or
 * started activity it opens, and results are checked both on the screen and by reading the profile
 * back from the server. BackendServer's failing switch makes chosen calls fail, so the tests can
 * check that the loading dialog still closes. The avatar tests register gallery and crop
 * activities with the shadow package manager and feed their results back to the screen by hand.
 */
package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.MineResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.BackendServer;

/**
 * The profile screen as a logged-in phone user drives it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    /**
     * The logged-in phone user; after sign-out its access token is compared with the stored one.
     */
    private LoginResponse user;
    private PersonalActivity screen;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the login, so the screen below loads this test's user and not one
        // left by an earlier test.
        TestSupport.reset();
        user = TestSupport.phoneUser();
        screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Waiting on both rows makes sure the profile request has finished before any test clicks;
        // the phone row shows the number masked and the Alipay row shows the unbound text for a
        // new phone user.
        TestSupport.waitFor("the profile", () -> screen.tvPersonalPhone.getText().toString().equals("138****8000")
                && screen.tvPersonalZfb.getText().toString().equals("未绑定"));
    }

    /**
     * Clicks one item of the popup the application showed last, checking that a popup was showing
     * and that the click dismissed it.
     */
    private static void pickInLatestPopup(int item) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        assertFalse(popup.isShowing());
    }

    /** An app that takes pictures for action, as the device's gallery and crop apps do. */
    private void installPictureApp(String action) throws Exception {
        // The action is used as the activity name, so each action gets its own component under the
        // same package.
        ComponentName app = new ComponentName("com.android.gallery3d", action);
        // Matching on the action, an image MIME type and the default category lets the screen's
        // implicit intent resolve to this activity instead of to no app.
        IntentFilter filter = new IntentFilter(action, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * Reads the avatar from the server and reports whether it differs; an interruption becomes an
     * AssertionError, so the wait lambdas that call this need not declare it.
     */
    private static boolean avatarIsNot(String avatar) {
        try {
            return !TestSupport.mine().getAvatar().equals(avatar);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each edit is checked twice: first on the screen, then in the server's profile, so both the
     * shown text and the saved value are covered.
     */
    @Test
    public void nicknameSexAndBirthdayAreSavedOnTheServer() throws Exception {
        screen.rlPersonalNick.performClick();
        Dialog nick = ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.et_dialog_nick)).setText("  小明  ");
        nick.findViewById(R.id.btn_ok).performClick();
        // The name was entered with spaces on both sides, so this also checks that it is trimmed
        // before it is shown.
        TestSupport.waitFor("the nickname", () -> screen.tvPersonalNick.getText().toString().equals("小明"));
        assertFalse(nick.isShowing());

        screen.rlPersonalSex.performClick();
        // The second popup item is the sex the server stores as 2, as the last assertions check.
        pickInLatestPopup(R.id.tv_pop_two);
        TestSupport.waitFor("the sex", () -> screen.tvPersonalSex.getText().toString().equals("女"));

        screen.rlPersonalBirthday.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is January and the screen is expected to
        // show 2000-01-15.
        picker.updateDate(2000, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the birthday", () -> screen.tvPersonalBirthday.getText().toString().equals("2000-01-15"));

        // Read from the server only after all three edits have shown on the screen.
        MineResponse mine = TestSupport.mine();
        assertEquals("小明", mine.getName());
        assertEquals(2, mine.getSex());
        assertEquals("2000-01-15", mine.getBirthday());
    }

    /** Picks a picture from the gallery for the avatar; the crop app writes its square where it was told to. */
    private void cropAnAvatar() throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        installPictureApp(Intent.ACTION_PICK);
        installPictureApp("com.android.camera.action.CROP");
        // The avatar row opens a popup whose second item leads to the gallery, as the ACTION_PICK
        // check below confirms.
        screen.rlPersonal.performClick();
        pickInLatestPopup(R.id.tv_pop_two);

        ShadowActivity shadow = shadowOf(screen);
        // Started activities are taken in order: the gallery pick first, then the crop that the
        // screen starts once the pick's result arrives.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its result file in the output extra; the test writes a file there
        // itself, acting as the crop app, before delivering the result.
        Uri output = crop.intent.getParcelableExtra("output");
        Files.write(new File(output.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // Read before the flow so the wait below can tell when the server's avatar has changed.
        String before = TestSupport.mine().getAvatar();
        cropAnAvatar();
        TestSupport.waitFor("the new avatar", () -> avatarIsNot(before));
        // The saved path is an eight-digit folder under avatar/ and a name of lowercase hex digits
        // and dashes ending in .jpg.
        assertTrue(TestSupport.mine().getAvatar().matches("avatar/\\d{8}/[-0-9a-f]+\\.jpg"));
    }

    /**
     * Passes once TestSupport.showing finds no AlertDialog open, which is how these tests see the
     * loading dialog.
     */
    private static void awaitNoLoadingDialog() throws InterruptedException {
        TestSupport.waitFor("the loading dialog to close", () -> TestSupport.showing(AlertDialog.class) == null);
    }

    @Test
    public void aFailedAvatarUploadOrSaveClosesTheLoadingDialog() throws Exception {
        String before = TestSupport.mine().getAvatar();
        // The upload fails first; it is then restored so the second run gets past it and fails at
        // the save call instead.
        BackendServer.shared().failing("POST common/upload/avatar", true);
        cropAnAvatar();
        awaitNoLoadingDialog();
        BackendServer.shared().failing("POST common/upload/avatar", false);
        BackendServer.shared().failing("POST account/save_avatar", true);
        cropAnAvatar();
        awaitNoLoadingDialog();
        // Neither failed run may change the avatar on the server.
        assertEquals(before, TestSupport.mine().getAvatar());
    }

    @Test
    public void aFailedSaveOrSignOutClosesTheLoadingDialog() throws Exception {
        // All three calls fail from the start; the nickname, the sex and the sign-out below must
        // each still end with the loading dialog closed.
        for (String call : new String[]{"POST account/save_name", "POST account/save_sex", "POST account/logout"}) {
            BackendServer.shared().failing(call, true);
        }
        screen.rlPersonalNick.performClick();
        Dialog nick = ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.et_dialog_nick)).setText("小明");
        nick.findViewById(R.id.btn_ok).performClick();
        awaitNoLoadingDialog();
        screen.rlPersonalSex.performClick();
        pickInLatestPopup(R.id.tv_pop_two);
        awaitNoLoadingDialog();
        screen.rlExit.performClick();
        awaitNoLoadingDialog();
        // A failed sign-out leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aGuestsScreenClosesItsLoadingDialog() throws Exception {
        // Replaces the phone user from setUp with a guest before a second screen is built.
        TestSupport.guest();
        Robolectric.buildActivity(PersonalActivity.class).setup();
        // Idling runs the work the new screen posted, so the check below sees the dialog state
        // after it.
        ShadowLooper.idleMainLooper();
        assertNull(TestSupport.showing(AlertDialog.class));
    }

    @Test
    public void weChatAndAlipayAreBound() throws Exception {
        screen.rlWx.performClick();
        // The flag is stored on the tap itself, before any WeChat answer arrives.
        assertTrue(SecurePreferences.getInstance().getBoolean(SpfKey.BINGWX, false));
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-openid-0002";
        // The WeChat answer reaches the app by starting WXEntryActivity with it, as the WeChat app
        // would.
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.fromWeChat(answer)).setup();
        TestSupport.waitFor("the WeChat binding", () -> screen.tvPersonalWx.getText().toString().equals("已绑定"));
        assertEquals("wx-openid-0002", TestSupport.mine().getOpenId());
        // After binding WeChat the server reports user type 1.
        assertEquals(1, TestSupport.mine().getUserType());

        screen.rlZfb.performClick();
        TestSupport.waitFor("the Alipay binding", () -> screen.tvPersonalZfb.getText().toString().equals("已绑定"));
        // The server's task account holds the bound Alipay account.
        TaskAcountResponse account = TestSupport.call(UserManager::taskAccount);
        assertTrue(account.getAlipayAccount().startsWith("2088"));
        assertTrue(SecurePreferences.getInstance().getBoolean(SpfKey.BINDALIPY, false));
    }

    @Test
    public void signOutLeavesAFreshGuest() throws Exception {
        // Created before the click so it records only the events posted during sign-out.
        TestSupport.Events events = new TestSupport.Events();
        screen.rlExit.performClick();
        TestSupport.waitFor("the sign-out", screen::isFinishing);
        // Sign-out stores a guest: user type 4 locally and on the server, and a token other than
        // the phone user's; the default 0 makes a missing value fail.
        assertEquals(4, SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 0));
        assertNotEquals(user.getAccessToken(), SecurePreferences.getInstance().getString(SpfKey.TOKEN, ""));
        assertEquals(4, TestSupport.mine().getUserType());
        // Exactly one MINE event is expected, nothing more.
        assertEquals(Arrays.asList(EventKey.MINE), events.posted);
    }
}
