/*
 * Drives the home tab through Robolectric against a BackendServer that setUp resets before each
 * test, so every test starts from the same seed data. setUp hosts a HomeFragment in a plain
 * FragmentActivity and waits for its three tabs. shownPage then finds the resumed
 * HomeChildFragment once its list has rows, and tapPlay and shareAndReport scroll an item into
 * view before clicking it so that its view holder exists. Most tests fetch the expected videos
 * with TestSupport.call and UserManager against the same server, then wait for the list to agree
 * with them.
 */
package com.mb.jiaoguo.fragment;

import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.showing;
import static com.mb.jiaoguo.TestSupport.text;
import static com.mb.jiaoguo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.activities.WebActivity;
import com.mb.jiaoguo.adapter.HomeAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.dialog.DialogReflect;
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.EventBusRequest;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.BackendServer;

/**
 * The home tab as a user drives it, hosted as MainActivity hosts it, against the backend
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** The seed's category of the home tab's second page, "搞笑". */
    private static final String CATEGORY = "110000000000000001";

    /**
     * Built fresh in every setUp; the activity's content view holds the fragment, and the
     * activity's shadow records the screens the tab starts.
     */
    private FragmentActivity activity;
    /**
     * The outer tab fragment; its child fragment manager holds the per-tab HomeChildFragment pages
     * that shownPage searches.
     */
    private HomeFragment fragment;

    @Before
    public void setUp() throws InterruptedException {
        // Resetting first gives each test the seed videos and empty report counters, so the share
        // test can wait for exactly one report and the ad test for exactly one exposure.
        BackendServer.shared().reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new HomeFragment();
        Bundle arguments = new Bundle();
        arguments.putString(Constants.TAB_NAME, "home");
        fragment.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so getView() is non-null when the waitFor
        // below reads the tab layout.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Three tabs means the categories have arrived; the category and offline tests rely on tab
        // index 1 existing.
        waitFor("the tabs", () -> ((TabLayout) fragment.getView().findViewById(R.id.tab_home)).getTabCount() == 3);
    }

    /** The list page of the selected tab, once its first videos are in. */
    private HomeChildFragment shownPage() throws InterruptedException {
        // A one-element array because the lambda cannot assign a local; it carries the found page
        // out of waitFor.
        HomeChildFragment[] page = new HomeChildFragment[1];
        waitFor("the shown page", () -> {
            for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
                // Only a resumed page counts, so a page the manager still holds but no longer
                // shows is skipped; if several are resumed, the last in the list wins.
                if (f instanceof HomeChildFragment && f.isResumed()) {
                    page[0] = (HomeChildFragment) f;
                }
            }
            // Waiting for child views as well as the page lets callers read view holders at once.
            return page[0] != null && page[0].recyclerHome.getChildCount() > 0;
        });
        return page[0];
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers scroll to it first or this throws.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Brings the item into view and taps its player cover. */
    private static View tapPlay(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; idling the main looper runs it, which is what
        // makes the holder read below exist.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The cover click starts playback, and the second idle lets the shared player move into
        // this item before the caller checks it.
        item.findViewById(R.id.prepare_view).performClick();
        ShadowLooper.idleMainLooper();
        return item;
    }

    /** Brings the item into view, taps its share and then the sheet's 举报; the report dialog. */
    private DialogReflect shareAndReport(RecyclerView list, int position) throws InterruptedException {
        // The same scroll-then-idle as in tapPlay, needed before the holder lookup.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_share).performClick();
        ShadowApplication application = shadowOf(activity.getApplication());
        // The sheet is a PopupWindow rather than a dialog, so it is found through the application
        // shadow's latest popup.
        waitFor("the share sheet", () -> application.getLatestPopupWindow() != null && application.getLatestPopupWindow().isShowing());
        PopupWindow sheet = application.getLatestPopupWindow();
        ((ViewGroup) sheet.getContentView().findViewById(R.id.home_ll_operate)).getChildAt(2).performClick();
        // No wait precedes this read, so the click on the sheet's third child must open the report
        // dialog synchronously.
        return (DialogReflect) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theHomeListShowsTheServersVideosAndLoadsTheNextPage() throws InterruptedException {
        // Page 1, the long-video type and an empty category form the query that the default tab's
        // list is compared against.
        List<VideoAdvReponse> firstPage = call(l -> UserManager.getVideo(1, VideoEnum.LongVideo.getType(), "", l));
        HomeChildFragment page = shownPage();
        RecyclerView list = page.recyclerHome;
        // Equal counts mean the list holds exactly the first page, with no extra rows.
        assertEquals(firstPage.size(), list.getAdapter().getItemCount());
        assertEquals(firstPage.get(0).getVideo().getName(), title(list, 0));

        // Playing one of the last three items asks for the next page.
        View item = tapPlay(list, firstPage.size() - 3);
        // Position size minus 3 is the first of the last three; with a page of 10 that is position
        // 7, covering items 7, 8 and 9.
        assertTrue(page.mVideoView.isPlaying());
        // The single video view is re-parented into the tapped item's container rather than one
        // player existing per row.
        assertSame(item.findViewById(R.id.player_container), page.mVideoView.getParent());
        List<VideoAdvReponse> secondPage = call(l -> UserManager.getVideo(2, VideoEnum.LongVideo.getType(), "", l));
        // The list must hold both pages back to back; pages of 10 and 10 give a count of 20.
        waitFor("the next page", () -> list.getAdapter().getItemCount() == firstPage.size() + secondPage.size());
        // Position firstPage.size() is the first row of the second page.
        list.scrollToPosition(firstPage.size());
        ShadowLooper.idleMainLooper();
        assertEquals(secondPage.get(0).getVideo().getName(), title(list, firstPage.size()));
    }

    @Test
    public void aLikeInTheDetailRelabelsOnlyTheLikedVideosRow() throws InterruptedException {
        List<VideoAdvReponse> firstPage = call(l -> UserManager.getVideo(1, VideoEnum.LongVideo.getType(), "", l));
        VideoResponse a = firstPage.get(0).getVideo();
        VideoResponse b = firstPage.get(1).getVideo();
        RecyclerView list = shownPage().recyclerHome;
        // A is opened from the list, and B, opened from A's recommendations, is liked there.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).performClick();
        // The like made in the detail screen reaches the list only as this event carrying B's id,
        // so the list has to find the row by id rather than by the opened item.
        EventBus.getDefault().post(new EventBusRequest(EventKey.HOME_ZA, b.getId()));
        ShadowLooper.idleMainLooper();
        // A's row keeps the server's count even though A was the video opened from the list.
        assertEquals(String.valueOf(a.getVideoInfo().getApprove()), text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_home_za));
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        // B's row shows the server's count plus one; B sits at position 1, so it is scrolled in
        // before its holder is read.
        assertEquals(String.valueOf(b.getVideoInfo().getApprove() + 1), text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_home_za));
    }

    @Test
    public void aCategoryTabShowsThatCategorysVideosAndPlaysThem() throws InterruptedException {
        HomeChildFragment first = shownPage();
        ((TabLayout) fragment.getView().findViewById(R.id.tab_home)).getTabAt(1).select();
        // Waiting for the first page to stop being resumed keeps shownPage from returning it
        // instead of the category page.
        waitFor("the first page to leave", () -> !first.isResumed());
        HomeChildFragment page = shownPage();
        // The same query as the default tab, but with the category of tab index 1.
        List<VideoAdvReponse> category = call(l -> UserManager.getVideo(1, VideoEnum.LongVideo.getType(), CATEGORY, l));
        assertEquals(category.size(), page.recyclerHome.getAdapter().getItemCount());
        assertEquals(category.get(0).getVideo().getName(), title(page.recyclerHome, 0));
        tapPlay(page.recyclerHome, 0);
        assertTrue(page.mVideoView.isPlaying());
    }

    @Test
    public void theShareSheetReportsTheVideoItWasOpenedOn() throws InterruptedException {
        List<VideoAdvReponse> firstPage = call(l -> UserManager.getVideo(1, VideoEnum.LongVideo.getType(), "", l));
        RecyclerView list = shownPage().recyclerHome;
        // Opening and closing the report once on item 0 means the second share below reuses a
        // sheet that was already opened on another video.
        shareAndReport(list, 0).findViewById(R.id.iv_close).performClick();

        // The same sheet, opened on the next video, reports that one.
        DialogReflect report = shareAndReport(list, 1);
        ((EditText) report.findViewById(R.id.et_title)).setText("标题党");
        ((EditText) report.findViewById(R.id.et_context)).setText("内容不符");
        // Submitting sends the report to the server, where the wait below counts it.
        report.findViewById(R.id.bt_submit).performClick();
        waitFor("the report", () -> BackendServer.shared().reports().size() == 1);
        // The report must carry item 1's id, not that of item 0, which the sheet was first opened
        // on.
        assertEquals(firstPage.get(1).getVideo().getId(), BackendServer.shared().reports().get(0).get("videoId"));
    }

    @Test
    public void aPageThatCannotLoadForWantOfNetworkTakesDownItsPlaceholders() throws Exception {
        HomeChildFragment first = shownPage();
        // Per the test's name, getVideo fails for want of network while this is open;
        // try-with-resources closes it when the block ends, even if the wait fails.
        try (AutoCloseable offline = TestSupport.offline("getVideo")) {
            ((TabLayout) fragment.getView().findViewById(R.id.tab_home)).getTabAt(1).select();
            waitFor("the placeholders and the loading dialog to go", () -> {
                for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
                    // The first page stays in the manager, so it is excluded by identity; only the
                    // newly resumed category page is checked.
                    if (f != first && f instanceof HomeChildFragment && f.isResumed()) {
                        // A HomeAdapter in place of the placeholders and no AlertDialog showing
                        // together mean that the failed load was cleaned up.
                        return ((HomeChildFragment) f).recyclerHome.getAdapter() instanceof HomeAdapter && showing(AlertDialog.class) == null;
                    }
                }
                // Until the category page is resumed, the condition stays false and waitFor keeps
                // idling.
                return false;
            });
        }
    }

    @Test
    public void theFloatingTuiaAdOpensItsPageAndIsReported() throws InterruptedException {
        // The exposure is reported without any tap, once the floating ad shows with the tab.
        waitFor("the exposure report", () -> BackendServer.shared().tuiaReports("exposure") == 1);
        fragment.getView().findViewById(R.id.gif_home).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it is read exactly
        // once here.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18866/static/page/tuia.html", web.getStringExtra("url"));
        // The click report is counted separately from the exposure and must reach one after the
        // tap.
        waitFor("the click report", () -> BackendServer.shared().tuiaReports("click") == 1);
    }
}
