/*
 * Robolectric tests that open ShortDetailActivity on a seeded short video as a guest and drive it
 * as a user would. They check that the first page plays with the right title, that the server
 * counts exactly one view, and that swiping hands the same player to the next page while more
 * items load. setUp resets the backend and stores a device id before each test, and playingIn
 * finds the page whose player is playing. The second test opens and destroys the screen twice to
 * show that a repeat open plays and counts again.
 */
package com.mb.jiaoguo.activities;

import static com.mb.jiaoguo.TestSupport.guest;
import static com.mb.jiaoguo.TestSupport.views;
import static com.mb.jiaoguo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.utils.SecurePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * The short-video detail as a user drives it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortDetailActivityTest {
    /** A published short video of the seed: "吉他弹唱晴天". */
    private static final String VIDEO = "302000000000000001";

    @Before
    public void setUp() {
        BackendServer.shared().reset();
        // The device id is stored before any test registers the guest or opens a screen.
        SecurePreferences.getInstance().edit().putString(SpfKey.IMEI, "864000000000008").commit();
    }

    /** The page's player, when the shared player is in it and playing. */
    private static VideoView playingIn(View page) {
        // getChildAt returns null when the container is empty. The instanceof check then fails, so
        // the method returns null for that page too.
        View player = ((ViewGroup) page.findViewById(R.id.video_container)).getChildAt(0);
        return player instanceof VideoView && ((VideoView) player).isPlaying() ? (VideoView) player : null;
    }

    @Test
    public void openingAShortVideoPlaysItReportsTheViewAndSwipesToTheNext() throws InterruptedException {
        guest();
        // The baseline is read before the screen opens, so the wait below can expect exactly one
        // more view.
        int views = views(VIDEO);
        ShortDetailActivity activity = Robolectric.buildActivity(ShortDetailActivity.class,
                new Intent().putExtra("videoId", VIDEO)).setup().get();
        // The pager's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) activity.vpShort.getChildAt(0);
        waitFor("the first video to play", () -> pages.findViewHolderForAdapterPosition(0) != null
                && playingIn(pages.findViewHolderForAdapterPosition(0).itemView) != null);
        View first = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("吉他弹唱晴天", ((TextView) first.findViewById(R.id.tv_video_title)).getText().toString());
        // An exact match: a second report for one open would make the count views + 2, and this
        // wait would never end.
        waitFor("the view report", () -> views(VIDEO) == views + 1);

        VideoView player = playingIn(first);
        activity.vpShort.setCurrentItem(1, false);
        waitFor("the next video to play", () -> pages.findViewHolderForAdapterPosition(1) != null
                && playingIn(pages.findViewHolderForAdapterPosition(1).itemView) != null);
        // assertSame requires the very same VideoView instance. The player must move to page 1
        // rather than be created again.
        assertSame(player, playingIn(pages.findViewHolderForAdapterPosition(1).itemView));
        // Pending main-thread work runs before the item count is read.
        ShadowLooper.idleMainLooper();
        // More than the two pages visited so far are loaded.
        assertTrue(activity.vpShort.getAdapter().getItemCount() > 2);
    }

    @Test
    public void openingTheSameVideoAgainPlaysItAgain() throws InterruptedException {
        guest();
        // The baseline is read afresh in each round, so each open on its own must add one view.
        for (int time = 1; time <= 2; time++) {
            int views = views(VIDEO);
            ActivityController<ShortDetailActivity> screen = Robolectric.buildActivity(ShortDetailActivity.class,
                    new Intent().putExtra("videoId", VIDEO)).setup();
            RecyclerView pages = (RecyclerView) screen.get().vpShort.getChildAt(0);
            waitFor("the video to play", () -> pages.findViewHolderForAdapterPosition(0) != null
                    && playingIn(pages.findViewHolderForAdapterPosition(0).itemView) != null);
            assertEquals("吉他弹唱晴天", ((TextView) pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_video_title)).getText().toString());
            waitFor("the view report", () -> views(VIDEO) == views + 1);
            // Full teardown, so that the second round meets a screen opened after the first one
            // was destroyed.
            screen.pause().stop().destroy();
        }
    }
}
