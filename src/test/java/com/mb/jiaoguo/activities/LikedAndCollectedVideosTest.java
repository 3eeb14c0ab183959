/*
 * Checks the liked and collected video screens against a reset backend, logging in through
 * MineScreens before each test. Videos are liked or collected directly through UserManager, then
 * PraiseActivity or CollectionActivity is built and its RecyclerView rows are read or tapped. A
 * row's swipe-menu delete is reached as the first child of the row's third child view. Most
 * scenarios are written once, as helpers taking the screen class, the list id, the toggling
 * UserManager call and the server list call, and are run for both screens. Paging is driven with
 * pull() on the refresh layout and checked through adapter counts, with server failures switched
 * on and off by request name.
 */
package com.mb.jiaoguo.activities;

import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.text;
import static com.mb.jiaoguo.activities.MineScreens.pull;
import static com.mb.jiaoguo.activities.MineScreens.row;
import static com.mb.jiaoguo.activities.MineScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.PageResponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BiConsumer;

import backend.BackendServer;

/** The liked and the collected videos: their lists, paging, and a swipe delete. */
@RunWith(RobolectricTestRunner.class)
public class LikedAndCollectedVideosTest {
    private static final String LONG_VIDEO = "301000000000000001";

    @Before
    public void setUp() throws InterruptedException {
        // The reset comes before login so that the login lands on the fresh server state.
        BackendServer.shared().reset();
        MineScreens.login();
    }

    /** Opens the screen on a list holding the one video, then deletes it with the row's swipe menu. */
    private void showsAndSwipeDeletes(Class<? extends Activity> screen, int listId,
                                      BiConsumer<String, ResponseResultListener<String>> toggle,
                                      BiConsumer<Integer, ResponseResultListener<PageResponse<VideoResponse>>> serverList)
            throws InterruptedException {
        // A single toggle marks the video, so the screen opens on a one-row list. The server's
        // detail supplies the name and duration that the row must show.
        TestSupport.<String>call(l -> toggle.accept(LONG_VIDEO, l));
        VideoResponse video = call(l -> UserManager.getVideoDetail(LONG_VIDEO, l));
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(listId);
        View item = row(list, 0);
        assertEquals(video.getName(), text(item, R.id.tv_like_title));
        assertEquals(video.getDuration(), text(item, R.id.tv_like_duration));

        // The swipe menu lies after the row's own view; its one item is the delete.
        ((ViewGroup) ((ViewGroup) item).getChildAt(2)).getChildAt(0).performClick();
        // The adapter count reaching 0 shows the row was removed locally. The empty first page
        // from the server shows the delete was also sent there.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(TestSupport.<PageResponse<VideoResponse>>call(l -> serverList.accept(1, l)).getRows().isEmpty());
    }

    @Test
    public void aLikedVideoShowsAndASwipeDeleteUnlikesIt() throws InterruptedException {
        // The same getlike call that likes a video is passed in as the toggle, and the swipe
        // delete must leave the server's like list empty.
        showsAndSwipeDeletes(PraiseActivity.class, R.id.recycler_like, UserManager::getlike, UserManager::getlikeList);
    }

    @Test
    public void aCollectedVideoShowsAndASwipeDeleteUncollectsIt() throws InterruptedException {
        showsAndSwipeDeletes(CollectionActivity.class, R.id.recycler_collect, UserManager::getCollection, UserManager::getCollectList);
    }

    @Test
    public void afterASwipeDeleteALaterRowStillOpensItsOwnVideo() throws InterruptedException {
        // Liking three videos in this order puts the long video at the bottom. After row 0 is
        // deleted, two rows remain, and the tap at index 1 checks that a row after a removal still
        // opens its own video.
        for (String id : new String[]{LONG_VIDEO, "302000000000000001", "302000000000000002"}) {
            TestSupport.<String>call(l -> UserManager.getlike(id, l));
        }
        PraiseActivity activity = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_like);
        ((ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(2)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The last row, liked first, is the long video.
        ((ViewGroup) row(list, 1)).getChildAt(0).performClick();
        // The started detail screen must carry the long video's id.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(LONG_VIDEO, detail.getStringExtra("videoId"));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownStartsAgain() throws InterruptedException {
        for (int i = 1; i <= 11; i++) {
            // For i from 1 to 10 this gives a 1 after the leading 30 and i as a two-digit suffix,
            // so i = 3 gives 301000000000000003. For i = 11 it gives 302000000000000001.
            String id = String.format("30%d0000000000000%02d", i <= 10 ? 1 : 2, i <= 10 ? i : 1);
            TestSupport.<String>call(l -> UserManager.getlike(id, l));
        }
        PraiseActivity activity = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_like);
        View refresh = activity.findViewById(R.id.refreshLayout);
        // The first page shows 10 of the 11 likes.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // The last row is scrolled to and fetched so that it is laid out before the upward pull,
        // which must load the eleventh item.
        list.scrollToPosition(9);
        row(list, 9);
        pull(refresh, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // A twelfth like is added on the server before the downward pull. The refresh reloads from
        // page one, so the count drops back to 10 instead of growing to 12.
        TestSupport.<String>call(l -> UserManager.getlike(LONG_VIDEO, l));
        list.scrollToPosition(0);
        row(list, 0);
        pull(refresh, 300);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /** Two rows deleted before the first reply is handled: each reply removes its own row. */
    private void twoQuickDeletesRemoveTheirOwnRows(Class<? extends Activity> screen, int listId,
                                                   BiConsumer<String, ResponseResultListener<String>> toggle,
                                                   BiConsumer<Integer, ResponseResultListener<PageResponse<VideoResponse>>> serverList)
            throws InterruptedException {
        // Three videos are toggled so that, after two deletes, one row remains to compare with the
        // server.
        for (String id : new String[]{LONG_VIDEO, "302000000000000001", "302000000000000002"}) {
            TestSupport.<String>call(l -> toggle.accept(id, l));
        }
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(listId);
        View first = row(list, 0);
        // Both row views are captured before any delete, so the second click reaches the row that
        // was second, even while the first reply is still pending.
        View second = row(list, 1);
        ((ViewGroup) ((ViewGroup) first).getChildAt(2)).getChildAt(0).performClick();
        // The first reply arrives and waits on the main looper while the second row is deleted.
        Thread.sleep(500);
        ((ViewGroup) ((ViewGroup) second).getChildAt(2)).getChildAt(0).performClick();
        // The one row left must match the only item the server still lists, showing that each
        // reply removed its own row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        VideoResponse left = TestSupport.<PageResponse<VideoResponse>>call(l -> serverList.accept(1, l)).getRows().get(0);
        assertEquals(left.getName(), text(row(list, 0), R.id.tv_like_title));
    }

    @Test
    public void twoQuickUnlikesRemoveTheirOwnRows() throws InterruptedException {
        twoQuickDeletesRemoveTheirOwnRows(PraiseActivity.class, R.id.recycler_like, UserManager::getlike, UserManager::getlikeList);
    }

    @Test
    public void twoQuickUncollectsRemoveTheirOwnRows() throws InterruptedException {
        twoQuickDeletesRemoveTheirOwnRows(CollectionActivity.class, R.id.recycler_collect, UserManager::getCollection, UserManager::getCollectList);
    }

    /** Toggles eleven videos: ten long ones, then a short one. */
    private static void toggleEleven(BiConsumer<String, ResponseResultListener<String>> toggle) throws InterruptedException {
        // Each call() returns only with its reply, so the toggles reach the server one at a time,
        // in this order.
        for (int i = 1; i <= 11; i++) {
            String id = String.format("30%d0000000000000%02d", i <= 10 ? 1 : 2, i <= 10 ? i : 1);
            TestSupport.<String>call(l -> toggle.accept(id, l));
        }
    }

    /**
     * A failed load-more and a failed refresh end their pull, and the next pull loads the page that
     * failed; a refresh to an empty list leaves the empty view and no row.
     */
    private void failedPullsEndAndAnEmptyRefreshLeavesNoRow(Class<? extends Activity> screen, int listId, int emptyId,
                                                            String serverCall,
                                                            BiConsumer<String, ResponseResultListener<String>> toggle)
            throws InterruptedException {
        // All eleven videos are marked, giving a full first page of 10 plus one more.
        toggleEleven(toggle);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(listId);
        View refresh = activity.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Failures are keyed by request method and path, such as GET user/like. Once switched on,
        // that list request fails until it is switched off.
        BackendServer.shared().failing(serverCall, true);
        list.scrollToPosition(9);
        row(list, 9);
        pull(refresh, -300);
        // The failure toast shows that the load-more pull has ended. The retried upward pull must
        // then load the page that failed, reaching 11.
        waitFor(() -> "服务器开小差了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.shared().failing(serverCall, false);
        pull(refresh, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // Toasts are cleared so that the wait below cannot match the toast left by the load-more
        // failure.
        ShadowToast.reset();
        BackendServer.shared().failing(serverCall, true);
        list.scrollToPosition(0);
        row(list, 0);
        pull(refresh, 300);
        waitFor(() -> "服务器开小差了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.shared().failing(serverCall, false);
        pull(refresh, 300);
        // The retried refresh reloads page one, so the count goes from 11 back to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Toggling the same eleven again removes them all on the server, so the next refresh comes
        // back empty.
        toggleEleven(toggle);
        pull(refresh, 300);
        // Requiring zero attached children along with the visible empty view checks that no
        // earlier row is left on screen.
        waitFor(() -> activity.findViewById(emptyId).getVisibility() == View.VISIBLE && list.getChildCount() == 0);
    }

    @Test
    public void likedVideosFailedPullsEndAndAnEmptyRefreshLeavesNoRow() throws InterruptedException {
        failedPullsEndAndAnEmptyRefreshLeavesNoRow(PraiseActivity.class, R.id.recycler_like, R.id.rl_like_no,
                "GET user/like", UserManager::getlike);
    }

    @Test
    public void collectedVideosFailedPullsEndAndAnEmptyRefreshLeavesNoRow() throws InterruptedException {
        failedPullsEndAndAnEmptyRefreshLeavesNoRow(CollectionActivity.class, R.id.recycler_collect, R.id.rl_collection_no,
                "GET user/collects", UserManager::getCollection);
    }
}
