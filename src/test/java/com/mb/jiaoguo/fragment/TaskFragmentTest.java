/*
 * Drives the task tab as a logged-in user. setUp resets the server, initialises the SDKs and logs
 * in, and openTab builds a Host that creates TaskFragment by name and waits for the task groups
 * and the bean label. Tests find task rows by name through row, which walks each visible group and
 * its nested list, then tap them and wait on the bean label, dialogs or toasts, often checking the
 * server's account through UserManager as well. A few tests build an adapter or a result dialog
 * directly to check binding and failure paths without the tab. The local waitFor advances the main
 * looper's clock in 50 ms steps, which the tab's countdowns and delayed posts need in order to
 * fire.
 */
package com.mb.jiaoguo.fragment;

import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.showing;
import static com.mb.jiaoguo.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.activities.MineScreens;
import com.mb.jiaoguo.activities.WithDrawActivity;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.DayLoginAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogDayLogin;
import com.mb.jiaoguo.dialog.DialogRedBag;
import com.mb.jiaoguo.dialog.DialogTask;
import com.mb.jiaoguo.dialog.DialogTurntable;
import com.mb.jiaoguo.dialog.DialogTurntableR;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.DaySignResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.networds.responses.TurntableResponse;
import com.mb.jiaoguo.networds.responses.TurntableResultResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The task tab as a logged-in user drives it, hosted as MainActivity hosts its tabs, against the
 * backend replacement with the ad SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    /**
     * Claiming this task up front gives the wallet 100 beans, which the wallet, offline-claim and
     * feeding tests start from.
     */
    private static final String BIND_MOBILE_TASK = "235064194158956611";

    /** A tab host: the fragment made by name with its tab argument, as MainActivity makes it. */
    public static class Host extends BaseActivity {
        /**
         * Set in initUI and read by openTab once setup() returns.
         */
        TaskFragment fragment;

        @Override
        protected int getContentViewId() {
            return 0;
        }

        @Override
        protected void initUI() {
            // The cast holds only if createFragment returns a TaskFragment for this name.
            fragment = (TaskFragment) createFragment("TaskFragment");
            Bundle bundle = new Bundle();
            bundle.putString(Constants.TAB_NAME, "任务");
            fragment.setArguments(bundle);
            // commit is asynchronous, unlike the mine host's commitNow, so openTab waits for the
            // list instead of reading views at once.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }

        @Override
        protected void initViewListenner() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * The controller is kept, not just the activity, so a test can pause and resume the host.
     */
    private ActivityController<Host> host;
    private TaskFragment tab;

    @Before
    public void setUp() throws InterruptedException {
        BackendServer.shared().reset();
        MyApplication.getInstance().initSdk();
        MineScreens.login();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, 10 000 ms from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling for 50 ms moves Robolectric's clock forward so delayed posts and countdowns
            // run, and the 5 ms sleep gives network threads real time to answer.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // Re-checking after the loop makes a timeout fail here with "timed out" instead of passing
        // silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private void openTab() throws InterruptedException {
        host = Robolectric.buildActivity(Host.class).setup();
        tab = host.get().fragment;
        // A loaded list alone is not enough; the bean label starting with 金豆 shows that the
        // account has arrived too.
        waitFor(() -> tab.recyclerTask.getChildCount() > 0 && tab.tvTaskBean.getText().toString().startsWith("金豆"));
    }

    /** The row of the task with this name, in the nested lists of the task groups. */
    private View row(String name) {
        // Only laid-out children are searched, so a task scrolled off screen yields null and the
        // caller's findViewById then throws.
        for (int g = 0; g < tab.recyclerTask.getChildCount(); g++) {
            RecyclerView rows = tab.recyclerTask.getChildAt(g).findViewById(R.id.recycler_task_child);
            for (int r = 0; r < rows.getChildCount(); r++) {
                TextView taskName = rows.getChildAt(r).findViewById(R.id.tv_task_name);
                if (taskName.getText().toString().equals(name)) {
                    return rows.getChildAt(r);
                }
            }
        }
        return null;
    }

    private String beans() {
        return tab.tvTaskBean.getText().toString();
    }

    @Test
    public void theTabShowsTheServersWalletTasksAndRemark() throws InterruptedException {
        // The remark is stored before the tab opens, and commit writes it synchronously, so the
        // tab reads it on load.
        SecurePreferences.getInstance().edit().putString(SpfKey.TASKREMAK, "金豆可喂养红包").commit();
        TestSupport.<String>call(l -> UserManager.taskRecevice(BIND_MOBILE_TASK, false, l));
        openTab();
        assertEquals("金豆 100", beans());
        // With no red bag opened yet, the cash is 0.0元 and the progress toward the target is 0 of
        // 100.
        assertEquals("0.0元", tab.tvTaskMoney.getText().toString());
        assertEquals("0/100", tab.tvTaskProgress.getText().toString());
        assertEquals("金豆可喂养红包", tab.tvTaskRemark.getText().toString());
        assertEquals("日常任务", text(tab.recyclerTask.getChildAt(0), R.id.tv_task_title));
        assertEquals("新手任务", text(tab.recyclerTask.getChildAt(1), R.id.tv_task_title));
        assertEquals("领取", text(row("每日签到"), R.id.tv_task_status));
        assertEquals("去完成", text(row("看视频10分钟"), R.id.tv_task_status));
        View claimed = row("绑定手机号");
        assertEquals("已完成", text(claimed, R.id.tv_task_status));
        // A claimed task's button is disabled as well as relabelled.
        assertFalse(claimed.findViewById(R.id.ll_task_status).isEnabled());
    }

    @Test
    public void claimingRaisesTheBeansAndTheDoubleClaimGoesThroughTheRewardedVideo() throws InterruptedException {
        openTab();
        row("绑定手机号").findViewById(R.id.ll_task_status).performClick();
        DialogTask dialog = showing(DialogTask.class);
        assertEquals("领取", text(dialog.findViewById(R.id.ll_sure), R.id.tv_double));
        dialog.findViewById(R.id.ll_sure).performClick();
        // The bind-mobile claim alone pays 100 beans, from an empty wallet.
        waitFor(() -> beans().equals("金豆 100"));
        waitFor(() -> text(row("绑定手机号"), R.id.tv_task_status).equals("已完成"));

        // The sign-in task can be doubled: its dialog offers the double claim, paid after the video.
        row("每日签到").findViewById(R.id.ll_task_status).performClick();
        dialog = showing(DialogTask.class);
        // The sign-in task's dialog offers a double claim, unlike the bind-mobile one above.
        assertEquals("领取双倍", text(dialog.findViewById(R.id.ll_sure), R.id.tv_double));
        dialog.findViewById(R.id.ll_sure).performClick();
        // 100 plus 20: the doubled sign-in pays twice the 10 beans that the plain sign-in pays in
        // a later test.
        waitFor(() -> beans().equals("金豆 120"));
    }

    @Test
    public void aClaimWhoseListReloadFailsForWantOfNetworkClosesItsLoadingDialog() throws Exception {
        openTab();
        // Waiting for the day-login dialog and for no loading dialog makes sure that the
        // AlertDialog checked below belongs to the claim, not to the tab's first load.
        waitFor(() -> showing(DialogDayLogin.class) != null && showing(AlertDialog.class) == null);
        // Only the task list fails while this is open, so the claim itself still goes through.
        try (AutoCloseable offline = TestSupport.offline("taskList")) {
            row("绑定手机号").findViewById(R.id.ll_task_status).performClick();
            showing(DialogTask.class).findViewById(R.id.ll_sure).performClick();
            // The loading dialog is up immediately after the tap.
            assertTrue(showing(AlertDialog.class) != null);
            // The beans reach 100, so the claim succeeded, while the failed list reload must still
            // close the loading dialog.
            waitFor(() -> beans().equals("金豆 100") && showing(AlertDialog.class) == null);
        }
    }

    @Test
    public void aTaskToDoOpensItsPageByPageTypeAndAMarketTaskCountsOnReturn() throws InterruptedException {
        openTab();
        row("首次提现").findViewById(R.id.ll_task_status).performClick();
        // A pending task opens the screen for its page type; this one opens the withdraw screen.
        assertEquals(WithDrawActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        row("去应用市场好评").findViewById(R.id.ll_task_status).performClick();
        // The market intent is started through the application rather than the host, so it is read
        // from the application's shadow.
        Intent market = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals("market://details?id=com.mb.jiaoguo", market.getDataString());
        // Pausing and resuming acts as coming back from the market, which is when the tab counts
        // the task as done and offers 领取.
        host.pause().resume();
        waitFor(() -> text(row("去应用市场好评"), R.id.tv_task_status).equals("领取"));
    }

    @Test
    public void aSecondClaimOfTheSameTaskIsRefusedAsTheServerSays() throws InterruptedException {
        openTab();
        // Claimed elsewhere while this list still offers it.
        TestSupport.<String>call(l -> UserManager.taskRecevice(BIND_MOBILE_TASK, false, l));
        row("绑定手机号").findViewById(R.id.ll_task_status).performClick();
        showing(DialogTask.class).findViewById(R.id.ll_sure).performClick();
        // The server's refusal surfaces as this toast.
        waitFor(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));
        TaskAcountResponse account = call(UserManager::taskAccount);
        // Still 100, not 200: the second claim paid nothing.
        assertEquals(100, account.getBean());
    }

    @Test
    public void signingInRecordsTheDayAndTheSignIconDoublesItLater() throws InterruptedException {
        openTab();
        waitFor(() -> showing(DialogDayLogin.class) != null);
        DialogDayLogin dayLogin = showing(DialogDayLogin.class);
        TextView normal = dayLogin.findViewById(R.id.tv_normal);
        // With a feed ad under it, the plain claim unlocks after its countdown.
        waitFor(() -> normal.isEnabled() && normal.getText().toString().equals("不翻倍"));
        normal.performClick();
        // The plain claim pays 10 beans.
        waitFor(() -> beans().equals("金豆 10"));
        DaySignResponse day = call(UserManager::getDaySign);
        // The server records today as signed, with one day counted and the first day's item marked
        // with status 2.
        assertEquals(2, day.getStatus());
        assertEquals(1, day.getDays());
        assertEquals(2, day.getItems().get(0).getStatus());
        waitFor(() -> tab.tvTaskSign.getText().toString().equals("+10"));

        // The sign icon's double pays another 10, bringing the total to 20, after which the icon
        // is disabled and shows +20.
        tab.ivTaskSign.performClick();
        waitFor(() -> beans().equals("金豆 20"));
        waitFor(() -> !tab.ivTaskSign.isEnabled());
        assertEquals("+20", tab.tvTaskSign.getText().toString());
    }

    @Test
    public void aSignInDayBoundOverAnotherDayShowsOnlyItsOwnStatus() {
        // Three days with statuses 3, 2 and 1, bound in that order into one holder.
        List<DaySignResponse.ItemsBean> days = new Gson().fromJson("[{\"title\":\"第1天\",\"bean\":10,\"status\":3},"
                + "{\"title\":\"第2天\",\"bean\":10,\"status\":2},{\"title\":\"第3天\",\"bean\":10,\"status\":1}]",
                new TypeToken<List<DaySignResponse.ItemsBean>>() {}.getType());
        Context context = RuntimeEnvironment.getApplication();
        DayLoginAdapter adapter = new DayLoginAdapter(context, days, (position, day) -> { });
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        TextView title = holder.itemView.findViewById(R.id.tv_day);
        View image = holder.itemView.findViewById(R.id.iv_bean);
        // The text colour is captured before any bind, as the baseline the later binds must return
        // to.
        int plain = title.getCurrentTextColor();
        // One holder recycled from today's row to a claimed day, then to a day to come.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After the status-2 bind, the image is visible again and the title colour is back to the
        // baseline, so nothing from the status-3 bind remains.
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(plain, title.getCurrentTextColor());
        adapter.onBindViewHolder(holder, 2);
        // The status-1 bind must leave both alphas at full, whatever earlier binds set.
        assertEquals(1f, title.getAlpha(), 0f);
        assertEquals(1f, image.getAlpha(), 0f);
    }

    @Test
    public void aPrizeVideoThatFailsToLoadLeavesTheResultOpenToTapAgain() throws InterruptedException {
        // The host is built without openTab, since only the result dialog is exercised.
        host = Robolectric.buildActivity(Host.class).setup();
        Gson gson = new Gson();
        // A one-item ad list, named noFill, is passed to the result dialog as the ads it may play.
        List<AdResponse> noFill = Collections.singletonList(gson.fromJson("{\"plat\":2,\"codeNo\":\"\"}", AdResponse.class));
        DialogTurntableR result = new DialogTurntableR(host.get(), null, noFill);
        // isAd true sends the claim through a video, whose failure is what the test waits on.
        result.setData(gson.fromJson("{\"number\":3,\"type\":2,\"isAd\":true,\"title\":\"3倍礼箱\"}", TurntableResultResponse.class));
        result.show();
        result.findViewById(R.id.ll_sure).performClick();
        waitFor(() -> "你网络飞了，在点一次".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open, so the user can tap the claim again.
        assertTrue(result.isShowing());
    }

    @Test
    public void aSpinLandsOnTheServersDrawnPrizeAndClaimsIt() throws InterruptedException {
        // The wheel's items are fetched first so the slot under the pointer can be named.
        TurntableResponse wheel = call(UserManager::taskTurntable);
        openTab();
        tab.ivTaskTurntable.performClick();
        waitFor(() -> showing(DialogTurntable.class) != null);
        DialogTurntable turntable = showing(DialogTurntable.class);
        assertEquals("今日剩余抽奖次数：3次", ((TextView) turntable.findViewById(R.id.tv_number)).getText().toString());
        turntable.findViewById(R.id.bt_turntable).performClick();
        waitFor(() -> showing(DialogTurntableR.class) != null);

        // The slot under the pointer is the prize the result dialog names.
        float rotation = turntable.findViewById(R.id.rotatePan).getRotation() % 360;
        int slots = wheel.getItems().size();
        // Slot = round(((360 − rotation) mod 360) / (360 / slots)) mod slots; with 8 slots of 45°
        // and a rotation of 90, 270 / 45 gives slot 6, and a result that rounds to 8 wraps to 0.
        int slot = Math.round((360 - rotation) % 360 / (360f / slots)) % slots;
        DialogTurntableR result = showing(DialogTurntableR.class);
        assertEquals(wheel.getItems().get(slot).getTitle(), ((TextView) result.findViewById(R.id.tv_title)).getText().toString());

        View claim = result.findViewById(R.id.ll_sure).getVisibility() == View.VISIBLE
                ? result.findViewById(R.id.ll_sure) : result.findViewById(R.id.tv_sure);
        // The chosen claim button may start disabled, so the test waits until it can be tapped.
        waitFor(claim::isEnabled);
        // Recording the toast count lets the wait below detect a new toast rather than an older
        // one.
        int toasts = ShadowToast.shownToastCount();
        claim.performClick();
        waitFor(() -> !result.isShowing() && ShadowToast.shownToastCount() > toasts);
        String message = ShadowToast.getTextOfLatestToast();
        // 谢谢参与 means nothing was won, and 0 is used; otherwise the number is cut out of the
        // message, so 恭喜获得30金豆 gives 30.
        String won = message.equals("谢谢参与") ? "0" : message.replace("恭喜获得", "").replace("金豆", "");
        waitFor(() -> beans().equals("金豆 " + won));
        // The server's bean count must equal the prize the toast named.
        assertEquals(Integer.parseInt(won), call(UserManager::taskAccount).getBean());
    }

    @Test
    public void theTreasureBoxOpensOnceThenCountsDown() throws InterruptedException {
        openTab();
        // The box is ready with a prize of 20 once the label reads 可领取+20.
        waitFor(() -> tab.llBox.getVisibility() == View.VISIBLE && tab.tvTaskBox.getText().toString().equals("可领取+20"));
        tab.laTaskBox.performClick();
        waitFor(() -> beans().equals("金豆 20") && !tab.laTaskBox.isEnabled());
        String left = tab.tvTaskBox.getText().toString();
        // The countdown starts near ten minutes; either prefix is accepted, since a second may
        // pass before it is read.
        assertTrue(left, left.startsWith("00:10:0") || left.startsWith("00:09:"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Advancing 3 s must lower the text; a plain string comparison works because the HH:MM:SS
        // format has fixed width.
        assertTrue(tab.tvTaskBox.getText().toString().compareTo(left) < 0);
        // The server agrees on the 20 beans from the box.
        assertEquals(20, call(UserManager::taskAccount).getBean());
    }

    @Test
    public void feedingFillsTheRedBagWhichOpensIntoCash() throws InterruptedException {
        TestSupport.<String>call(l -> UserManager.taskRecevice(BIND_MOBILE_TASK, false, l));
        openTab();
        tab.btTaskEat.performClick();
        waitFor(() -> tab.laTaskRedbag.getVisibility() == View.VISIBLE);
        // Feeding spends all 100 beans and brings the bag out.
        assertEquals("金豆 0", beans());
        assertEquals(View.GONE, tab.btTaskEat.getVisibility());

        tab.laTaskRedbag.performClick();
        waitFor(() -> showing(DialogRedBag.class) != null);
        DialogRedBag redBag = showing(DialogRedBag.class);
        // The bag opens for 0.3元.
        assertEquals("+0.3元", ((TextView) redBag.findViewById(R.id.tv_money)).getText().toString());
        redBag.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> tab.tvTaskMoney.getText().toString().equals("0.3元"));
        // After the cash is paid, the progress restarts at 0 against a target of 600 instead of
        // 100, and the feed button returns.
        assertEquals("0/600", tab.tvTaskProgress.getText().toString());
        assertEquals(View.VISIBLE, tab.btTaskEat.getVisibility());
    }
}
