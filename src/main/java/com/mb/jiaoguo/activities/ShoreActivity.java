/*
 * Shows a paged, full-screen list of videos related to the video id passed in the intent, playing
 * one page at a time with a single VideoView that is moved into the selected page's container.
 * Each batch from the server becomes one ReVideoAdvReponse per entry, holding a video, a list of
 * ads, or both; ad entries start an MbDraw request that later fills that page's ad view. Selecting
 * a page posts startPlay, and selecting one of the last three pages requests the next batch. Play
 * begin and end are reported through isPlayVideo, and the like, share, collect and recommend
 * actions act on the page's video and update it in place.
 */
package com.mb.jiaoguo.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.dueeeke.videoplayer.player.VideoView;
import com.mb.adsdk.interfaces.MbDrawListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbDraw;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.FullVideoAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.dialog.DialogReflect;
import com.mb.jiaoguo.dialog.PopShare;
import com.mb.jiaoguo.enums.ShareEnum;
import com.mb.jiaoguo.enums.ViewEndEnum;
import com.mb.jiaoguo.fragment.RecommendFragment;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.interfaces.AdapterVideoListener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.ShareResponse;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.SystemOutClass;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.utils.cache.PreloadManager;
import com.mb.jiaoguo.view.TikTokController;
import com.mb.jiaoguo.view.TikTokRenderViewFactory;
import com.mb.jiaoguo.view.TikTokView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoreActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.vp_full)
    ViewPager2 vpFull;

    /**
     * Built in initViewPager on the same list as videoAdvReponses; startPlay looks up page views
     * through it.
     */
    private FullVideoAdapter fullVideoAdapter;
    /**
     * One player instance serves every page; startPlay releases it and detaches it from its old
     * parent before reuse.
     */
    private VideoView mVideoView;
    private TikTokController mController;
    private PreloadManager mPreloadManager;
    private List<ReVideoAdvReponse> videoAdvReponses = new ArrayList<>();
    /**
     * Position of the page last handed to startPlay; -1 until the first start. onPageSelected
     * ignores a reselection of this position, and the preload manager pauses and resumes around
     * it.
     */
    private int mCurPos = -1;
    private PopShare popShare;
    private DialogReflect dialogReflect;
    private VideoResponse videoResponse;
    private String videoId;

    @BindView(R.id.fl_recommend)
    FrameLayout flRecommend;
    /**
     * Starts at Constants.page and is raised on each load-more; getVideo's success compares it
     * with Constants.page to tell the first batch from later ones.
     */
    private int page = Constants.page;

    /**
     * Every MbDraw created by getScreenAd is kept here so onDestroy can call isDestroy on each.
     */
    private List<MbDraw> mDrawAds = new ArrayList<>();
    /**
     * True between a Begin report and its matching End report, so each start and stop of playback
     * is reported once.
     */
    private boolean isPlayVideo = false;
    /**
     * Raised together with page; onPageSelected only asks for more when the two are equal.
     */
    private int currentPage = Constants.page;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shore;
    }

    @Override
    protected void initUI() {
        videoId = getIntent().getStringExtra("videoId");
        // The adapter must exist before getVideo, since its success callback calls addData, and
        // the VideoView must exist before the first startPlay it posts.
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
        showLoadingDialog();
        getVideo
                ();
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

    private void initViewPager() {
        // Keeps up to three pages on each side of the current one created, so nearby pages stay
        // bound while the user swipes.
        vpFull.setOffscreenPageLimit(3);
        vpFull.setAdapter(fullVideoAdapter = new FullVideoAdapter(videoAdvReponses, adapterVideoListener));
        vpFull.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vpFull.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Scroll direction handed to the preload manager: true when the pager moves toward a
            // lower index than the page the drag began on.
            private boolean mIsReverseScroll;
            private int mCurItem;

            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // No movement away from the drag's start page yet, so the last direction is kept.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Selecting the page already playing does nothing, so the video is not restarted.
                if (position == mCurPos) return;

                // startPlay is posted to the pager's queue rather than called inside the callback,
                // so it runs after this callback returns.
                vpFull.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(position);
                    }
                });

                // With 10 items, size minus 4 is 6, so selecting position 7, 8 or 9 requests the
                // next batch while position 6 does not; both counters rise before the request.
                if (position > videoAdvReponses.size() - 4 && currentPage == page) {
                    currentPage++;
                    page++;
                    getVideo();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The page in view when a drag begins is the reference for the direction worked
                // out in onPageScrolled.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = vpFull.getCurrentItem();
                }
                // Preloading around mCurPos pauses during any drag or settle and resumes only once
                // the pager is idle.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * 初始化VideoView
     */
    private void initVideoView() {
        mVideoView = new VideoView(this);
        // Looping keeps the current page's video repeating until another page is selected.
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    private void getVideo() {
        // Each call asks for videos related to the same videoId; the list and adapter grow by one
        // item per returned entry, in server order.
        UserManager.getVideoRelate(videoId, 2, new ResponseResultListener<List<VideoAdvReponse>>() {
            @Override
            public void success(List<VideoAdvReponse> returnMsg, String message) {
                // An empty batch adds nothing and leaves the loading dialog as it is.
                if (returnMsg.isEmpty()) return;
                for (VideoAdvReponse videoAdvReponse : returnMsg) {
                    ReVideoAdvReponse reVideoAdvReponse = new ReVideoAdvReponse();
                    if (videoAdvReponse.getVideo() != null) {
                        reVideoAdvReponse.setVideo(videoAdvReponse.getVideo());
                    }
                    // Only entries with a non-empty ad list start an ad request; the list's size,
                    // read before addData runs, is used as the index this new item is expected at.
                    if (videoAdvReponse.getAdv() != null && !videoAdvReponse.getAdv().isEmpty()) {
                        reVideoAdvReponse.setAdResponses(videoAdvReponse.getAdv());
                        getScreenAd(videoAdvReponse.getAdv(), videoAdvReponses.size());
                    }
                    fullVideoAdapter.addData(reVideoAdvReponse);
                }
                // The dialog is hidden here only when the first page holds a video; when it is
                // ad-only, onAdShow hides it once an ad shows.
                if (videoAdvReponses.get(0).getVideo() != null) {
                    dismissLoadingDialog();
                }
                // Only the first batch starts the first page; a later batch leaves the page in view
                // playing.
                if (page == Constants.page) vpFull.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(0);
                    }
                });
            }

            @Override
            public void failed(String resCode, String message) {
                // On failure only the dialog is hidden; page and currentPage stay at the values
                // they were raised to.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Releases and detaches the shared player, then, for a page with a video, points it at that
     * video, attaches it to the page's container and starts it.
     */
    private void startPlay(int position) {
        if (videoAdvReponses.isEmpty()) return;
        //每次播放视频时，都需要先释放掉之前的
        if (mVideoView != null) {
            mVideoView.release();
            ToolUtils.removeViewFormParent(mVideoView);
        }
        // An ad-only page plays nothing, but mCurPos still moves to it so reselection is ignored
        // and preloading centres on it.
        if (videoAdvReponses.get(position).getVideo() == null) {
            mCurPos = position;
            return;
        }
        // Assigned after the release above, so an End report caused by that release still reads
        // the previous page's video.
        videoResponse = videoAdvReponses.get(position).getVideo();
        String playUrl;
        // An outer video plays from its own url; any other plays from the oss prefix joined with
        // its file path. Both go through the preload manager's getPlayUrl.
        if (videoResponse.isOpenOuter()) {
            playUrl = PreloadManager.getInstance(this).getPlayUrl(videoResponse.getUrl()
            );
        } else {
            playUrl = PreloadManager.getInstance(this).getPlayUrl(videoResponse.getOss()
                    + videoResponse.getFilePath()
            );
        }
        mVideoView.setUrl(playUrl);
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case VideoView.STATE_PLAYING:
                        // The flag makes each change between playing and not playing report once,
                        // rather than on every state callback; IDLE comes when startPlay releases the
                        // player for the next page.
                        if (!isPlayVideo) {
                            isPlayVideo = true;
                            UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.Begin.getType());
                        }
                        break;
                    case VideoView.STATE_PAUSED:
                    case VideoView.STATE_BUFFERING:
                    case VideoView.STATE_IDLE:
                        if (isPlayVideo) {
                            isPlayVideo = false;
                            UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.End.getType());
                        }

                }
            }
        });
        // Either view may be null when the page's views cannot be found; the player is then not
        // attached, though start is still called.
        TikTokView tikTokView = (TikTokView) fullVideoAdapter.getViewByPosition(position, R.id.tt_tokview);
        FrameLayout mPlayerContainer = (FrameLayout) fullVideoAdapter.getViewByPosition(position, R.id.video_container);
        //开始播放
        if (mPlayerContainer != null) {
            // The page's TikTokView is added to the shared controller before the player is placed
            // at index 0 of the container, beneath the page's other children.
            mController.addControlComponent(tikTokView, true);
            mPlayerContainer.addView(mVideoView, 0);
        }
        mVideoView.start();
        mCurPos = position;

    }

    AdapterVideoListener adapterVideoListener = new AdapterVideoListener<VideoResponse>() {
        @Override
        public void setOnItemLikeListener(int position, TextView textView) {
            // A stored type of 4, which is also the default when none is stored, sends the user to
            // login instead of liking.
            int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
            if (userType == 4) {
                jumpLogin(EventKey.LOGIN);
            } else {
                // Ad-only pages have no video to like, share or recommend, so each action shows a
                // toast instead.
                if (videoAdvReponses.get(position).getVideo() == null) {
                    ToastUtils.show("不支持");
                } else {
                    getLike(position, textView);
                }

            }
        }

        @Override
        public void setOnItemShareListener(int position, TextView textView) {
            if (videoAdvReponses.get(position).getVideo() == null) {
                ToastUtils.show("不支持");
            } else {
                getShareVideo(position, textView);
            }
        }

        @Override
        public void setOnItemRecommend(int position, VideoResponse videoResponse) {
            if (videoAdvReponses.get(position).getVideo() == null) {
                ToastUtils.show("不支持");
            } else {

                // The fragment gets flRemoveListener, which hides the container again; replace
                // swaps out any recommend fragment already shown there.
                RecommendFragment recommendFragment = new RecommendFragment(flRemoveListener);
                Bundle bundle = new Bundle();
                bundle.putString("videoId", videoResponse.getId());
                recommendFragment.setArguments(bundle);
                flRecommend.setVisibility(View.VISIBLE);
                // commitAllowingStateLoss lets the transaction run even after the activity's state
                // has been saved, at the cost of not restoring it.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_recommend, recommendFragment).commitAllowingStateLoss();
            }
        }
    };
    AdapterClickListener flRemoveListener = new AdapterClickListener() {
        @Override
        public void setOnItemClickListener(int position, Object o) {
            flRecommend.setVisibility(View.GONE);
        }
    };

    /**
     * Records an analytics event, then toggles the like on the server and, on success, flips the
     * local flag and count and updates the label.
     */
    private void getLike(int position, TextView textView) {
        VideoResponse videoResponse = videoAdvReponses.get(position).getVideo();
        if (videoResponse != null) {
            Map<String, String> map = new HashMap<>();
            // The event records a cancel or a like according to the state before the request is
            // sent.
            if (videoResponse.getVideoInfo().isApprove()) {
                map.put("cancel", "取消点赞");
            } else {
                map.put("like", "点赞");
            }
            map.put("videoId", videoResponse.getId());
            MobclickAgent.onEvent(this, UMengKey.APPROVE, map);
            UserManager.getlike(videoResponse.getId(), new ResponseResultListener<String>() {
                @Override
                public void success(String returnMsg, String message) {
                    ToastUtils.show(message);
                    videoResponse.getVideoInfo().setIsApprove(!videoResponse.getVideoInfo().isIsApprove());
                    // Example: 5 likes and not liked becomes liked with 6 shown; 1 like and liked
                    // becomes 0, which shows the plain label rather than a count.
                    int approve = videoResponse.getVideoInfo().getApprove();
                    if (videoResponse.getVideoInfo().isIsApprove()) {
                        approve++;
                        textView.setText(ToolUtils.Times(approve));
                    } else {
                        approve--;
                        if (approve == 0) {
                            textView.setText("赞");
                        } else {
                            textView.setText(ToolUtils.Times(approve));
                        }
                    }
                    videoResponse.getVideoInfo().setApprove(approve);
                    // The label's selected state follows the new like flag, and the changed video
                    // is written back into its list item.
                    textView.setSelected(videoResponse.getVideoInfo().isIsApprove());
                    videoAdvReponses.get(position).setVideo(videoResponse);
                }

                // On failure nothing local changes, so the flag, count and label keep their old
                // values.
                @Override
                public void failed(String resCode, String message) {
                }
            });
        }
    }

    /**
     * Has no null check of its own; its caller in adapterVideoListener calls it only for pages
     * that hold a video.
     */
    private void getShareVideo(int position, TextView textView) {
        VideoResponse videoResponse = videoAdvReponses.get(position).getVideo();
        Map<String, String> map = new HashMap<>();
        map.put("click", "分享");
        map.put("videoId", videoResponse.getId());
        MobclickAgent.onEvent(this, UMengKey.SHARE, map);
        UserManager.getShareInfo(videoResponse.getId(), new ResponseResultListener<ShareResponse>() {
            @Override
            public void success(ShareResponse returnMsg, String message) {
                // The share popup is built once and reused on later shares; its listener is set on
                // each share, so that it acts on this share's position, label and video.
                if (popShare == null) {
                    popShare = new PopShare(ShoreActivity.this);
                }
                popShare
                        .setOnConfirmListener(new PopShare.OnConfirmListener() {

                            @Override
                            public void onShareClick(String code) {
                                // Report opens the shared report dialog for this video, ZA toggles
                                // the like, and Like toggles the collection; any code then closes
                                // the popup.
                                if (code.equals(ShareEnum.Report.getCode())) {
                                    if (dialogReflect == null) {
                                        dialogReflect = new DialogReflect(ShoreActivity.this);
                                    }
                                    dialogReflect.setData(videoResponse);
                                    dialogReflect.show();
                                } else if (code.equals(ShareEnum.ZA.getCode())) {
                                    getLike(position, textView);
                                } else if (code.equals(ShareEnum.Like.getCode())) {
                                    getCollection(position, videoResponse);
                                }
                                popShare.dismiss();
                            }
                        });
                // Video and share data are set before the popup is shown at the bottom of the
                // pager with the background dimmed to 0.5.
                popShare.setVideo(videoResponse, returnMsg);
                popShare.backgroundAlpha(ShoreActivity.this, 0.5f);
                popShare.showAtLocation(vpFull, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * On success only the local collect flag is flipped and written back to the list item; no view
     * is changed here.
     */
    private void getCollection(int position, VideoResponse videoResponse) {
        if (videoResponse != null) {
            UserManager.getCollection(videoResponse.getId(), new ResponseResultListener<String>() {
                @Override
                public void success(String returnMsg, String message) {
                    videoResponse.getVideoInfo().setCollect(!videoResponse.getVideoInfo().isCollect());
                    videoAdvReponses.get(position).setVideo(videoResponse);
                    ToastUtils.show(message);
                }

                @Override
                public void failed(String resCode, String message) {

                }
            });
        }
    }

    /**
     * Turns the entry's ads into AdModels in the order given and requests one full-screen draw ad
     * sized to the screen for the item at index.
     */
    private void getScreenAd(List<AdResponse> adResponses, int index) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            SystemOutClass.syso("全屏视频广告", adResponse.getPlat() + "," + adResponse.getCodeNo());
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), adResponse.getReConfirm());
            adModels.add(adModel);
        }
        SystemOutClass.syso("全屏视频广告", "请求");
        MbDraw mbDraw = new MbDraw(this, adModels,
                ToolUtils.getScreenWidth(true),
                ToolUtils.getScreenHeight(true), new MbDrawListener() {
            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdError(int i, String s) {
                SystemOutClass.syso("全屏视频广告失败", i + "," + s);
            }

            @Override
            public void onAdLoad(View view, Object o) {
                // A non-null object is stored as native ad data; otherwise the loaded view is
                // stored. Either way the page at index is rebound to show it.
                if (o != null) {
                    videoAdvReponses.get(index).setNativeUnifiedADData((NativeUnifiedADData) o);
                } else {
                    videoAdvReponses.get(index).setView(view);
                }
                fullVideoAdapter.notifyItemChanged(index);

            }

            @Override
            public void onAdRender(View view, Object o) {

            }

            @Override
            public void onAdShow() {
                // Covers batches whose first page is ad-only, where getVideo's success leaves the
                // loading dialog up.
                dismissLoadingDialog();
                SystemOutClass.syso("全屏视频广告成功", "22222");
            }
        });
        mbDraw.showDraw();
        // Kept so onDestroy can call isDestroy on this ad.
        mDrawAds.add(mbDraw);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each ad request made on this screen gets isDestroy before the player is released.
        for (MbDraw mbDraw : mDrawAds) {
            mbDraw.isDestroy();
        }
        // If a view is still marked as playing when the screen closes, its end is reported before
        // the player is released.
        if (isPlayVideo) {
            isPlayVideo = false;
            UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.End.getType());
        }
        mVideoView.release();

    }
}
