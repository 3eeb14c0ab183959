/*
 * Robolectric tests that drive the withdraw, withdraw-result and withdraw-record screens against
 * the backend replacement. setUp builds the user through UserManager calls in order: register a
 * guest, claim the new-user gift, request an SMS code and log in by phone, then feed and open the
 * red bag. keep stores each returned token so later calls go out as that user. The helpers open
 * the withdraw screen once its balance and both amount groups show, tap an amount in a group's
 * grid, and wait for and check the next started screen. The tests cover a valid withdrawal,
 * refusals, binding Alipay or WeChat on demand, a failed record refresh and re-laid amount grids.
 */
package com.mb.jiaoguo.activities;

import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.text;
import static com.mb.jiaoguo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.adapter.WithDrawAdapter;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.enums.CodeEnum;
import com.mb.jiaoguo.enums.WithDrawEnum;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.NewGiftResponse;
import com.mb.jiaoguo.networds.responses.WithDrawResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/**
 * The withdraw screens as a user drives them against the backend replacement. Each test starts with a
 * phone-registered user holding 0.30 yuan at red-bag level 1 (the new-user gift's beans fed into the
 * red bag, which is then opened), with neither WeChat nor Alipay bound.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {
    private static final String PHONE = "13900139000";

    @Before
    public void setUp() throws InterruptedException {
        BackendServer.shared().reset();
        // As after the privacy terms were accepted: the WeChat API and the ad SDKs are started.
        MyApplication.getInstance().initSdk();
        // The device id has to be stored before register, which makes the guest from it.
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000002").commit();
        // Storing the guest token lets the gift and task calls below go out as that guest.
        keep(TestSupport.<LoginResponse>call(UserManager::register));
        // The gift's id comes from the server and is what taskRecevice claims.
        String gift = TestSupport.<NewGiftResponse>call(UserManager::newGift).getId();
        TestSupport.<String>call(l -> UserManager.taskRecevice(gift, false, l));
        // The code has to be requested before login, which reads it back from the backend through
        // smsCode.
        TestSupport.<String>call(l -> UserManager.code(PHONE, CodeEnum.Register.getType(), l));
        // The phone login's token replaces the guest's, so every later call is made as the phone
        // user.
        keep(TestSupport.<LoginResponse>call(l -> UserManager.login(PHONE, BackendServer.shared().smsCode(PHONE), l)));
        TestSupport.<String>call(UserManager::taskHey);
        call(UserManager::taskRedBagOpen);
    }

    @Test
    public void aWithdrawalWithinTheBalanceReachesTheResultWithItsAdsAndShowsInTheRecord() throws InterruptedException {
        // Alipay is bound beforehand, so the tap below goes straight to the withdrawal.
        TestSupport.<String>call(l -> UserManager.bindAlipy("2088102000000001", l));
        WithDrawActivity withdraw = openWithdraw();
        // Waits until the screen has stored the WITHDREINSERT flag, before any tap.
        waitFor(() -> SecurePreferences.getInstance().getBoolean(SpfKey.WITHDREINSERT, false));
        withdraw.rlWithdrawZfb.performClick();
        assertTrue(withdraw.rlWithdrawZfb.isSelected() && !withdraw.rlWithdrawWx.isSelected());
        // The first amount of the first group, which fits the 0.30 balance. The record below shows
        // it as 0.3.
        choose(withdraw, 0, 0);
        withdraw.btWithdraw.performClick();
        Intent result = started(withdraw, WithDrawResultActivity.class);
        // The shown balance drops from 0.3 to 0.0 once the withdrawal is taken.
        waitFor(() -> withdraw.tvWithdrawMoney.getText().toString().equals("0.0"));

        WithDrawResultActivity done = Robolectric.buildActivity(WithDrawResultActivity.class, result).setup().get();
        // The result screen is built from the very intent the withdraw screen sent. Its ad
        // container must show with exactly one child.
        waitFor(() -> done.flWithdrawAd.getVisibility() == View.VISIBLE && done.flWithdrawAd.getChildCount() == 1);

        // The title's right-hand text opens the withdraw record.
        withdraw.tv_baseTopTitleRight.performClick();
        Intent recordIntent = started(withdraw, WithdrawRecordActivity.class);
        WithdrawRecordActivity record = Robolectric.buildActivity(WithdrawRecordActivity.class, recordIntent).setup().get();
        // Exactly one row: the withdrawal just made.
        waitFor(() -> record.recyclerWithdraw.getChildCount() == 1);
        View row = record.recyclerWithdraw.getChildAt(0);
        assertEquals("支付宝提现", text(row, R.id.tv_record_name));
        assertEquals("0.3", text(row, R.id.tv_record_money));
        assertEquals("审核中", text(row, R.id.tv_record_status));
        // llWithdrawNo is the empty-record view, hidden once a row exists.
        assertEquals(View.GONE, record.llWithdrawNo.getVisibility());
    }

    @Test
    public void noAmountChosenOrOnePastTheBalanceIsRefusedAndLeavesTheRecordEmpty() throws InterruptedException {
        TestSupport.<String>call(l -> UserManager.bindAlipy("2088102000000001", l));
        WithDrawActivity withdraw = openWithdraw();
        withdraw.rlWithdrawZfb.performClick();
        // No amount is chosen yet, so the screen refuses at once with a toast.
        withdraw.btWithdraw.performClick();
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());

        // Group 1's first amount is 1.0 yuan, as the next line checks, which is more than the 0.30
        // held.
        choose(withdraw, 1, 0);
        assertEquals("1.0元", text(withdraw.recyclerWithdraw.getChildAt(1), R.id.tv_withdraw_money));
        withdraw.btWithdraw.performClick();
        // This refusal comes back asynchronously, so the toast is awaited rather than read.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        // The balance is unchanged and no screen was started.
        assertEquals("0.3", withdraw.tvWithdrawMoney.getText().toString());

        // Built without an intent. The record list has to come up empty, as the refused attempts
        // left no entry.
        WithdrawRecordActivity record = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        waitFor(() -> record.llWithdrawNo.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnboundAlipayIsBoundThroughItsAuthBeforeTheWithdrawal() throws InterruptedException {
        // Alipay is not bound in this test, so the tap has to go through the screen's own binding
        // first.
        WithDrawActivity withdraw = openWithdraw();
        withdraw.rlWithdrawZfb.performClick();
        choose(withdraw, 0, 0);
        withdraw.btWithdraw.performClick();
        started(withdraw, WithDrawResultActivity.class);
        // The BINDALIPY flag is set once the result screen has been reached.
        assertTrue(SecurePreferences.getInstance().getBoolean(SpfKey.BINDALIPY, false));
    }

    @Test
    public void anUnboundWeChatAsksWeChatAndWithdrawsOnceItsAnswerIsBound() throws InterruptedException {
        // A package registered under WeChat's name makes the screen see WeChat as installed. The
        // screen then selects the WeChat option by default.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(weChat);
        WithDrawActivity withdraw = openWithdraw();
        assertTrue(withdraw.rlWithdrawWx.isSelected());
        choose(withdraw, 0, 0);
        withdraw.btWithdraw.performClick();
        // The tap stores the BINGWX flag and waits for WeChat's answer instead of withdrawing.
        assertTrue(SecurePreferences.getInstance().getBoolean(SpfKey.BINGWX, false));
        ShadowLooper.idleMainLooper();
        // Even after the main looper is idled, no screen has been started.
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        // What WXEntryActivity does with WeChat's answer in the binding case.
        SecurePreferences.getInstance().edit().putString(SpfKey.WEIXINCODE, "wx-code-withdraw").commit();
        // The event carries the BING_WEIXIN key. The screen reacts by withdrawing with the WeChat
        // code stored just above.
        EventBus.getDefault().post(new String(EventKey.BING_WEIXIN));
        started(withdraw, WithDrawResultActivity.class);
    }

    @Test
    public void aFailedRecordRefreshEndsItsPullAndTheNextPullShowsTheRecord() throws InterruptedException {
        WithdrawRecordActivity record = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        waitFor(() -> record.llWithdrawNo.getVisibility() == View.VISIBLE);
        // Record requests fail from here until the flag is cleared below.
        BackendServer.shared().failing("GET task/withdraw", true);
        // A pull of 300 on the refresh layout starts a refresh, which fails.
        MineScreens.pull(record.findViewById(R.id.refreshLayout), 300);
        waitFor(() -> "服务器开小差了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Failures are switched off, so the next pull reaches the server.
        BackendServer.shared().failing("GET task/withdraw", false);

        TestSupport.<String>call(l -> UserManager.bindAlipy("2088102000000001", l));
        // A withdrawal is made directly through UserManager: the first amount of the first group,
        // to Alipay. This gives the record one entry for the second pull to show.
        List<WithDrawResponse> options = call(UserManager::taskWithDraw);
        WithDrawResponse.SettingsBean amount = options.get(0).getSettings().get(0);
        TestSupport.<String>call(l -> UserManager.withDraw(amount.getOption(), amount.getId(), WithDrawEnum.ZFB.getType(), l));
        MineScreens.pull(record.findViewById(R.id.refreshLayout), 300);
        // The second pull must load that entry, which shows the first failed pull did not leave
        // the refresh stuck.
        waitFor(() -> record.recyclerWithdraw.getChildCount() == 1);
    }

    @Test
    public void theAmountsLaidOutAgainKeepOneSpacingPerGrid() throws InterruptedException {
        WithDrawActivity withdraw = openWithdraw();
        ((WithDrawAdapter) withdraw.recyclerWithdraw.getAdapter()).setData(call(UserManager::taskWithDraw), true);
        ShadowLooper.idleMainLooper();
        RecyclerView grid = withdraw.recyclerWithdraw.getChildAt(1).findViewById(R.id.recycler_withdraw);
        // The grid keeps a single item decoration after being bound twice.
        assertEquals(1, grid.getItemDecorationCount());
    }

    /** The withdraw screen, once its balance and both groups of amounts are on it. */
    private WithDrawActivity openWithdraw() throws InterruptedException {
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // Two children are the two amount groups, and a non-empty text means the balance has
        // arrived.
        waitFor(() -> withdraw.recyclerWithdraw.getChildCount() == 2 && withdraw.tvWithdrawMoney.length() > 0);
        return withdraw;
    }

    /** Taps the amount at index in the group's grid. */
    private static void choose(WithDrawActivity withdraw, int group, int index) {
        RecyclerView grid = withdraw.recyclerWithdraw.getChildAt(group).findViewById(R.id.recycler_withdraw);
        // getChildAt finds only laid-out children, so index must be on screen.
        grid.getChildAt(index).performClick();
        // The main looper is idled so the work posted by the click runs before the caller checks
        // the selection.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the screen to start the given one and returns its intent. */
    private static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        // The peek leaves the intent queued, and the following get removes it. A later call
        // therefore sees the screen started after this one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Keeps the token as the app does after registering or logging in. */
    private static void keep(LoginResponse login) {
        // The user type is stored with the token.
        SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, login.getAccessToken())
                .putInt(SpfKey.USERTYPE, login.getUserType()).commit();
    }
}
