/*
 * Shows a vertically paged feed of full-screen videos mixed with draw ads, and plays one video at
 * a time through a single shared player. getVideo fetches pages of feed items and wraps each one
 * as a ReVideoAdvReponse in the list handed to the adapter. It fetches more when the user nears
 * the end, and getScreenAd callbacks later fill ad slots by writing into their item. On each page
 * change, startPlay moves the player from the old page to the new one, while the pager callbacks
 * pause and resume preloading. Playback starts only while both this fragment and its parent report
 * visible, and each Begin view report is closed by an End report on pause or stop.
 */
package com.mb.jiaoguo.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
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
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.enums.ViewEndEnum;
import com.mb.jiaoguo.fragment.base.BaseFragment;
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
import com.mb.jiaoguo.utils.cache.ProxyVideoCacheManager;
import com.mb.jiaoguo.view.TikTokController;
import com.mb.jiaoguo.view.TikTokRenderViewFactory;
import com.mb.jiaoguo.view.TikTokView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FullChildFragment extends BaseFragment {

    @BindView(R.id.vp_full)
    ViewPager2 vpFull;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.fl_recommend)
    FrameLayout flRecommend;

    /**
     * Feed entries in page order; an entry may hold a video, ad data or both, and the positions in
     * the adapter's callbacks index into this list.
     */
    private List<ReVideoAdvReponse> videoAdvReponses = new ArrayList<>();

    private PreloadManager mPreloadManager;
    private TikTokController mController;
    private VideoView mVideoView;
    private FullVideoAdapter fullVideoAdapter;
    /**
     * Position of the page the player was last placed on; -1 until startPlay first runs. It moves
     * even when that page holds no video.
     */
    private int mCurPos = -1;
    /**
     * Page number to request next. A fetch made while it equals Constants.page replaces the list
     * instead of appending to it.
     */
    private int page = Constants.page;
    /**
     * Every draw-ad loader created by getScreenAd, kept so onDestroy can reach each one.
     */
    private List<MbDraw> mDrawAds = new ArrayList<>();// 全屏视频广告
    /**
     * True between a Begin view report and its matching End report.
     */
    private boolean isPlayVideo = false;
    /**
     * Video of the page last set up by startPlay; the state listener and both pause paths report
     * views against its id.
     */
    private VideoResponse videoResponse;
    private int currentPage = Constants.page;
    /**
     * Whether this fragment is resumed; playback needs both this and isShowParentPage.
     */
    private boolean isShowPage = false;
    /**
     * Set only by the parent, through onResumeFragment and onPauseFragment.
     */
    private boolean isShowParentPage = false;
    /**
     * Created on the first share and reused after that.
     */
    private PopShare popShare;
    private DialogReflect dialogReflect;

    /**
     * Item actions from the adapter; entries without a video are refused with a toast before any
     * action runs.
     */
    AdapterVideoListener adapterVideoListener = new AdapterVideoListener<VideoResponse>() {
        @Override
        public void setOnItemLikeListener(int position, TextView view) {
            if (videoAdvReponses.get(position).getVideo() == null) {
                ToastUtils.show("不支持");
                return;
            }
            getLike(position, view);
        }

        @Override
        public void setOnItemShareListener(int position, TextView view) {
            if (videoAdvReponses.get(position).getVideo() == null) {
                ToastUtils.show("不支持");
                return;
            }
            getShareVideo(position, view);
        }

        @Override
        public void setOnItemRecommend(int position, VideoResponse videoResponse) {
            if (videoAdvReponses.get(position).getVideo() == null) {
                ToastUtils.show("不支持");
                return;
            }
            // Opens the recommendation list for this video in the overlay container, and passes
            // flRemoveListener so that the list can hide the container again.
            RecommendFragment recommendFragment = new RecommendFragment(flRemoveListener);
            Bundle bundle = new Bundle();
            bundle.putString("videoId", videoResponse.getId());
            recommendFragment.setArguments(bundle);
            flRecommend.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss does not throw if the state has already been saved, but the
            // replace may then be lost when the state is restored.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_recommend, recommendFragment)
                    .commitAllowingStateLoss();
        }
    };

    /**
     * Hides the recommendation overlay; its position and data arguments are ignored.
     */
    AdapterClickListener flRemoveListener = new AdapterClickListener() {
        @Override
        public void setOnItemClickListener(int position, Object date) {
            flRecommend.setVisibility(View.GONE);
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.fragment_full_child;
    }

    @Override
    public void initUI() {
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(getActivity());

        // Pull-to-refresh only: the header does not push the pager down, and load-more is off
        // because further pages are fetched from onPageSelected.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableLoadMore(false);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting both counters makes the next success clear the list, and the true flag
                // then starts playback from the first page.
                page = Constants.page;
                currentPage = Constants.page;
                getVideo(true);
            }
        });
    }

    @Override
    public void initViewListenner() {

    }

    @Override
    public void initData() {
        getVideo(false);
    }

    private void getVideo(Boolean isRefresh) {
        UserManager.getVideo(page, VideoEnum.FullVideo.getType(), "", new ResponseResultListener<List<VideoAdvReponse>>() {
            @Override
            public void success(List<VideoAdvReponse> returnMsg, String message) {
                smartRefreshLayout.finishRefresh();
                // An empty page returns here before any clearing, so a refresh that returns
                // nothing leaves the old items in place.
                if (returnMsg.isEmpty()) {
                    return;
                }
                // The first page replaces the list; later pages are appended to it.
                if (page == Constants.page) {
                    videoAdvReponses.clear();
                }
                for (VideoAdvReponse videoAdvReponse : returnMsg) {
                    ReVideoAdvReponse reVideoAdvReponse = new ReVideoAdvReponse();
                    if (videoAdvReponse.getVideo() != null) {
                        reVideoAdvReponse.setVideo(videoAdvReponse.getVideo());
                    }

                    if (videoAdvReponse.getAdv() != null && !videoAdvReponse.getAdv().isEmpty()) {
                        reVideoAdvReponse.setAdResponses(videoAdvReponse.getAdv());
                        // The ad callback writes back to this item, wherever it is in the list by
                        // then.
                        getScreenAd(videoAdvReponse.getAdv(), reVideoAdvReponse);
                    }
                    fullVideoAdapter.addData(reVideoAdvReponse);
                }
                if (isRefresh) {
                    // Posted so that startPlay runs after this callback, once the pager has had a
                    // chance to lay out the new items.
                    vpFull.post(new Runnable() {
                        @Override
                        public void run() {
                            startPlay(0);
                        }
                    });
                }
            }

            @Override
            public void failed(String resCode, String message) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void initViewPager() {
        // Keeps three pages on each side of the current one built, so neighbouring page views
        // exist when the player is moved.
        vpFull.setOffscreenPageLimit(3);
        vpFull.setAdapter(fullVideoAdapter = new FullVideoAdapter(videoAdvReponses, adapterVideoListener));
        vpFull.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vpFull.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Page that was current when the latest drag began.
            private int mCurItem;
            // True when the drag moves toward a lower index; this direction is passed to the
            // preloader.
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                // Example: dragging back from page 5 reports position 4, and because 4 < 5 the
                // scroll is marked as reverse.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Re-selecting the page the player is already on does nothing.
                if (position == mCurPos) {
                    return;
                }
                // Deferred to the pager's queue so the selected page's views are looked up after
                // this callback returns.
                vpFull.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(position);
                    }
                });
                // Requests the next page once the selection falls within the last three items:
                // with 10 items, selecting position 7 (7 > 6) triggers it.
                if (position > videoAdvReponses.size() - 4 && currentPage == page) {
                    currentPage++;
                    page++;
                    getVideo(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = vpFull.getCurrentItem();
                }
                // Preloading around the current page runs only while the pager is idle, and is
                // paused during drags and settling.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    private void initVideoView() {
        // One player serves the whole feed; startPlay moves it between pages.
        mVideoView = new VideoView(getActivity());
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(getActivity());
        mVideoView.setVideoController(mController);
    }

    private void startPlay(int position) {
        if (videoAdvReponses.isEmpty()) {
            return;
        }
        // Releasing comes before videoResponse is reassigned, so any End report fired by the
        // release still carries the previous video's id. Detaching the player lets it be added to
        // the next page's container.
        if (mVideoView != null) {
            mVideoView.release();
            ToolUtils.removeViewFormParent(mVideoView);
        }
        // Pages without a video get no player, but mCurPos still moves to them.
        if (videoAdvReponses.get(position).getVideo() != null) {
            videoResponse = videoAdvReponses.get(position).getVideo();
            String playUrl;
            // External videos play from their own url; others from getOss() and getFilePath()
            // joined with no separator. Either address is passed through
            // PreloadManager.getPlayUrl.
            if (videoResponse.isOpenOuter()) {
                playUrl = PreloadManager.getInstance(getActivity())
                        .getPlayUrl(videoResponse.getUrl());
            } else {
                playUrl = PreloadManager.getInstance(getActivity())
                        .getPlayUrl(videoResponse.getOss() + videoResponse.getFilePath());
            }

            mVideoView.setUrl(playUrl);

            mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // Play states 3 and 0/4/6 bracket one viewing (0 when startPlay releases the player
                    // for the next page). isPlayVideo makes sure that each Begin report is paired with
                    // exactly one End report.
                    switch (playState) {
                        case VideoView.STATE_PLAYING:
                            if (!isPlayVideo) {
                                isPlayVideo = true;
                                UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.Begin.getType());
                            }
                            break;
                        case VideoView.STATE_IDLE:
                        case VideoView.STATE_PAUSED:
                        case VideoView.STATE_BUFFERING:
                            if (isPlayVideo) {
                                isPlayVideo = false;
                                UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.End.getType());
                            }
                            break;
                    }
                }
            });
            // Either view is null if the page is not bound yet; the player then stays detached
            // until the next startPlay.
            TikTokView tikTokView = (TikTokView) fullVideoAdapter.getViewByPosition(position, R.id.tt_tokview);
            FrameLayout playerContainer = (FrameLayout) fullVideoAdapter.getViewByPosition(position, R.id.video_container);
            if (playerContainer != null) {
                mController.addControlComponent(tikTokView, true);
                playerContainer.addView(mVideoView, 0);
            }
            // Starts only when this fragment and its parent are both visible; otherwise onResume
            // or onResumeFragment starts the player later.
            if (isShowPage && isShowParentPage) {
                mVideoView.start();
            }
        }
        mCurPos = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPage = true;
        // Skips the start call while no item has been placed (mCurPos is still -1); the feed may
        // have loaded before the first resume, as MainActivity's pager creates the tab early.
        if (mCurPos == -1) {

        } else {
            if (mVideoView != null) {
                // Pages that hold no video are not started.
                if (isShowPage && isShowParentPage && videoAdvReponses != null && !videoAdvReponses.isEmpty() && videoAdvReponses.get(mCurPos).getVideo() != null) {
                    mVideoView.start();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the player's own pause state has not already closed the viewing, the End report is
        // sent below.
        isShowPage = false;
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (isPlayVideo) {
            isPlayVideo = false;
            UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.End.getType());
        }
    }

    /**
     * Called by the parent when this tab becomes visible; starts playback if this fragment is also
     * resumed and the current page holds a video.
     */
    public void onResumeFragment() {
        isShowParentPage = true;
        if (mVideoView != null) {
            if (isShowPage && isShowParentPage && videoAdvReponses != null && !videoAdvReponses.isEmpty() && videoAdvReponses.get(mCurPos).getVideo() != null) {
                mVideoView.start();
            }
        }
        SystemOutClass.syso("全屏视频父类是否", "可见");
    }

    /**
     * Parent counterpart of onPause: pauses the player and closes any open viewing report.
     */
    public void onPauseFragment() {
        isShowParentPage = false;
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (isPlayVideo) {
            isPlayVideo = false;
            UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.End.getType());
        }
        SystemOutClass.syso("全屏视频父类是否", "不可见");
    }

    private void getLike(int position, TextView view) {
        // A stored user type of 4, which is also the default when none is saved, sends the user to
        // login instead of liking.
        int type = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (type == 4) {
            ((BaseActivity) getActivity()).jumpLogin(EventKey.LOGIN);
            return;
        }
        VideoResponse videoResponse = videoAdvReponses.get(position).getVideo();
        if (videoResponse != null) {
            HashMap<String, String> map = new HashMap<>();
            // The analytics event records whether this tap cancels an existing like or adds one.
            if (videoResponse.getVideoInfo().isApprove()) {
                map.put("cancel", "取消点赞");
            } else {
                map.put("like", "点赞");
            }
            map.put("videoId", videoResponse.getId());
            MobclickAgent.onEvent(getActivity(), UMengKey.APPROVE, map);
            UserManager.getlike(videoResponse.getId(), new ResponseResultListener<String>() {
                @Override
                public void success(String returnMsg, String message) {
                    ToastUtils.show(message);
                    // Flag and count are flipped locally only after the server succeeds. Example:
                    // a count of 5 becomes 6 on a like, and a count of 1 becomes 0 on an unlike,
                    // which shows the placeholder text instead of a number.
                    videoResponse.getVideoInfo().setIsApprove(!videoResponse.getVideoInfo().isIsApprove());
                    int count = videoResponse.getVideoInfo().getApprove();
                    if (videoResponse.getVideoInfo().isIsApprove()) {
                        count++;
                        view.setText(ToolUtils.Times(count));
                    } else {
                        count--;
                        if (count == 0) {
                            view.setText("赞");
                        } else {
                            view.setText(ToolUtils.Times(count));
                        }
                    }
                    videoResponse.getVideoInfo().setApprove(count);
                    view.setSelected(videoResponse.getVideoInfo().isIsApprove());
                    videoAdvReponses.get(position).setVideo(videoResponse);
                }

                @Override
                public void failed(String resCode, String message) {
                }
            });
        }
    }

    /**
     * Share info is fetched first, and the share sheet opens only if that request succeeds.
     */
    private void getShareVideo(int position, TextView view) {
        VideoResponse videoResponse = videoAdvReponses.get(position).getVideo();
        HashMap<String, String> map = new HashMap<>();
        map.put("click", "分享");
        map.put("videoId", videoResponse.getId());
        MobclickAgent.onEvent(getActivity(), UMengKey.SHARE, map);
        UserManager.getShareInfo(videoResponse.getId(), new ResponseResultListener<ShareResponse>() {
            @Override
            public void success(ShareResponse returnMsg, String message) {
                // A single PopShare is reused; its listener is set on each share, so that it acts on
                // this share's position, view and video.
                if (popShare == null) {
                    popShare = new PopShare(getActivity());
                }
                popShare.setOnConfirmListener(new PopShare.OnConfirmListener() {
                    @Override
                    public void onShareClick(String content) {
                        // The sheet's options route to the report dialog, the like toggle or the
                        // collection toggle; any choice then closes the sheet.
                        if (content.equals(ShareEnum.Report.getCode())) {
                            if (dialogReflect == null) {
                                dialogReflect = new DialogReflect(getActivity());
                            }
                            dialogReflect.setData(videoResponse);
                            dialogReflect.show();
                        } else if (content.equals(ShareEnum.ZA.getCode())) {
                            getLike(position, view);
                        } else if (content.equals(ShareEnum.Like.getCode())) {
                            getCollection(position, videoResponse);
                        }
                        popShare.dismiss();
                    }
                });
                popShare.setVideo(videoResponse, returnMsg);
                // Dims the activity to half opacity while the sheet shows at the bottom of the
                // pager.
                popShare.backgroundAlpha(getActivity(), 0.5f);
                popShare.showAtLocation(vpFull, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * Same login gate as getLike; on success only the local collect flag is flipped, since there
     * is no count to update.
     */
    private void getCollection(int position, VideoResponse video) {
        int type = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (type == 4) {
            ((BaseActivity) getActivity()).jumpLogin(EventKey.LOGIN);
            return;
        }
        if (video != null) {
            UserManager.getCollection(video.getId(), new ResponseResultListener<String>() {
                @Override
                public void success(String returnMsg, String message) {
                    video.getVideoInfo().setCollect(!video.getVideoInfo().isCollect());

                    videoAdvReponses.get(position).setVideo(video);
                    ToastUtils.show(message);
                }

                @Override
                public void failed(String resCode, String message) {

                }
            });
        }
    }

    /**
     * Builds ad models from the item's ad list and requests a draw ad. Its height is 50 pixels
     * shorter than the screen. On load, the result is stored in the item and its page is refreshed;
     * an item that a refresh has since dropped from the list gets nothing.
     */
    private void getScreenAd(List<AdResponse> adResponses, ReVideoAdvReponse item) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            // Each ad response becomes one model, in list order.
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), adResponse.getReConfirm());
            adModels.add(adModel);
        }
        MbDraw mbDraw = new MbDraw(
                getActivity(), adModels, ToolUtils.getScreenWidth(true), ToolUtils.getScreenHeight(true) - 50,
                new MbDrawListener() {
                    @Override
                    public void onAdError(int code, String msg) {
                        SystemOutClass.syso("全屏视频广告失败", code + "," + msg);
                    }

                    @Override
                    public void onAdDismiss() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdLoad(View view, Object object) {
                        // The position is looked up at load time, because refreshes and appends
                        // may have moved the item since the request.
                        int index = videoAdvReponses.indexOf(item);
                        if (index == -1) {
                            return;
                        }
                        // A non-null object is taken as native ad data; otherwise the rendered
                        // view is stored.
                        if (object != null) {
                            item.setNativeUnifiedADData(((NativeUnifiedADData) object));
                        } else {
                            item.setView(view);
                        }
                        fullVideoAdapter.notifyItemChanged(index);
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdRender(View view, Object msg) {

                    }
                });
        mbDraw.showDraw();
        mDrawAds.add(mbDraw);
    }

    @Override
    public void onDestroy() {
        // Notifies each draw-ad loader, releases the shared player, cancels the preload tasks and
        // clears the proxy video cache.
        super.onDestroy();
        for (MbDraw mbDraw : mDrawAds) {
            mbDraw.isDestroy();
        }
        mVideoView.release();
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(getActivity());
    }
}
