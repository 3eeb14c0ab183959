package com.mb.jiaoguo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogLogin;
import com.mb.jiaoguo.dialog.DialogReflect;
import com.mb.jiaoguo.enums.CodeEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.TaskResponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The long-video detail as a user drives it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailActivityTest {
    /** A published long video of the seed: "猫咪第一次见到雪", 56 likes. */
    private static final String VIDEO = "301000000000000001";

    @Before
    public void setUp() {
        BackendServer.shared().reset();
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000007").commit();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The server's answer to a call, waited for on the main looper. */
    private static <T> T fetch(Consumer<ResponseResultListener<T>> request) throws InterruptedException {
        Object[] answer = new Object[2];
        request.accept(new ResponseResultListener<T>() {
            @Override
            public void success(T returnMsg, String message) {
                answer[0] = returnMsg;
                answer[1] = true;
            }

            @Override
            public void failed(String resCode, String message) {
                answer[1] = false;
            }
        });
        idleUntil(() -> answer[1] != null);
        assertEquals(true, answer[1]);
        @SuppressWarnings("unchecked") T data = (T) answer[0];
        return data;
    }

    /** Keeps the account as the app does after registering or logging in. */
    private static void keep(LoginResponse login) {
        SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, login.getAccessToken())
                .putInt(SpfKey.USERTYPE, login.getUserType()).commit();
    }

    private static void phoneLogin() throws InterruptedException {
        String phone = "13800138007";
        UserManager.code(phone, CodeEnum.Register.getType(), null);
        idleUntil(() -> BackendServer.shared().smsCode(phone) != null);
        keep(fetch(l -> UserManager.login(phone, BackendServer.shared().smsCode(phone), l)));
    }

    private static VideoResponse detail() throws InterruptedException {
        return fetch(l -> UserManager.getVideoDetail(VIDEO, l));
    }

    private static HomeDetailActivity open(ActivityController<HomeDetailActivity>[] keep) throws InterruptedException {
        ActivityController<HomeDetailActivity> controller = Robolectric.buildActivity(HomeDetailActivity.class,
                new Intent().putExtra("videoId", VIDEO)).setup();
        keep[0] = controller;
        HomeDetailActivity activity = controller.get();
        idleUntil(() -> activity.tvDetailTitle.getText().length() > 0);
        return activity;
    }

    @Test
    public void openingAVideoPlaysItReportsTheViewAndOpensARecommendedOne() throws InterruptedException {
        keep(fetch(UserManager::register));
        int views = detail().getVideoInfo().getView();
        @SuppressWarnings("unchecked") ActivityController<HomeDetailActivity>[] controller = new ActivityController[1];
        HomeDetailActivity activity = open(controller);
        assertEquals("猫咪第一次见到雪", activity.tvDetailTitle.getText().toString());
        idleUntil(() -> activity.videoView.isPlaying());
        idleUntil(() -> views(1 + views));
        // Leaving the screen ends the view, so coming back begins (and counts) a new one.
        controller[0].pause();
        assertFalse(activity.videoView.isPlaying());
        controller[0].resume();
        assertTrue(activity.videoView.isPlaying());
        idleUntil(() -> views(2 + views));

        idleUntil(() -> activity.recyclerDetail.getChildCount() > 0);
        activity.recyclerDetail.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fetch((Consumer<ResponseResultListener<List<VideoResponse>>>) l -> UserManager.getRecommendVideo(VIDEO, l)).get(0).getId(),
                next.getStringExtra("videoId"));
        assertTrue(activity.isFinishing());
    }

    private static boolean views(int expected) {
        try {
            return detail().getVideoInfo().getView() == expected;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void likeAndCollectChangeOnTheServerAndInTheView() throws InterruptedException {
        @SuppressWarnings("unchecked") ActivityController<HomeDetailActivity>[] controller = new ActivityController[1];
        HomeDetailActivity activity = open(controller);
        // A visitor is asked to log in, and nothing changes.
        activity.llDetailZa.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLogin);
        assertFalse(detail().getVideoInfo().isIsApprove());

        phoneLogin();
        activity.llDetailZa.performClick();
        idleUntil(() -> activity.llDetailZa.isSelected());
        assertEquals("57", activity.tvDetailZa.getText().toString());
        VideoResponse liked = detail();
        assertTrue(liked.getVideoInfo().isIsApprove());
        assertEquals(57, liked.getVideoInfo().getApprove());

        activity.llDetailCollection.performClick();
        idleUntil(() -> activity.llDetailCollection.isSelected());
        assertTrue(detail().getVideoInfo().isCollect());

        // A second tap takes the like back.
        activity.llDetailZa.performClick();
        idleUntil(() -> !activity.llDetailZa.isSelected());
        assertEquals("56", activity.tvDetailZa.getText().toString());
        assertFalse(detail().getVideoInfo().isIsApprove());
    }

    @Test
    public void sharingAVideoReachesTheShareStandInWithTheServersPayload() throws InterruptedException {
        keep(fetch(UserManager::register));
        @SuppressWarnings("unchecked") ActivityController<HomeDetailActivity>[] controller = new ActivityController[1];
        HomeDetailActivity activity = open(controller);
        ShareAction before = ShareAction.lastShare();
        // Without WeChat nothing is shared.
        activity.llWx.performClick();
        idleUntil(() -> "您未安装微信，请安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(before, ShareAction.lastShare());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        activity.llWx.performClick();
        idleUntil(() -> ShareAction.lastShare() != before);
        ShareAction share = ShareAction.lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("http://127.0.0.1:18866/s/" + VIDEO, share.getMedia().toUrl());
        assertEquals("猫咪第一次见到雪", share.getMedia().getTitle());
        assertEquals("小橙子的视频，快来看看", share.getMedia().getDescription());
        assertEquals(detail().getOss() + detail().getThumbnail(), share.getMedia().getThumbImage().toUrl());
        // The share that went out counts for the day's share task.
        idleUntil(() -> shareTaskStatus() == 3);

        // The sheet's moments item shares the same page.
        activity.ivMore.performClick();
        idleUntil(() -> latestPopup() != null && latestPopup().isShowing());
        clickItem(latestPopup(), "朋友圈");
        idleUntil(() -> ShareAction.lastShare() != share);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare().getPlatform());
        assertEquals("http://127.0.0.1:18866/s/" + VIDEO, ShareAction.lastShare().getMedia().toUrl());
    }

    private static int shareTaskStatus() {
        try {
            for (TaskResponse group : fetch(UserManager::taskList)) {
                for (TaskResponse.ListsBean task : group.getLists()) {
                    if (task.getCode().equals("share_1")) {
                        return task.getStatus();
                    }
                }
            }
            return 0;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the sheet's item with this label. */
    private static void clickItem(PopupWindow popup, String label) {
        for (int row : new int[]{R.id.home_ll_share, R.id.home_ll_operate}) {
            LinearLayout items = popup.getContentView().findViewById(row);
            for (int i = 0; i < items.getChildCount(); i++) {
                if (((TextView) items.getChildAt(i)).getText().toString().equals(label)) {
                    items.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no item " + label);
    }

    @Test
    public void aReportReachesTheServerAndAnEmptyOneIsRefused() throws InterruptedException {
        @SuppressWarnings("unchecked") ActivityController<HomeDetailActivity>[] controller = new ActivityController[1];
        HomeDetailActivity activity = open(controller);
        activity.ivMore.performClick();
        idleUntil(() -> latestPopup() != null && latestPopup().isShowing());
        clickItem(latestPopup(), "举报");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogReflect);
        assertFalse(latestPopup().isShowing());
        EditText title = dialog.findViewById(R.id.et_title);
        EditText content = dialog.findViewById(R.id.et_context);
        View submit = dialog.findViewById(R.id.bt_submit);

        title.setText("   ");
        submit.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("标题党");
        submit.performClick();
        assertEquals("请输入举报/投诉内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertTrue(BackendServer.shared().reports().isEmpty());

        content.setText("视频内容与标题不符");
        submit.performClick();
        assertFalse(dialog.isShowing());
        idleUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> reports = BackendServer.shared().reports();
        assertEquals(1, reports.size());
        assertEquals(VIDEO, reports.get(0).get("videoId"));
        assertEquals("标题党", reports.get(0).get("name"));
        assertEquals("视频内容与标题不符", reports.get(0).get("content"));
    }
}
