/*
 * Drives HomeDetailActivity through Robolectric against the shared BackendServer, which setUp
 * resets before every test so that likes, collections, views, reports and task states start from
 * the seed. Each test opens the screen with open(), which builds the activity with the video id
 * extra and polls until the title is filled. It then taps views and checks both the screen and the
 * server state, read back through UserManager calls wrapped by call(). guest() and phoneUser() are
 * called before the steps whose outcome depends on the account. Helpers find a recommended row by
 * its title, read the share task's status, fetch the latest popup and tap a sheet item by its
 * label.
 */
package com.mb.jiaoguo.activities;

import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.guest;
import static com.mb.jiaoguo.TestSupport.phoneUser;
import static com.mb.jiaoguo.TestSupport.text;
import static com.mb.jiaoguo.TestSupport.views;
import static com.mb.jiaoguo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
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
        // Resetting the singleton backend keeps one test's likes, collections, views and reports
        // out of the next test. This matters because the assertions compare exact counts, such as
        // 56 becoming 57.
        BackendServer.shared().reset();
        // Stores a device identifier in secure preferences before any screen or request starts, so
        // the code under test finds one already set.
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000007").commit();
    }

    /**
     * Reads the detail straight from the server. The returned value is used for comparison, so the
     * assertions check server state rather than what the activity holds.
     */
    private static VideoResponse detail() throws InterruptedException {
        return call(l -> UserManager.getVideoDetail(VIDEO, l));
    }

    /** Opens the video's detail and waits for it to arrive. */
    private static ActivityController<HomeDetailActivity> open() throws InterruptedException {
        // setup() takes the activity through create, start and resume. The detail load still
        // arrives later, so the title is polled instead of being read at once.
        ActivityController<HomeDetailActivity> controller = Robolectric.buildActivity(HomeDetailActivity.class,
                new Intent().putExtra("videoId", VIDEO)).setup();
        // A non-empty title marks the moment the detail reply has been applied, and every later
        // step in a test relies on that.
        waitFor("the video detail", () -> controller.get().tvDetailTitle.getText().length() > 0);
        return controller;
    }

    @Test
    public void openingAVideoPlaysItReportsTheViewAndOpensARecommendedOne() throws InterruptedException {
        guest();
        // The count is read before the screen opens, so the report check expects exactly one more.
        // For example, a seed count of N must become N + 1 once the screen reports the view.
        int views = detail().getVideoInfo().getView();
        HomeDetailActivity activity = open().get();
        assertEquals("猫咪第一次见到雪", activity.tvDetailTitle.getText().toString());
        waitFor("the video to play", () -> activity.videoView.isPlaying());
        waitFor("the view report", () -> views(VIDEO) == 1 + views);

        // Rows exist only after the recommendation reply is handled, so the click waits for a
        // first child.
        waitFor("the recommended videos", () -> activity.recyclerDetail.getChildCount() > 0);
        activity.recyclerDetail.getChildAt(0).performClick();
        // The expected id is the first item of the same recommendation list fetched from the
        // server, so the row order and the server order must agree. The click must also finish
        // this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The explicit Consumer cast gives call() the listener's list type, which it could not
        // infer from the method reference alone.
        assertEquals(call((Consumer<ResponseResultListener<List<VideoResponse>>>) l -> UserManager.getRecommendVideo(VIDEO, l)).get(0).getId(),
                next.getStringExtra("videoId"));
        assertTrue(activity.isFinishing());
    }

    /** The row of the recommended video with this name, or null. */
    private static View recommended(HomeDetailActivity activity, String name) {
        // Only attached children are scanned, so a row that is not laid out is not found and null
        // comes back.
        for (int i = 0; i < activity.recyclerDetail.getChildCount(); i++) {
            if (text(activity.recyclerDetail.getChildAt(i), R.id.tv_title).equals(name)) {
                return activity.recyclerDetail.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aRecommendedShortVideoOpensInTheShortVideoDetail() throws InterruptedException {
        // Picks the first recommendation whose type is not 1. get() throws if there is no such
        // video, which fails the test before any screen opens.
        VideoResponse shortVideo = call((Consumer<ResponseResultListener<List<VideoResponse>>>) l -> UserManager.getRecommendVideo(VIDEO, l))
                .stream().filter(v -> v.getType() != 1).findFirst().get();
        String name = shortVideo.getName();
        HomeDetailActivity activity = open().get();
        // The row is found by its name because the test does not fix the row's position in the
        // list.
        waitFor("the recommended short video", () -> recommended(activity, name) != null);
        recommended(activity, name).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A recommendation of that other type must route to ShortDetailActivity, carrying the same
        // videoId extra.
        assertEquals(ShortDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shortVideo.getId(), next.getStringExtra("videoId"));
    }

    @Test
    public void likeAndCollectChangeOnTheServerAndInTheView() throws InterruptedException {
        HomeDetailActivity activity = open().get();
        // A visitor is asked to log in, and nothing changes.
        activity.llDetailZa.performClick();
        // The login dialog is checked right after the tap, and the server detail then confirms
        // that no like was recorded.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLogin);
        assertFalse(detail().getVideoInfo().isIsApprove());

        // After switching to a phone user, the same tap likes the video. The count moves from the
        // seed's 56 to 57, both on screen and on the server.
        phoneUser();
        activity.llDetailZa.performClick();
        waitFor("the like", () -> activity.llDetailZa.isSelected());
        assertEquals("57", activity.tvDetailZa.getText().toString());
        VideoResponse liked = detail();
        assertTrue(liked.getVideoInfo().isIsApprove());
        assertEquals(57, liked.getVideoInfo().getApprove());

        // The collect view gets the same toggle treatment, and the server's collect flag confirms
        // the change.
        activity.llDetailCollection.performClick();
        waitFor("the collection", () -> activity.llDetailCollection.isSelected());
        assertTrue(detail().getVideoInfo().isCollect());

        // A second tap takes the like back.
        activity.llDetailZa.performClick();
        // The second tap returns the count to 56, so the un-like subtracts exactly what the first
        // tap added.
        waitFor("the like taken back", () -> !activity.llDetailZa.isSelected());
        assertEquals("56", activity.tvDetailZa.getText().toString());
        assertFalse(detail().getVideoInfo().isIsApprove());
    }

    @Test
    public void sharingAVideoReachesTheShareStandInWithTheServersPayload() throws InterruptedException {
        guest();
        HomeDetailActivity activity = open().get();
        // The latest share is captured by identity, so any later share can be detected with != or
        // assertSame, whatever earlier tests left behind.
        ShareAction before = ShareAction.lastShare();
        // Without WeChat nothing is shared.
        activity.llWx.performClick();
        // With the package absent, the tap only shows this toast, and the unchanged share
        // reference proves that nothing went out.
        waitFor("the toast", () -> "您未安装微信，请安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(before, ShareAction.lastShare());

        // Installing a package under this name through the shadow package manager is what lets the
        // second tap pass the install check.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        activity.llWx.performClick();
        waitFor("the share", () -> ShareAction.lastShare() != before);
        ShareAction share = ShareAction.lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        // The link, title, description and thumbnail come from the server's payload. The thumbnail
        // URL is the detail's oss prefix followed by its thumbnail path.
        assertEquals("http://127.0.0.1:18866/s/" + VIDEO, share.getMedia().toUrl());
        assertEquals("猫咪第一次见到雪", share.getMedia().getTitle());
        assertEquals("小橙子的视频，快来看看", share.getMedia().getDescription());
        assertEquals(detail().getOss() + detail().getThumbnail(), share.getMedia().getThumbImage().toUrl());
        // The share that went out counts for the day's share task.
        waitFor("the share task", () -> shareTaskStatus() == 3);

        // The sheet's moments item shares the same page.
        activity.ivMore.performClick();
        // The sheet is found through the application shadow's latest PopupWindow rather than
        // through the activity's own fields.
        waitFor("the share sheet", () -> latestPopup() != null && latestPopup().isShowing());
        // Picking the moments item must share the same page on the WEIXIN_CIRCLE platform, as a
        // new ShareAction distinct from the previous one.
        clickItem(latestPopup(), "朋友圈");
        waitFor("the share to moments", () -> ShareAction.lastShare() != share);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShare().getPlatform());
        assertEquals("http://127.0.0.1:18866/s/" + VIDEO, ShareAction.lastShare().getMedia().toUrl());
    }

    /**
     * Walks every group of the server's task list and returns the status of the task coded
     * share_1, or 0 when no group holds it. The InterruptedException from call() becomes an
     * AssertionError, so the method can serve as a waitFor condition.
     */
    private static int shareTaskStatus() {
        try {
            for (TaskResponse group : call(UserManager::taskList)) {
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
        // Reads the popup through the application's shadow, since the sheet is not reached through
        // any view the test holds.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the sheet's item with this label. */
    private static void clickItem(PopupWindow popup, String label) {
        // Searches the share row first and then the operate row. Each child is cast to TextView,
        // and a label found in neither row fails with an AssertionError that names it.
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
        HomeDetailActivity activity = open().get();
        activity.ivMore.performClick();
        waitFor("the share sheet", () -> latestPopup() != null && latestPopup().isShowing());
        clickItem(latestPopup(), "举报");
        // Choosing the report item opens DialogReflect, and the sheet must already be closed by
        // then.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogReflect);
        assertFalse(latestPopup().isShowing());
        EditText title = dialog.findViewById(R.id.et_title);
        EditText content = dialog.findViewById(R.id.et_context);
        View submit = dialog.findViewById(R.id.bt_submit);

        // A title of only spaces still gets the title prompt, so blank input counts as missing.
        title.setText("   ");
        submit.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("标题党");
        submit.performClick();
        assertEquals("请输入举报/投诉内容", ShadowToast.getTextOfLatestToast());
        // With the content missing, the dialog stays open for correction.
        assertTrue(dialog.isShowing());
        // The main looper is drained so that anything queued by the refused submits has run before
        // the report list is checked to be empty.
        ShadowLooper.idleMainLooper();
        assertTrue(BackendServer.shared().reports().isEmpty());

        content.setText("视频内容与标题不符");
        submit.performClick();
        // A valid submit closes the dialog at once. The success toast follows the server reply,
        // hence the wait.
        assertFalse(dialog.isShowing());
        waitFor("the report", () -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps each report as a map. Exactly one is expected, holding the video id,
        // the title under name and the text under content.
        List<Map<String, Object>> reports = BackendServer.shared().reports();
        assertEquals(1, reports.size());
        assertEquals(VIDEO, reports.get(0).get("videoId"));
        assertEquals("标题党", reports.get(0).get("name"));
        assertEquals("视频内容与标题不符", reports.get(0).get("content"));
    }
}
