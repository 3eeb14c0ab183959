package com.mb.jiaoguo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.ShoreActivity;
import com.mb.jiaoguo.adapter.FullVideoAdapter;
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen video tab as a user drives it: its feed from the server, swiping, and the related list.
 */
@RunWith(RobolectricTestRunner.class)
public class FullFragmentTest {
    private AppCompatActivity activity;
    private ViewPager2 pager;

    @Before
    public void setUp() throws InterruptedException {
        BackendServer.shared().reset();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FullChildFragment fragment = new FullChildFragment();
        fragment.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onResumeFragment();
        pager = fragment.getView().findViewById(R.id.vp_full);
        idleUntil(() -> pager.getAdapter().getItemCount() > 0);
        idleUntil(() -> playerIn(0) != null && playerIn(0).isPlaying());
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The server's first page of the short-video feed. */
    private static List<VideoAdvReponse> feed() throws InterruptedException {
        Object[] data = new Object[1];
        UserManager.getVideo(1, VideoEnum.FullVideo.getType(), "", new ResponseResultListener<List<VideoAdvReponse>>() {
            @Override
            public void success(List<VideoAdvReponse> returnMsg, String message) {
                data[0] = returnMsg;
            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
        idleUntil(() -> data[0] != null);
        @SuppressWarnings("unchecked") List<VideoAdvReponse> list = (List<VideoAdvReponse>) data[0];
        return list;
    }

    private static View page(ViewPager2 pager, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private VideoView playerIn(int position) {
        View page = page(pager, position);
        View first = page == null ? null : ((ViewGroup) page.findViewById(R.id.video_container)).getChildAt(0);
        return first instanceof VideoView ? (VideoView) first : null;
    }

    private void swipeUp() {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getHeight() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheServersFeedAndPlaysTheSelectedPage() throws InterruptedException {
        List<VideoAdvReponse> feed = feed();
        assertEquals(feed.size(), pager.getAdapter().getItemCount());
        assertEquals(feed.get(0).getVideo().getName(), ((TextView) page(pager, 0).findViewById(R.id.tv_video_title)).getText().toString());
        // The play's begin report reached the server: the video counts one view more than when the page loaded.
        VideoResponse shown = ((FullVideoAdapter) pager.getAdapter()).getData().get(0).getVideo();
        idleUntil(() -> {
            try {
                return feed().get(0).getVideo().getVideoInfo().getView() == shown.getVideoInfo().getView() + 1;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void swipingPlaysTheNextPageAndLoadsMoreNearTheEnd() throws InterruptedException {
        swipeUp();
        assertEquals(1, pager.getCurrentItem());
        idleUntil(() -> playerIn(1) != null && playerIn(1).isPlaying());
        assertNull(playerIn(0));
        // Ten items (eight videos and two ads): the next page is asked for from the seventh on.
        int loaded = pager.getAdapter().getItemCount();
        while (pager.getCurrentItem() < loaded - 4) {
            swipeUp();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(loaded, pager.getAdapter().getItemCount());
        swipeUp();
        idleUntil(() -> pager.getAdapter().getItemCount() > loaded);
    }

    @Test
    public void relatedListOpensShoreActivity() throws InterruptedException {
        page(pager, 0).findViewById(R.id.tv_video_recommend).performClick();
        View panel = activity.findViewById(R.id.fl_recommend);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ShadowLooper.idleMainLooper();
        RecyclerView related = panel.findViewById(R.id.reycler);
        idleUntil(() -> related.findViewHolderForAdapterPosition(0) != null);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoreActivity.class.getName(), started.getComponent().getClassName());
        String videoId = started.getStringExtra("videoId");

        panel.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // ShoreActivity starts with the chosen video and plays it.
        ShoreActivity shore = Robolectric.buildActivity(ShoreActivity.class, started).setup().get();
        ViewPager2 shorePager = shore.findViewById(R.id.vp_full);
        idleUntil(() -> page(shorePager, 0) != null);
        View shorePage = page(shorePager, 0);
        idleUntil(() -> ((ViewGroup) shorePage.findViewById(R.id.video_container)).getChildAt(0) instanceof VideoView
                && ((VideoView) ((ViewGroup) shorePage.findViewById(R.id.video_container)).getChildAt(0)).isPlaying());
        assertEquals(videoId, ((FullVideoAdapter) shorePager.getAdapter()).getData().get(0).getVideo().getId());
    }
}
