package com.mb.jiaoguo.activities;

import static com.mb.jiaoguo.TestSupport.call;
import static com.mb.jiaoguo.TestSupport.text;
import static com.mb.jiaoguo.activities.MineScreens.row;
import static com.mb.jiaoguo.activities.MineScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import java.util.function.BiConsumer;

import backend.BackendServer;

/** The liked and the collected videos: their lists, paging, and a swipe delete. */
@RunWith(RobolectricTestRunner.class)
public class LikedAndCollectedVideosTest {
    private static final String LONG_VIDEO = "301000000000000001";

    @Before
    public void setUp() throws InterruptedException {
        BackendServer.shared().reset();
        MineScreens.login();
    }

    /** Opens the screen on a list holding the one video, then deletes it with the row's swipe menu. */
    private void showsAndSwipeDeletes(Class<? extends Activity> screen, int listId,
                                      BiConsumer<String, ResponseResultListener<String>> toggle,
                                      BiConsumer<Integer, ResponseResultListener<PageResponse<VideoResponse>>> serverList)
            throws InterruptedException {
        TestSupport.<String>call(l -> toggle.accept(LONG_VIDEO, l));
        VideoResponse video = call(l -> UserManager.getVideoDetail(LONG_VIDEO, l));
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(listId);
        View item = row(list, 0);
        assertEquals(video.getName(), text(item, R.id.tv_like_title));
        assertEquals(video.getDuration(), text(item, R.id.tv_like_duration));

        // The swipe menu lies after the row's own view; its one item is the delete.
        ((ViewGroup) ((ViewGroup) item).getChildAt(2)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(TestSupport.<PageResponse<VideoResponse>>call(l -> serverList.accept(1, l)).getRows().isEmpty());
    }

    @Test
    public void aLikedVideoShowsAndASwipeDeleteUnlikesIt() throws InterruptedException {
        showsAndSwipeDeletes(PraiseActivity.class, R.id.recycler_like, UserManager::getlike, UserManager::getlikeList);
    }

    @Test
    public void aCollectedVideoShowsAndASwipeDeleteUncollectsIt() throws InterruptedException {
        showsAndSwipeDeletes(CollectionActivity.class, R.id.recycler_collect, UserManager::getCollection, UserManager::getCollectList);
    }

    @Test
    public void afterASwipeDeleteALaterRowStillOpensItsOwnVideo() throws InterruptedException {
        for (String id : new String[]{LONG_VIDEO, "302000000000000001", "302000000000000002"}) {
            TestSupport.<String>call(l -> UserManager.getlike(id, l));
        }
        PraiseActivity activity = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_like);
        ((ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(2)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The last row, liked first, is the long video.
        ((ViewGroup) row(list, 1)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(LONG_VIDEO, detail.getStringExtra("videoId"));
    }

    /** A finger drag over the view by dy pixels, in ten steps. */
    private static void pull(View view, float dy) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownStartsAgain() throws InterruptedException {
        for (int i = 1; i <= 11; i++) {
            String id = String.format("30%d0000000000000%02d", i <= 10 ? 1 : 2, i <= 10 ? i : 1);
            TestSupport.<String>call(l -> UserManager.getlike(id, l));
        }
        PraiseActivity activity = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_like);
        View refresh = activity.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(9);
        row(list, 9);
        pull(refresh, -300);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        TestSupport.<String>call(l -> UserManager.getlike(LONG_VIDEO, l));
        list.scrollToPosition(0);
        row(list, 0);
        pull(refresh, 300);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }
}
