/*
 * Tests the published-videos screen with a fake gallery: Gallery is registered under the media
 * authority and maps each picked video uri to a file path, while clip makes a file of the wanted
 * size and gives the metadata shadow its duration. pick drives the camera icon, the short-or-long
 * popup and the gallery result, and returns what the screen starts next: a VideoSettingActivity
 * intent for an accepted clip, null for a refused one. The tests publish through the setting
 * screen, check the list against the server's video list, and delete or refresh with pulls.
 * Gallery.paths is static and its size numbers each new clip.
 */
package com.mb.jiaoguo.activities;

import static com.mb.jiaoguo.TestSupport.text;
import static com.mb.jiaoguo.activities.MineScreens.pull;
import static com.mb.jiaoguo.activities.MineScreens.row;
import static com.mb.jiaoguo.activities.MineScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.TestSupport;
import com.mb.jiaoguo.dialog.DialogDelete;
import com.mb.jiaoguo.dialog.DialogPower;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.PageResponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** The user's published videos: picking a clip, publishing it and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    /** The gallery: answers a picked video's uri with its file path in the DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Uri to file path; its size gives the next clip its file name and uri number.
         */
        static final Map<Uri, String> paths = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One row with only the DATA column; a uri not in the map gets a row with a null path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{paths.get(uri)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports a video MIME type.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws InterruptedException {
        // The login stores a fixed device id and then logs in by SMS, so the user has no guest
        // account before.
        BackendServer.shared().reset();
        MineScreens.login();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A clip in the gallery of this length and size. */
    private Uri clip(int millis, long bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + Gallery.paths.size() + ".mp4");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly the byte size the size rule checks, without writing
            // any content.
            out.setLength(bytes);
        }
        // The metadata shadow returns this duration for the path when the screen asks for it.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        Uri uri = Uri.parse("content://media/external/video/media/" + Gallery.paths.size());
        Gallery.paths.put(uri, file.getPath());
        return uri;
    }

    /** Taps the camera icon, picks the short or long kind, and answers the gallery with the clip. */
    private Intent pick(PublishActivity activity, int kind, Uri clip) {
        activity.findViewById(R.id.iv_baseTopTitleRight).performClick();
        // kind is the popup item id for the short or the long kind of video.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(kind).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(clip));
        // Null when the screen refused the clip and started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPublishedVideoShowsInTheListAndADeleteRemovesIt() throws Exception {
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // The empty view shows first, so the first load found no videos.
        waitFor(() -> activity.findViewById(R.id.ll_video_no).getVisibility() == View.VISIBLE);

        Intent publish = pick(activity, R.id.tv_video_short, clip(15_000, 2048));
        assertEquals(VideoSettingActivity.class.getName(), publish.getComponent().getClassName());
        // 15 000 ms is shown as 00:15.
        assertEquals("00:15", publish.getStringExtra("duration"));
        VideoSettingActivity setting = Robolectric.buildActivity(VideoSettingActivity.class, publish).setup().get();
        setting.findViewById(R.id.bt_submit).performClick();
        // The setting screen finishes once the submit is done.
        waitFor(setting::isFinishing);

        RecyclerView list = activity.findViewById(R.id.recycler_video);
        // The new video shows in the list with no pull.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video_no).getVisibility());
        View video = row(list, 0);
        // A new video is shown as under review.
        assertEquals("审核中", text(video, R.id.tv_video_status));
        assertEquals("00:15", text(video, R.id.tv_time));
        VideoResponse saved = TestSupport.<PageResponse<VideoResponse>>call(l -> UserManager.getVideoList(1, l)).getRows().get(0);
        // The short kind is saved as type 2; the other test checks that the long kind is sent as
        // type 1.
        assertEquals(2, saved.getType());

        // The row's more button opens DialogDelete; confirming it must empty the list and the
        // server's video list both.
        video.findViewById(R.id.iv_more).performClick();
        DialogDelete dialog = (DialogDelete) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(TestSupport.<PageResponse<VideoResponse>>call(l -> UserManager.getVideoList(1, l)).getRows().isEmpty());
    }

    @Test
    public void thePickerAsksForPermissionsAndRefusesClipsOutsideTheRules() throws Exception {
        // With the camera denied, the icon opens the permission dialog and no popup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        activity.findViewById(R.id.iv_baseTopTitleRight).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPower);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Bounds, traced: 9 999 ms is under the short kind's 10 s minimum, 59 999 ms is under the
        // long kind's one minute, and 31 MB is over the 30 MB cap even at an allowed 60 000 ms.
        assertNull(pick(activity, R.id.tv_video_short, clip(9_999, 2048)));
        assertEquals("请选择10s-60s时长视频", ShadowToast.getTextOfLatestToast());
        assertNull(pick(activity, R.id.tv_video_long, clip(59_999, 2048)));
        assertEquals("请选择1分钟以上时长视频", ShadowToast.getTextOfLatestToast());
        assertNull(pick(activity, R.id.tv_video_short, clip(60_000, 31L * 1024 * 1024)));
        assertEquals("上传视频大小不能超过30MB", ShadowToast.getTextOfLatestToast());
        // A pick the gallery has no file path for is dropped.
        assertNull(pick(activity, R.id.tv_video_short, Uri.parse("content://media/external/video/media/99")));
        // Exactly one minute and exactly 30 MB are accepted, so both limits include their edge; 60
        // 000 ms shows as 01:00.
        Intent publish = pick(activity, R.id.tv_video_long, clip(60_000, 30L * 1024 * 1024));
        assertEquals(1, publish.getIntExtra("type", 0));
        assertEquals("01:00", publish.getStringExtra("duration"));
    }

    @Test
    public void aFailedRefreshEndsItsPullAndARefreshToAnEmptyListLeavesNoRow() throws Exception {
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        Intent publish = pick(activity, R.id.tv_video_short, clip(15_000, 2048));
        // Submitting publishes one video, so the list has a row to refresh.
        Robolectric.buildActivity(VideoSettingActivity.class, publish).setup().get().findViewById(R.id.bt_submit).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_video);
        View refresh = activity.findViewById(R.id.refreshLayout);
        // Waits until row 0 is laid out before pulling.
        row(list, 0);

        BackendServer.shared().failing("GET user/video", true);
        // A 300 px drag down the refresh layout starts a refresh.
        pull(refresh, 300);
        // The failed list call shows the server-error toast.
        waitFor(() -> "服务器开小差了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.shared().failing("GET user/video", false);
        // After the call is restored, a second pull must bring the row back, so the failed pull
        // did end.
        pull(refresh, 300);
        row(list, 0);

        // The video is deleted straight on the server, so only the refresh can show the empty
        // list.
        String id = TestSupport.<PageResponse<VideoResponse>>call(l -> UserManager.getVideoList(1, l)).getRows().get(0).getId();
        TestSupport.<String>call(l -> UserManager.delUserVideo(id, l));
        pull(refresh, 300);
        // Both the empty view and zero child views are required, so no old row may remain after
        // the refresh.
        waitFor(() -> activity.findViewById(R.id.ll_video_no).getVisibility() == View.VISIBLE && list.getChildCount() == 0);
    }
}
