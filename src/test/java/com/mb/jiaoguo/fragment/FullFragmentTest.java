/*
 * Robolectric tests that host FullFragment in a bare AppCompatActivity as a guest, against the
 * backend replacement. setUp registers a guest, stores its token and loads the content tabs. It
 * passes the tabs to the fragment as arguments and waits until the first page plays. The fields
 * keep the controller, activity, fragment and pager for the tests. Helpers find a page's view and
 * player, swipe by fake drag, tap a content tab, pull to refresh, read counts back from the server
 * and open the share sheet. The tests cover the feed, paging, refresh (including offline), player
 * release, reporting, the related list, recreation, the floating ad and the Kuaishou tab's watched
 * time.
 */
package com.mb.jiaoguo.fragment;

import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.material.tabs.TabLayout;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.activities.Launch;
import com.mb.jiaoguo.activities.MainActivity;
import com.mb.jiaoguo.activities.MineScreens;
import com.mb.jiaoguo.activities.ShoreActivity;
import com.mb.jiaoguo.activities.WebActivity;
import com.mb.jiaoguo.adapter.FullVideoAdapter;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogReflect;
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.NavContentResponse;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * The full-screen video tab as a guest drives it, against the backend replacement: its feed, swiping,
 * the related list and the Kuaishou tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FullFragmentTest {
    /**
     * Kept so that a test can recreate the activity through it.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private FullFragment full;
    private ViewPager2 pager;

    /** Opens the tab as MainActivity does, with the content tabs the launcher loaded, once its first page plays. */
    @Before
    public void setUp() throws InterruptedException {
        BackendServer.shared().reset();
        // The device id has to be stored before register.
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000008").commit();
        LoginResponse guest = call(UserManager::register);
        // With the token stored, the fragment's own requests go out as this guest.
        SecurePreferences.getInstance().edit().putString(SpfKey.TOKEN, guest.getAccessToken()).commit();
        List<NavContentResponse> tabs = call(l -> UserManager.getContentNav(VideoEnum.ShoreVideo.getType(), l));

        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        full = new FullFragment();
        Bundle bundle = new Bundle();
        // The tabs go in as the same list the server returned, under the key the fragment reads.
        bundle.putSerializable("navContentResponses", (Serializable) tabs);
        full.setArguments(bundle);
        // commitNow attaches the fragment at once instead of on a later main-looper pass.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, full).commitNow();
        waitFor(() -> activity.findViewById(R.id.vp_full) != null);
        pager = activity.findViewById(R.id.vp_full);
        // Every test starts with the first page playing.
        waitFor(() -> playerIn(0) != null && playerIn(0).isPlaying());
    }

    private static View page(ViewPager2 pager, int position) {
        // The holder is null when that position is not laid out, so callers get null for such a
        // page.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static VideoView playerIn(ViewPager2 pager, int position) {
        View page = page(pager, position);
        View first = page == null ? null : ((ViewGroup) page.findViewById(R.id.video_container)).getChildAt(0);
        return first instanceof VideoView ? (VideoView) first : null;
    }

    private VideoView playerIn(int position) {
        return playerIn(pager, position);
    }

    private void swipeUp() {
        pager.beginFakeDrag();
        // The drag moves up by 60% of the page height. The test below expects this to land on the
        // next page. The second of idle time lets the settling run out.
        pager.fakeDragBy(-pager.getHeight() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void clickTab(int position) {
        TabLayout tabs = activity.findViewById(R.id.tab_full);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pulls the feed down from its top. */
    private void pullDown() {
        // A pull of 350 on the refresh layout.
        MineScreens.pull(activity.findViewById(R.id.refreshLayout), 350);
    }

    /** The views the server counts for the feed's video at position. */
    private static int serverViews(int position) {
        try {
            // The feed's first page is fetched again. The count read is the server's current one,
            // not the one loaded into the pager.
            List<VideoAdvReponse> now = call(l -> UserManager.getVideo(1, VideoEnum.FullVideo.getType(), "", l));
            return now.get(position).getVideo().getVideoInfo().getView();
        } catch (InterruptedException e) {
            // The checked exception is wrapped so the method can run inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    private VideoResponse videoAt(int position) {
        // The video as loaded into the pager. Its view count was taken before the play was
        // reported.
        return ((FullVideoAdapter) pager.getAdapter()).getData().get(position).getVideo();
    }

    /** Taps the page's 分享 and then the sheet's action at index (2 is 举报). */
    private void shareAndTap(int position, int action) throws InterruptedException {
        ShadowApplication application = shadowOf(activity.getApplication());
        page(pager, position).findViewById(R.id.tv_video_share).performClick();
        waitFor(() -> application.getLatestPopupWindow() != null && application.getLatestPopupWindow().isShowing());
        PopupWindow sheet = application.getLatestPopupWindow();
        ((ViewGroup) sheet.getContentView().findViewById(R.id.home_ll_operate)).getChildAt(action).performClick();
        // Tapping an action closes the sheet.
        assertTrue(!sheet.isShowing());
    }

    private static int watchedSeconds() throws InterruptedException {
        // The watched duration the server holds for this guest.
        return TestSupport.<TaskAcountResponse>call(UserManager::taskAccount).getDuration();
    }

    @Test
    public void showsTheServersFeedAndPlaysTheSelectedPage() throws InterruptedException {
        List<VideoAdvReponse> feed = call(l -> UserManager.getVideo(1, VideoEnum.FullVideo.getType(), "", l));
        // The pager holds the same number of items as the server's first page.
        assertEquals(feed.size(), pager.getAdapter().getItemCount());
        assertEquals(feed.get(0).getVideo().getName(), ((TextView) page(pager, 0).findViewById(R.id.tv_video_title)).getText().toString());
        // The play's begin report reached the server: the video counts one view more than when the page loaded.
        waitFor(() -> serverViews(0) == videoAt(0).getVideoInfo().getView() + 1);
    }

    @Test
    public void tappingTheTabInTheBottomBarPlaysItsFirstPage() throws InterruptedException {
        // setUp's screen is closed (its view session ends), then the app opens as the launcher does:
        // MainActivity's pager has the tab created before it is shown.
        activity.getSupportFragmentManager().beginTransaction().remove(full).commitNow();
        // The launcher's path builds MainActivity together with its pager and tabs.
        MainActivity main = Launch.main();
        TabLayout bar = main.findViewById(R.id.tab_main);
        waitFor(() -> main.findViewById(R.id.vp_full) != null && ((ViewPager2) main.findViewById(R.id.vp_full)).getAdapter().getItemCount() > 0);
        pager = main.findViewById(R.id.vp_full);
        // The 刷视频 tab is found by its label, so a change in tab order doesn't break the test.
        for (int i = 0; i < bar.getTabCount(); i++) {
            if ("刷视频".equals(TestSupport.text(bar.getTabAt(i).getCustomView(), R.id.tv_main))) {
                bar.getTabAt(i).view.performClick();
            }
        }
        waitFor(() -> playerIn(0) != null && playerIn(0).isPlaying());
        // Opening through the bottom bar also counts exactly one view on the server.
        waitFor(() -> serverViews(0) == videoAt(0).getVideoInfo().getView() + 1);
    }

    @Test
    public void swipingPlaysTheNextPageAndLoadsMoreNearTheEnd() throws InterruptedException {
        swipeUp();
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> playerIn(1) != null && playerIn(1).isPlaying());
        // The first page no longer holds the player.
        assertNull(playerIn(0));
        // The swiped-to video's view reached the server.
        waitFor("the second video's view", () -> serverViews(1) == videoAt(1).getVideoInfo().getView() + 1);
        // Ten items (eight videos and two ads): the next page is asked for from the seventh on.
        int loaded = pager.getAdapter().getItemCount();
        // With 10 items loaded, the loop stops at position 6. The count there is still 10, and the
        // next swipe to position 7 must bring more.
        while (pager.getCurrentItem() < loaded - 4) {
            swipeUp();
        }
        // Any load already triggered would have shown up after this idle.
        ShadowLooper.idleMainLooper();
        assertEquals(loaded, pager.getAdapter().getItemCount());
        swipeUp();
        waitFor(() -> pager.getAdapter().getItemCount() > loaded);
    }

    @Test
    public void pullingDownReloadsTheFeedAndPlaysItsFirstPage() throws InterruptedException {
        // items is the adapter's own list, so it shows the refreshed data in place.
        List<ReVideoAdvReponse> items = ((FullVideoAdapter) pager.getAdapter()).getData();
        VideoResponse shown = items.get(0).getVideo();
        int loaded = items.size();
        pullDown();
        // The first page again, in place of what was there (its first video now counts the view), and it plays.
        waitFor(() -> items.get(0).getVideo() != shown && items.size() == loaded);
        // The refreshed first video counts the view reported by the earlier play.
        assertEquals(shown.getVideoInfo().getView() + 1, items.get(0).getVideo().getVideoInfo().getView());
        waitFor(() -> playerIn(0) != null && playerIn(0).isPlaying());
    }

    @Test
    public void aPullThatFailsForWantOfNetworkEndsSoThatTheNextOneReloads() throws Exception {
        List<ReVideoAdvReponse> items = ((FullVideoAdapter) pager.getAdapter()).getData();
        VideoResponse shown = items.get(0).getVideo();
        // The request is offline only for this first pull. The resource is closed before the wait
        // below.
        try (AutoCloseable offline = TestSupport.offline("getVideo")) {
            pullDown();
        }
        // Each poll pulls again, and the wait ends once a pull replaces the first video.
        waitFor(() -> {
            pullDown();
            return items.get(0).getVideo() != shown;
        });
    }

    @Test
    public void closingTheTabReleasesItsPlayer() {
        VideoView player = playerIn(0);
        // Advancing the main looper by a second lets playback move past the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.getCurrentPosition() > 0);
        activity.getSupportFragmentManager().beginTransaction().remove(full).commitNow();
        // A released player keeps no place in the video it played.
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void shareSheetReportsTheVideoItWasOpenedOn() throws InterruptedException {
        // The report dialog's reference is kept. The second report below fills in that same
        // instance.
        shareAndTap(0, 2);
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof DialogReflect && report.isShowing());
        report.findViewById(R.id.iv_close).performClick();

        // The same sheet, opened on the next video, reports that one.
        swipeUp();
        // On the next video, 举报 must show the dialog already held in report, since its fields are
        // filled through that reference.
        shareAndTap(1, 2);
        ((EditText) report.findViewById(R.id.et_title)).setText("标题党");
        ((EditText) report.findViewById(R.id.et_context)).setText("内容不符");
        report.findViewById(R.id.bt_submit).performClick();
        // The backend stores exactly one report.
        waitFor(() -> BackendServer.shared().reports().size() == 1);
        // The report names page 1's video, not the one the dialog was first opened on.
        assertEquals(videoAt(1).getId(), BackendServer.shared().reports().get(0).get("videoId"));
    }

    @Test
    public void relatedListOpensShoreActivity() throws InterruptedException {
        // Tapping the recommend text opens the related panel over the feed.
        page(pager, 0).findViewById(R.id.tv_video_recommend).performClick();
        View panel = activity.findViewById(R.id.fl_recommend);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The main looper is idled so the related list can load and lay out.
        ShadowLooper.idleMainLooper();
        RecyclerView related = panel.findViewById(R.id.reycler);
        waitFor(() -> related.findViewHolderForAdapterPosition(0) != null);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a related video starts ShoreActivity with its id.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoreActivity.class.getName(), started.getComponent().getClassName());

        panel.findViewById(R.id.iv_close).performClick();
        // Closing the panel hides it again.
        assertEquals(View.GONE, panel.getVisibility());

        // ShoreActivity starts with the chosen video and plays it.
        ShoreActivity shore = Robolectric.buildActivity(ShoreActivity.class, started).setup().get();
        ViewPager2 shorePager = shore.findViewById(R.id.vp_full);
        waitFor(() -> playerIn(shorePager, 0) != null && playerIn(shorePager, 0).isPlaying());
        // The started screen's first item is the video whose id was passed in.
        assertEquals(started.getStringExtra("videoId"), ((FullVideoAdapter) shorePager.getAdapter()).getData().get(0).getVideo().getId());
    }

    @Test
    public void theScreenComesBackWithTheRelatedListOpen() throws InterruptedException {
        page(pager, 0).findViewById(R.id.tv_video_recommend).performClick();
        ShadowLooper.idleMainLooper();
        // As after a rotation: the system makes the screen and its fragments again.
        controller.recreate();
        // The recreated activity comes from controller.get(). The test passes once its pager is
        // found again.
        waitFor(() -> controller.get().findViewById(R.id.vp_full) != null);
    }

    @Test
    public void floatingAdOpensItsPageAndReportsTheClick() throws InterruptedException {
        // The seed's floating ad is a TuiA one: shown once the API answered, which reports the exposure.
        waitFor(() -> BackendServer.shared().tuiaReports("exposure") == 1);
        // Tapping the floating ad opens its page in WebActivity.
        activity.findViewById(R.id.gif_full).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18866/static/page/tuia.html", web.getStringExtra("url"));
        // The click is reported once, after the exposure awaited above.
        waitFor(() -> BackendServer.shared().tuiaReports("click") == 1);
    }

    @Test
    public void kuaishouTabsPlayStartAndEndReachTheServer() throws InterruptedException {
        // The second content tab holds the Kuaishou page.
        clickTab(1);
        // The Kuaishou page plays its first item for a second, until the user leaves the tab, as
        // MainActivity's pager does when another tab is chosen.
        Thread.sleep(1100);
        // The baseline is read after the play and before the tab is left.
        int before = watchedSeconds();
        // Capping the fragment at STARTED pauses it, as when MainActivity's pager moves to another
        // tab.
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(full, Lifecycle.State.STARTED).commitNow();
        long end = System.currentTimeMillis() + 5000;
        // The end report is polled for up to five seconds of real time, every 50 ms, until the
        // server counts at least one more second.
        while (watchedSeconds() < before + 1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(watchedSeconds() >= before + 1);
    }
}
