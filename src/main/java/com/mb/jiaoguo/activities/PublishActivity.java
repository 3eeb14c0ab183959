/*
 * Lists the user's own published videos with pull-to-refresh and paging. Tapping a row opens its
 * detail screen, and a row's child click deletes the video after a confirm dialog. The title-bar
 * button starts publishing: it checks the storage and camera permissions, offers a popup to choose
 * a short or long video, picks a file from the gallery, checks its duration and size for that
 * choice, and passes path, formatted duration and type to VideoSettingActivity. The class
 * registers with EventBus in initUI and unregisters in onDestroy, and a VIDEO string event reloads
 * the list from the first page. Several fields are set by one callback and read by a later one,
 * such as type, the delete target and the popup anchor.
 */
package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.VideoUserAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.dialog.DialogDelete;
import com.mb.jiaoguo.dialog.DialogPower;
import com.mb.jiaoguo.dialog.PopVideo;
import com.mb.jiaoguo.interfaces.AdapterClick2Listener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.PageResponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.FileUtils;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublishActivity extends BaseActivity implements PopVideo.OnConfirmListener, DialogDelete.OnConfirmListener, DialogPower.OnOpenListener {


    @BindView(R.id.recycler_video)
    RecyclerView recyclerVideo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_video_no)
    LinearLayout llVideoNo;


    private DialogPower dialogPower;
    private VideoUserAdapter videoUserAdapter;
    private DialogDelete dialogDelete;

    /**
     * Stays 0 until the popup sets it: 2 for a short video, 1 for a long one. onActivityResult
     * reads it to pick the duration rule and forwards it to the next screen.
     */
    private int type = 0;
    private int page = Constants.page;
    private List<VideoResponse> videoResponses = new ArrayList<>();
    private PopVideo popVideo;
    /**
     * The delete target and its position are recorded when the row's child view is clicked, and
     * delVideo reads them after the user confirms.
     */
    private VideoResponse currentVideoResponse;
    private int currentPosition;
    /**
     * The view of the most recent click, including the back button. onOpenClick reuses it as the
     * anchor when it reopens the popup.
     */
    private View popAnchor;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initUI() {
        // The isRegistered check keeps a second call of initUI from registering twice, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setBaseTopTitle(false, 0, R.string.mine_publish, 0, View.VISIBLE);
        ivBaseTopTitleRight.setImageResource(R.mipmap.photo);
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this));
        recyclerVideo.setAdapter(videoUserAdapter = new VideoUserAdapter(this, videoResponses, adapterClickListener));

        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = Constants.page;
                videoResponses.clear();
                videoUserAdapter.notifyDataSetChanged();
                getVideoData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                getVideoData();
            }
        });
        getVideoData();
    }


    @Override
    protected void initViewListenner() {

    }

    @Override
    public void onClick(View v) {
        popAnchor = v;
        switch (v.getId()) {
            case R.id.iv_backBlackBase:
                finish();
                break;
            case R.id.iv_baseTopTitleRight:
                selectVideo(v);
                break;

        }
    }

    /**
     * Every one of these must be granted before the video popup appears.
     */
    String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA};

    List<String> mPermissionList = new ArrayList<>();

    /**
     * Collects the permissions that are not yet granted. If none are missing, the popup is created
     * on first use, the background is dimmed to half alpha, and the popup is shown at the bottom.
     * Otherwise a new DialogPower is built and shown on each call.
     */
    public void selectVideo(View v) {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() == 0) {
            if (popVideo == null) {
                popVideo = new PopVideo(this);
                popVideo.setOnConfirmListener(this);
            }
            // The isShowing check stops repeated taps from showing the popup a second time.
            if (!popVideo.isShowing()) {
                popVideo.backgroundAlpha(this, 0.5f);
                popVideo.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        } else {
            dialogPower = new DialogPower(this);
            dialogPower.setOnConfirmListener(this);
            dialogPower.show();
        }
    }

    @Override
    public void onShortClick() {
        popVideo.dismiss();
        // Both picker calls use request code 3 and differ only in the type they record first.
        type = 2;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(intent, 3);
    }

    @Override
    public void onLongClick() {
        popVideo.dismiss();
        type = 1;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(intent, 3);
    }

    @Override
    public void onBackPressed() {
        // Back closes the popup if it is open, and leaves the screen only when it is not.
        if (popVideo != null && popVideo.isShowing()) {
            popVideo.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns no data Intent is ignored.
        if (requestCode == 3 && data != null) {
            Uri selectedVideo = data.getData();
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            // The URI is turned into a file path through the MediaStore DATA column, because the
            // retriever and the size check both need a path; a pick that yields none is dropped.
            Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
            if (cursor == null) return;
            boolean found = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String videoPath = found ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (videoPath == null || videoPath.isEmpty()) return;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            // METADATA_KEY_DURATION is in milliseconds, and integer division truncates it to whole
            // seconds, so 59,999 ms becomes 59 s.
            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A short video must last 10 to 60 seconds inclusive, and a long one at least 60
            // seconds. A 60-second clip passes both rules, and a 9-second clip fails both.
            if (type == 2) { //短视频
                if (duration >= 10 && duration <= 60) {
                } else {
                    ToastUtils.show("请选择10s-60s时长视频");
                    return;
                }
            } else {
                if (duration >= 60) {
                } else {
                    ToastUtils.show("请选择1分钟以上时长视频");
                    return;
                }
            }
            //过滤视频大小
            Long size = FileUtils.getAutoFileOrFilesSize(videoPath);
            // Integer division by 1,048,576 rounds down. A size of 31,000,000 gives 29 and passes,
            // while 32,505,856 gives exactly 31 and is rejected.
            long sizeMB = size / (1024 * 1024);
            if (sizeMB > 30) {
                ToastUtils.show("上传视频大小不能超过30MB");
                return;
            }
            // The whole-second duration is turned into display text for VideoSettingActivity; the
            // raw number is not sent.
            String formcatTime = ToolUtils.secToTime(duration);
            startActivity(new Intent(this, VideoSettingActivity.class).putExtra("url", videoPath).
                    putExtra("duration", formcatTime).putExtra("type", type));
        } else if (requestCode == 100) {
            if (dialogPower != null) {
                dialogPower.initData();
            }
        }
    }


    /**
     * Same paging contract as pull-to-refresh and load-more: it fetches the page in page, appends
     * to the shared list, and ends both refresh animations on every reply.
     */
    public void getVideoData() {
        UserManager.getVideoList(page, new ResponseResultListener<PageResponse<VideoResponse>>() {
            @Override
            public void success(PageResponse<VideoResponse> returnMsg, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // An empty first page shows the llVideoNo placeholder. An empty later page returns
                // early without touching the list or the placeholder.
                if (page == Constants.page && (returnMsg.getRows() == null || returnMsg.getRows().size() == 0)) {
                    llVideoNo.setVisibility(View.VISIBLE);
                } else {
                    if (returnMsg.getRows() == null || returnMsg.getRows().size() == 0) {
                        return;
                    }
                    llVideoNo.setVisibility(View.GONE);
                    videoResponses.addAll(returnMsg.getRows());
                    videoUserAdapter.setData(videoResponses);
                }
            }

            @Override
            public void failed(String resCode, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the increment made by load-more, so the failed page is requested again
                // next time. The counter never drops below the first page.
                if (page > Constants.page) page = page - 1;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Receives every String posted on the default bus, and only EventKey.VIDEO acts. Unlike
     * pull-to-refresh it does not notify the adapter after clearing; the adapter is updated when
     * the reply's setData runs.
     */
    @Subscribe
    public void refreshVideo(String refresh) {
        if (refresh.equals(EventKey.VIDEO)) {
            page = Constants.page;
            videoResponses.clear();
            getVideoData();
        }
    }

    /**
     * An item click opens the detail screen by type, the same way the liked list does. A child
     * click records the row and asks for confirmation before deleting.
     */
    AdapterClick2Listener adapterClickListener = new AdapterClick2Listener<VideoResponse>() {
        @Override
        public void setOnItemClickListener(int position, VideoResponse videoResponse) {
            if (videoResponse.getType() == 1) { //长视频
                startActivity(new Intent(PublishActivity.this, HomeDetailActivity.class).putExtra("videoId", videoResponse.getId()));
            } else { //短视频
                startActivity(new Intent(PublishActivity.this, ShortDetailActivity.class).putExtra("videoId", videoResponse.getId()));
            }
        }

        @Override
        public void setOnItemChildListener(int position, VideoResponse videoResponse) {
            // The delete dialog is created on first use and reused after that, with this activity
            // as its confirm listener.
            if (dialogDelete == null) {
                dialogDelete = new DialogDelete(PublishActivity.this);
                dialogDelete.setOnConfirmListener(PublishActivity.this);
            }
            currentPosition = position;
            currentVideoResponse = videoResponse;
            dialogDelete.show();
        }


    };

    @Override
    public void onConfirmClick() {
        dialogDelete.dismiss();
        delVideo();
    }

    @Override
    public void onOpenClick() {
        selectVideo(popAnchor);
    }


    /**
     * Sends the delete for currentVideoResponse. On success it shows the server's message and
     * removes the adapter row at currentPosition; on failure it only hides the loading dialog.
     */
    public void delVideo() {
        showLoadingDialog();
        UserManager.delUserVideo(currentVideoResponse.getId(), new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                dismissLoadingDialog();
                ToastUtils.show(message);
                videoUserAdapter.removeItem(currentPosition);
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 200, if a permission is denied and the system will no longer show its
        // rationale, the user is sent to this app's settings page with request code 100. The
        // permission dialog is refreshed either way.
        if (requestCode == 200) {
            if (grantResults.length > 1) {
                // && binds tighter than ||, so this reads: (second result denied and no rationale)
                // or (first result denied and no rationale).
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) ||
                        grantResults[0] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 100);
                }
            } else {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 100);
                }

            }
            dialogPower.initData();
        }
    }
}
