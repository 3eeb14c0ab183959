/*
 * Shows related videos in a ViewPager2: getVideo asks UserManager for videos related to videoId,
 * keeps the non-null video entries in videoAdvReponses and refreshes VideoDetailAdapter, and the
 * first load plays page 0. Each page change calls startPlay, which moves the single VideoView into
 * that page's holder and sets videoResponse and mCurPos. The player's state listener then sends
 * Begin and End view reports for videoResponse, guarded by isPlayVideo. Like, collect and share
 * requests go through UserManager, with like and collect only for non-visitor users, and their
 * success handlers change the VideoResponse objects the list holds. The lifecycle callbacks
 * resume, pause and release that one player.
 */
package com.mb.jiaoguo.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.VideoDetailAdapter;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.dialog.DialogReflect;
import com.mb.jiaoguo.dialog.PopShare;
import com.mb.jiaoguo.enums.ShareEnum;
import com.mb.jiaoguo.enums.ViewEndEnum;
import com.mb.jiaoguo.interfaces.AdapterVideoListener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.ShareResponse;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.view.TikTokController;
import com.mb.jiaoguo.view.TikTokRenderViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频详情: the video of "videoId" and then its related short videos, full screen, one a page,
 * played by one looping player that moves to the page shown.
 */
public class ShortDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.vp_short)
    ViewPager2 vpShort;

    /**
     * Read from the intent in initUI and sent with every related-videos request.
     */
    private String videoId;
    private VideoDetailAdapter videoDetailAdapter;
    /**
     * The list the adapter shows; it is only appended to, so a position keeps naming the same
     * video.
     */
    private List<ReVideoAdvReponse> videoAdvReponses = new ArrayList<>();
    /**
     * One player for all pages, moved between page containers by startPlay.
     */
    private VideoView mVideoView;
    private TikTokController mController;
    /**
     * The video in the player; startPlay sets it before start(), so the state listener never
     * reports before it exists.
     */
    private VideoResponse videoResponse;
    /**
     * -1 before anything plays, so the first startPlay(0) is not skipped as the current page.
     */
    private int mCurPos = -1;
    /**
     * True between a Begin view report and its End.
     */
    private boolean isPlayVideo = false;
    /**
     * Set while a related-videos request is out, so page changes don't send a second one.
     */
    private boolean isLoading = false;
    private PopShare popShare;
    private DialogReflect dialogReflect;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_short_detail;
    }

    @Override
    protected void initUI() {
        videoId = getIntent().getStringExtra("videoId");
        vpShort.setAdapter(videoDetailAdapter = new VideoDetailAdapter(this, videoAdvReponses, adapterVideoListener));
        vpShort.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Posted so the page's views are laid out before the player moves into them.
                vpShort.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(position);
                    }
                });
                // The next related videos are asked for within the last three pages.
                if (position > videoAdvReponses.size() - 4) {
                    // With 10 videos loaded, pages 7, 8 and 9 pass 7 > 6 and ask for more.
                    getVideo();
                }
            }
        });
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_PLAYING:
                        // Any further PLAYING state before the next pause or release sends
                        // nothing, because isPlayVideo is already true.
                        if (!isPlayVideo) {
                            isPlayVideo = true;
                            UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.Begin.getType());
                        }
                        break;
                    // Pausing and releasing (leaving the page or the screen) end the view.
                    case VideoView.STATE_PAUSED:
                    case VideoView.STATE_IDLE:
                        if (isPlayVideo) {
                            isPlayVideo = false;
                            UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.End.getType());
                        }
                        break;
                }
            }
        });
        // Dismissed by getVideo on success or failure.
        showLoadingDialog();
        getVideo();
    }

    @Override
    protected void initViewListenner() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The server starts the list with the video itself; later calls bring more related videos.
     * Ad entries are left out, so every page is a video.
     */
    private void getVideo() {
        if (isLoading) return;
        isLoading = true;
        UserManager.getVideoRelate(videoId, 2, new ResponseResultListener<List<VideoAdvReponse>>() {
            @Override
            public void success(List<VideoAdvReponse> returnMsg, String message) {
                isLoading = false;
                dismissLoadingDialog();
                // Taken before appending, so only the load that first fills an empty list starts
                // playback; later loads just add pages.
                boolean first = videoAdvReponses.isEmpty();
                for (VideoAdvReponse videoAdvReponse : returnMsg) {
                    if (videoAdvReponse.getVideo() != null) {
                        ReVideoAdvReponse reVideoAdvReponse = new ReVideoAdvReponse();
                        reVideoAdvReponse.setVideo(videoAdvReponse.getVideo());
                        videoAdvReponses.add(reVideoAdvReponse);
                    }
                }
                videoDetailAdapter.notifyDataSetChanged();
                if (first && !videoAdvReponses.isEmpty()) {
                    // Posted so the pager has laid out page 0 before startPlay looks for its
                    // holder; if the page-change callback also asks for 0, mCurPos makes the
                    // second call return at once.
                    vpShort.post(new Runnable() {
                        @Override
                        public void run() {
                            startPlay(0);
                        }
                    });
                }
            }

            @Override
            public void failed(String resCode, String message) {
                // Clearing the flag lets the next qualifying page change retry.
                isLoading = false;
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Moves the player into the page at position and plays it. The page's holder is found through
     * the tag VideoDetailAdapter puts on each item view.
     */
    private void startPlay(int position) {
        // A repeat of the current page, or an empty list, returns at once, so the playing video is
        // not restarted.
        if (position == mCurPos || videoAdvReponses.isEmpty()) return;
        // ViewPager2's first child is its internal RecyclerView, whose attached item views carry
        // the holders.
        RecyclerView recyclerView = (RecyclerView) vpShort.getChildAt(0);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            VideoDetailAdapter.VideoViewHold holder = (VideoDetailAdapter.VideoViewHold) recyclerView.getChildAt(i).getTag();
            // Only attached holders are searched; if none matches, nothing changes and mCurPos
            // keeps its old value, so a later call can still play the page.
            if (holder.getAdapterPosition() == position) {
                // Released before the video changes, so its End names the video that ends.
                mVideoView.release();
                // A view can have only one parent, so the player leaves the previous page's
                // container first.
                ToolUtils.removeViewFormParent(mVideoView);
                videoResponse = videoAdvReponses.get(position).getVideo();
                // Outer videos play their url as is; others join the oss prefix and the file path,
                // so prefix p/ and path v.mp4 give p/v.mp4.
                if (videoResponse.isOpenOuter()) {
                    mVideoView.setUrl(videoResponse.getUrl());
                } else {
                    mVideoView.setUrl(videoResponse.getOss() + videoResponse.getFilePath());
                }
                mController.addControlComponent(holder.ttTokview, true);
                // Index 0 puts the player below the page's other children.
                holder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
                return;
            }
        }
    }

    /**
     * Page buttons call back here with the adapter position and the count text view to update.
     */
    AdapterVideoListener adapterVideoListener = new AdapterVideoListener<VideoResponse>() {
        @Override
        public void setOnItemShareListener(int position, TextView num) {
            getShareVideo(position, num);
        }

        @Override
        public void setOnItemLikeListener(int position, TextView num) {
            likeVideo(position, num);
        }

        @Override
        public void setOnItemRecommend(int position, VideoResponse videoResponse) {

        }
    };

    private void likeVideo(int position, TextView textView) {
        // User type 4, also the default when nothing is stored, is a visitor and is sent to login.
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            jumpLogin(EventKey.LOGIN);
            return;
        }
        // The success handler changes this same object held in the list.
        VideoResponse video = videoAdvReponses.get(position).getVideo();
        UserManager.getlike(video.getId(), new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                ToastUtils.show(message);
                // The flag flips once the server accepts, and the count follows it.
                video.getVideoInfo().setIsApprove(!video.getVideoInfo().isIsApprove());
                // Liking a video with 5 approvals gives 6; unliking one with 1 gives 0, shown as
                // 赞.
                int approve = video.getVideoInfo().getApprove() + (video.getVideoInfo().isIsApprove() ? 1 : -1);
                video.getVideoInfo().setApprove(approve);
                textView.setText(approve == 0 ? "赞" : ToolUtils.Times(approve));
                textView.setSelected(video.getVideoInfo().isIsApprove());
            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
    }

    /**
     * Same visitor check as likeVideo; success only flips the collect flag and shows the server
     * message, updating no view.
     */
    private void getCollection(VideoResponse video) {
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            jumpLogin(EventKey.LOGIN);
            return;
        }
        UserManager.getCollection(video.getId(), new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                video.getVideoInfo().setCollect(!video.getVideoInfo().isCollect());
                ToastUtils.show(message);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    private void getShareVideo(int position, TextView textView) {
        // Share info is fetched first; the sheet opens only if that request succeeds.
        VideoResponse video = videoAdvReponses.get(position).getVideo();
        UserManager.getShareInfo(video.getId(), new ResponseResultListener<ShareResponse>() {
            @Override
            public void success(ShareResponse returnMsg, String message) {
                // Built once; its listener acts on the page the sheet was last opened for.
                if (popShare == null) {
                    popShare = new PopShare(ShortDetailActivity.this);
                }
                popShare.setOnConfirmListener(new PopShare.OnConfirmListener() {
                    @Override
                    public void onShareClick(String code) {
                        // Report opens the reused DialogReflect for this video, ZA runs likeVideo
                        // for the same page and label, and Like runs getCollection; the sheet
                        // closes after any code.
                        if (code.equals(ShareEnum.Report.getCode())) {
                            if (dialogReflect == null) {
                                dialogReflect = new DialogReflect(ShortDetailActivity.this);
                            }
                            dialogReflect.setData(video);
                            dialogReflect.show();
                        } else if (code.equals(ShareEnum.ZA.getCode())) {
                            likeVideo(position, textView);
                        } else if (code.equals(ShareEnum.Like.getCode())) {
                            getCollection(video);
                        }
                        popShare.dismiss();
                    }
                });
                popShare.setVideo(video, returnMsg);
                popShare.backgroundAlpha(ShortDetailActivity.this, 0.5f);
                popShare.showAtLocation(vpShort, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player that the activity paused in onPause.
        mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing reaches STATE_PAUSED, which sends the End report if a view was running.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release returns the player to idle, ending an open view before the activity goes.
        mVideoView.release();
    }
}
