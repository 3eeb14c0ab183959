/*
 * Robolectric tests that open ShoreActivity as a guest for one short video and follow it through
 * the shared test helpers and the backend replacement. The first test jumps to the last video of
 * the loaded batch and checks two things: the next batch is appended, and the player moves to that
 * page. The second test checks that a failed related-videos request leaves no loading dialog up.
 * setUp puts each test on fresh state. open builds the screen through its full lifecycle, and
 * playerIn reports which page holds the player.
 */
package com.mb.jiaoguo.activities;

import static com.mb.jiaoguo.activities.MineScreens.waitFor;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.adapter.FullVideoAdapter;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** The related short videos of one video, opened from the full-screen feed, as a guest. */
@RunWith(RobolectricTestRunner.class)
public class ShoreActivityTest {
    private static final String SHORT_VIDEO = "302000000000000001";

    @Before
    public void setUp() throws Exception {
        // Shared state is cleared first, and only then is the guest set up for this test.
        TestSupport.reset();
        TestSupport.guest();
    }

    private static ShoreActivity open() {
        // The screen reads the video to relate to from the "videoId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoreActivity.class).putExtra("videoId", SHORT_VIDEO);
        return Robolectric.buildActivity(ShoreActivity.class, intent).setup().get();
    }

    /**
     * Returns null in two cases: the page at position has no bound view holder, or the first child
     * of its video_container is not a VideoView. A non-null result therefore marks the page that
     * currently holds a player.
     */
    private static VideoView playerIn(ViewPager2 pager, int position) {
        // The first child of a ViewPager2 is the RecyclerView that holds its pages.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        View first = holder == null ? null : ((ViewGroup) holder.itemView.findViewById(R.id.video_container)).getChildAt(0);
        return first instanceof VideoView ? (VideoView) first : null;
    }

    @Test
    public void theNextBatchLeavesThePageInViewPlaying() throws InterruptedException {
        ShoreActivity shore = open();
        ViewPager2 pager = shore.findViewById(R.id.vp_full);
        // The second wait makes sure the first play has been counted on the server before the test
        // moves on.
        waitFor(() -> playerIn(pager, 0) != null && playerIn(pager, 0).isPlaying());
        waitFor(() -> TestSupport.views(SHORT_VIDEO) > 0);
        List<ReVideoAdvReponse> items = ((FullVideoAdapter) pager.getAdapter()).getData();
        int batch = items.size();
        // The batch may end with an item that has no video, such as an ad. In that case the video
        // before it is used. Example: 10 items whose item 9 has no video gives last = 8.
        int last = items.get(batch - 1).getVideo() != null ? batch - 1 : batch - 2;

        pager.setCurrentItem(last, false);
        // items is the adapter's own list, so its size grows in place when the next batch arrives.
        waitFor(() -> items.size() > batch);
        waitFor(() -> playerIn(pager, last) != null && playerIn(pager, last).isPlaying());
        // After the jump, the first page no longer holds a player.
        assertNull(playerIn(pager, 0));
    }

    @Test
    public void aFailedFirstLoadClosesTheLoadingDialog() throws InterruptedException {
        // Every related-videos request fails from here on, including the screen's first load.
        BackendServer.shared().failing("GET video/relate", true);
        open();
        // The wait only ends once no AlertDialog is showing.
        waitFor(() -> TestSupport.showing(AlertDialog.class) == null);
    }
}
