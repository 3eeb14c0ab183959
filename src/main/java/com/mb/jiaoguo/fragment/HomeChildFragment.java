/*
 * Runs a vertically snapping feed of long videos for one category, with inline and after-play ads,
 * and moves one shared player into whichever row is current. initUI wires the list, adapter, snap
 * helper, skeleton and pull-to-refresh, and initData loads the after-play ads and the first page.
 * getVideo fills the rows; startPlay attaches the player to a row, requests ads for nearby rows
 * and asks for the next page near the end. Playback starts only while both this fragment is
 * resumed (isShowPage) and its holder has called onResumeFragment (isShowParentPage). Each pause
 * path calls releaseVideoView, and isPlayVideo pairs every Begin view report with one End report.
 */
package com.mb.jiaoguo.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dueeeke.videoplayer.player.VideoView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbFlow;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.HomeDetailActivity;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.HomeAdapter;
import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.dialog.DialogReflect;
import com.mb.jiaoguo.dialog.PopShare;
import com.mb.jiaoguo.dk.CompleteView;
import com.mb.jiaoguo.dk.ErrorView;
import com.mb.jiaoguo.dk.GestureView;
import com.mb.jiaoguo.dk.PrepareView;
import com.mb.jiaoguo.dk.ProgressManagerImpl;
import com.mb.jiaoguo.dk.StandardVideoController;
import com.mb.jiaoguo.dk.TitleView;
import com.mb.jiaoguo.dk.VodControlView;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.enums.ShareEnum;
import com.mb.jiaoguo.enums.VideoEnum;
import com.mb.jiaoguo.enums.ViewEndEnum;
import com.mb.jiaoguo.fragment.base.BaseFragment;
import com.mb.jiaoguo.interfaces.AdapterHomeClickListener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.EventBusRequest;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.ReVideoAdvReponse;
import com.mb.jiaoguo.networds.responses.ShareResponse;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.mb.jiaoguo.utils.cache.PreloadManager;
import com.mb.jiaoguo.view.helper.TopSnapHelper;
import com.mb.jiaoguo.view.helper.VanSnapHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Rows, player position, ad flags and visibility flags below are shared by the list callbacks, the
 * player state listener, the ad callbacks and the event bus handler.
 */
public class HomeChildFragment extends BaseFragment {

    @BindView(R.id.recycler_home)
    RecyclerView recyclerHome;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Read from the arguments with an empty default and sent with every page request.
     */
    private String categoryId;
    private String name;

    private HomeAdapter videoAdapter;
    /**
     * The page number requested next; reset to the first page on refresh and raised by startPlay
     * before it loads more.
     */
    private int page = Constants.page;
    /**
     * Rows backing the adapter; its indexes are the positions used by mCurPos, mLastPos, adMaps
     * and getViewByPosition.
     */
    private List<ReVideoAdvReponse> videoAdvReponses = new ArrayList<>();
    private TopSnapHelper topSnapHelper;
    protected VideoView mVideoView;
    /**
     * Row the player is attached to, or -1 when none; cleared by releaseVideoView, by the player
     * going idle and when the current row is dismissed.
     */
    protected int mCurPos = -1;
    /**
     * Starts at -1; set when the player goes idle, so resume paths restart at that row, or at row
     * 0 while it is -1.
     */
    protected int mLastPos = mCurPos;

    private VideoResponse videoBean;
    /**
     * True between a reported Begin and its End; pause, completion and release each send End only
     * while it is true.
     */
    private Boolean isPlayVideo = false;                    //看视频连接行为数据节点控制

    private PopShare popShare;
    private DialogReflect dialogReflect;
    /**
     * Raised together with page in startPlay and reset with it on refresh; startPlay loads more
     * only when the two match.
     */
    private int currentPage = Constants.page;

    protected LinearLayoutManager mLinearLayoutManager;
    private String proxyUrl = "";
    private PreloadManager mPreloadManager;
    private SkeletonScreen skeletonScreen;

    /**
     * After-play ad configs fetched once in initData; while empty, completion shows no after-play
     * ad.
     */
    private List<AdResponse> adEndResponses = new ArrayList<>();


    /**
     * getFlowAd files each loader by type: type 0 here, type 1 in mBottomFlowAds, any other in
     * mPlayFlowAds, so onDestroy can reach all of them.
     */
    private List<MbFlow> mFlowAds = new ArrayList<>();

    private List<MbFlow> mBottomFlowAds = new ArrayList<>();

    private List<MbFlow> mPlayFlowAds = new ArrayList<>();

    /**
     * Per row index, whether that row's inline ad has been requested; getVideo adds each row as
     * false, startPlay sets it true before requesting, and a dismissal shifts later entries up.
     */
    private Map<Integer, Boolean> adMaps = new HashMap<>();

    protected StandardVideoController mController;
    //标题栏
    protected TitleView mTitleView;
    //自动完成播放界面
    protected CompleteView mCompleteView;
    //错误界面
    protected ErrorView mErrorView;
    /**
     * Lets the first onResume only mark the page visible; later resumes restart playback.
     */
    private  boolean isFirstShow = true;
    /**
     * Follows this fragment's own onResume and onPause.
     */
    private  boolean isShowPage = false;
    /**
     * Follows onResumeFragment and onPauseFragment, which the holder of this page calls.
     */
    private  boolean isShowParentPage = false;


    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_child;
    }

    /**
     * Builds the player before the adapter and snap helper, since the snap callback calls
     * startPlay, which needs mVideoView and mTitleView. Registration is guarded so a second initUI
     * does not register twice.
     */
    @Override
    public void initUI() {
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // getArguments must be non-null here; missing keys give empty strings.
        categoryId = getArguments().getString("id","");
        name = getArguments().getString("name","");
        mPreloadManager = PreloadManager.getInstance(getActivity());
        initVideoView();
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerHome.setLayoutManager(mLinearLayoutManager);
        recyclerHome.setHasFixedSize(true);
        videoAdapter = new HomeAdapter(videoAdvReponses,adapterHomeClickListener);
        recyclerHome.setAdapter(videoAdapter);
        // Called with the row the snap settled on; the direction is not used.
        topSnapHelper = new TopSnapHelper(new VanSnapHelper.OnPagerChangListener() {
            @Override
            public void onPagerChange(int position, int direction) {
                // Clears any after-play ad left in the row being landed on, so a finished row
                // reopens without it.
                FrameLayout homeEndAd = (FrameLayout) videoAdapter.getViewByPosition(position, R.id.fl_home_end_ad);
                if (homeEndAd != null) {
                    homeEndAd.removeAllViews();
                }
                startPlay(position);
            }
        });
        topSnapHelper.attachToRecyclerView(recyclerHome);

        // Five shimmering placeholder rows stay until getVideo's first reply hides them, on
        // success or failure.
        skeletonScreen = Skeleton.bind(recyclerHome)
                .adapter(videoAdapter)
                .load(R.layout.item_skeleton_home)
                .shimmer(true)
                .frozen(false)
                .duration(1200)
                .color(R.color.color_eeeeee)
                .count(5)
                .show();

        // Load-more gestures are off; paging is driven only from startPlay.
        smartRefreshLayout.setEnableLoadMore(false);

        // A pull resets both page counters to the first page and reloads with isRefresh true, so
        // that once rows arrive the player restarts at row 0.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        // Runs beside the first page request; only a non-empty reply is kept, and failure leaves
        // the list empty.
        UserManager.getAd(AdDataEnum.VideoEndPlay.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (!returnMsg.isEmpty()) {
                    adEndResponses.addAll(returnMsg);
                }
            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
        // getVideo dismisses this dialog in both its success and failure paths.
        showLoadingDialog();
        getVideo(false);
    }

    /**
     * Routes each row's play, like, share and detail taps to the methods below.
     */
    AdapterHomeClickListener adapterHomeClickListener = new AdapterHomeClickListener<ReVideoAdvReponse>() {
        @Override
        public void setOnItemPlayListener(int position, ReVideoAdvReponse videoAdvReponse) {
            startPlay(position);
        }

        @Override
        public void setOnItemLikeListener(int position, ReVideoAdvReponse videoAdvReponse, TextView detailTextView) {
            likeVideo(position, videoAdvReponse.getVideo(), detailTextView);
        }

        @Override
        public void setOnItemShareListener(int position, TextView detailTextView) {
            getShareVideo(position, detailTextView);
        }

        // Sends an analytics event carrying the video id, then opens the detail screen; likes and
        // collects made there come back through refreshVideo.
        @Override
        public void setOnItemDetailListener(int position, ReVideoAdvReponse videoAdvReponse, TextView detailTextView) {
            HashMap<String, String> map = new HashMap<>();
            map.put("click", "视频点击");
            map.put("videoId", videoAdvReponse.getVideo().getId());
            MobclickAgent.onEvent(getActivity(), UMengKey.VIDEO_DETAIL, map);
            startActivity(new Intent(getActivity(), HomeDetailActivity.class).putExtra("videoId", videoAdvReponse.getVideo().getId()));
        }
    };

    /**
     * Moves the shared player to a row. It skips a repeat or an empty list, detaches from the old
     * row, sets the url through the preload manager, inserts the player into the row's container
     * with a fresh state listener, and starts it only if both visibility flags are true. It then
     * records the position, requests inline ads for row 0 and for the next row, and asks for the
     * next page near the end.
     */
    private void startPlay(int position) {
        // Repeated snap callbacks for the same row return here and do not restart the video.
        if (mCurPos == position) return;
        if (videoAdvReponses == null || videoAdvReponses.isEmpty()) return;
        // The old row is rebound before the player is released; releaseVideoView also sends End if
        // a view is open and sets mCurPos to -1.
        if (mCurPos != -1 && videoAdvReponses.get(mCurPos).getVideo() != null) {
            videoAdapter.notifyItemChanged(mCurPos);
            releaseVideoView();
        }
        if (videoAdvReponses.get(position).getVideo() != null) {
            videoBean = videoAdvReponses.get(position).getVideo();
            // An outer video plays its full url; otherwise the oss base and file path are joined.
            // Both go through getPlayUrl, whose result is what the player gets.
            if (videoBean.isOpenOuter()) {
                proxyUrl = mPreloadManager.getPlayUrl(videoBean.getUrl());
            } else {
                proxyUrl = mPreloadManager.getPlayUrl(videoBean.getOss() + videoBean.getFilePath());
            }
            mVideoView.setUrl(proxyUrl);
            mTitleView.setTitle(videoBean.getName());

            // If the row is not laid out, this returns before mCurPos changes, so a later call for
            // the same row is not skipped by the first check.
            if (mController == null || videoAdapter.getViewByPosition(position, R.id.prepare_view) == null) {
                return;
            }
            mController.addControlComponent((PrepareView) videoAdapter.getViewByPosition(position, R.id.prepare_view), true);
            // A view can have only one parent, so the player leaves its previous row before being
            // added here.
            ToolUtils.removeViewFormParent(mVideoView);
            FrameLayout frameLayout = (FrameLayout) videoAdapter.getViewByPosition(position, R.id.player_container);
            // Index 0 puts the player beneath the row's other children.
            frameLayout.addView(mVideoView, 0);
            // A new listener replaces the old one on each call; it reads the videoBean field,
            // which now holds this row's video.
            mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    super.onPlayStateChanged(playState);
                    // Idle follows a release: the player is detached and the row moves into
                    // mLastPos, and later states are ignored while mCurPos is -1.
                    if (playState == VideoView.STATE_IDLE) {
                        ToolUtils.removeViewFormParent(mVideoView);
                        mLastPos = mCurPos;
                        mCurPos = -1;
                    }
                    if (mCurPos == -1) return;
                    switch (playState) {
                        case VideoView.STATE_PREPARED:
                            break;
                        case VideoView.STATE_PLAYING:
                            // Begin is reported once per start; PLAYING again after buffering
                            // finds isPlayVideo true and sends nothing.
                            if (isPlayVideo!=true) {
                                isPlayVideo = true;
                                UserManager.getVideoView(videoBean.getId(), ViewEndEnum.Begin.getType());
                            }
                            break;
                        case VideoView.STATE_PAUSED:
                            if (isPlayVideo==true) {
                                isPlayVideo = false;
                                UserManager.getVideoView(videoBean.getId(), ViewEndEnum.End.getType());
                            }
                            break;
                        case VideoView.STATE_BUFFERING:
                            break;
                        case VideoView.STATE_BUFFERED:
                            break;
                        // Completion closes the view report, then loads an after-play ad into the
                        // current row as type 1.
                        case VideoView.STATE_PLAYBACK_COMPLETED:
                            if (isPlayVideo==true) {
                                isPlayVideo = false;
                                UserManager.getVideoView(videoBean.getId(), ViewEndEnum.End.getType());
                            }
                            if (!adEndResponses.isEmpty()) {
                                getFlowAd(adEndResponses, mCurPos, 1);
                            }
                            break;
                        case VideoView.STATE_ERROR:
                            break;
                    }
                }
            });
            getVideoViewManager().add(mVideoView, "seamless");
            // The playing row's share icon is switched to the ic_home_wx drawable.
            ImageView shareImageView = (ImageView) videoAdapter.getViewByPosition(position, R.id.iv_share);
            shareImageView.setImageResource(R.drawable.ic_home_wx);
            // Each call installs a new progress manager; the player then starts only when both
            // visibility flags are true, otherwise it waits, attached, for a resume path to call
            // startPlay again.
            mVideoView.setProgressManager(new ProgressManagerImpl());
            // 开始播放
            if (isShowParentPage==true&&isShowPage==true)
                 mVideoView.start();
        }
        // Set even when the row has no video, so an ad-only row also counts as current.
        mCurPos = position;

        // Row 0's inline ad is requested here while visible, since the next-row request below only
        // ever covers rows after the one landed on.
        if (isShowParentPage==true&&isShowPage==true&&position == 0 && !adMaps.get(position) && videoAdvReponses.get(position).getAdResponses() != null && !videoAdvReponses.get(position).getAdResponses().isEmpty()) {
            getFlowAd(videoAdvReponses.get(position).getAdResponses(), position, 0);
        }

        // Requests the next row's inline ad in advance, setting its flag first so landing on this
        // row again sends no second request. Example: landing on row 3 requests row 4's ad if row
        // 4 has ad configs.
        if (videoAdvReponses.size() > mCurPos + 1 && videoAdvReponses.get(mCurPos + 1).getAdResponses() != null && !videoAdvReponses.get(mCurPos + 1).getAdResponses().isEmpty() && !adMaps.get(mCurPos + 1)) {
            adMaps.put(mCurPos + 1, true);
            getFlowAd(videoAdvReponses.get(mCurPos + 1).getAdResponses(), mCurPos + 1, 0);
        }

        // With 10 rows, size minus 4 is 6, so landing on row 7, 8 or 9 fetches the next page.
        if (position > (videoAdvReponses.size() - 4)) {
            if (currentPage == page) {
                currentPage = currentPage + 1;
                page = page + 1;
                getVideo(false);
            }
        }

    }

    /**
     * Builds the single player and controller used by every row: error, complete, title, playback
     * control and gesture components, with orientation following turned off. mTitleView is kept so
     * startPlay can set each video's name.
     */
    protected void initVideoView() {
        mVideoView = new VideoView(getActivity());
        mController = new StandardVideoController(getActivity());
        mErrorView = new ErrorView(getActivity());
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(getActivity());
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(getActivity());
        mController.addControlComponent(mTitleView);

        mController.addControlComponent(new VodControlView(getActivity()));
        //是否开启手势调节
        mController.addControlComponent(new GestureView(getActivity()));
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
    }

    /**
     * A stored user type of 4, also the default when none is stored, sends the user to login
     * instead.
     */
    private void likeVideo(int position, VideoResponse videoResponse, TextView detailTextView) {
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            ((BaseActivity) getActivity()).jumpLogin(EventKey.LOGIN);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The analytics label is chosen from isApprove() before the request is sent.
        if (videoResponse.getVideoInfo().isApprove()) {
            map.put("cancel", "取消点赞");
        } else {
            map.put("like", "点赞");
        }
        map.put("videoId", videoResponse.getId());
        MobclickAgent.onEvent(getActivity(), UMengKey.APPROVE, map);
        // The local state changes only on success; failure leaves count and label as they were.
        // Example: 3 likes becomes 4 on like or 2 on unlike, and an unlike whose formatted count
        // is "0" shows the plain like label.
        UserManager.getlike(videoResponse.getId(), new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                ToastUtils.show(message);
                int like = videoResponse.getVideoInfo().getApprove();
                boolean approved = !videoResponse.getVideoInfo().isIsApprove();
                videoResponse.getVideoInfo().setIsApprove(approved);
                if (approved) {
                    videoResponse.getVideoInfo().setApprove(like + 1);
                    detailTextView.setText(ToolUtils.Times(like + 1));
                } else {
                    videoResponse.getVideoInfo().setApprove(like - 1);
                    String times = ToolUtils.Times(like - 1);
                    if (times.equals("0")) {
                        detailTextView.setText("赞");
                    } else {
                        detailTextView.setText(times);
                    }
                }
                // The row and the label share the new state: the count text and the selected look
                // both follow approved.
                videoAdvReponses.get(position).setVideo(videoResponse);
                detailTextView.setSelected(approved);
            }

            @Override
            public void failed(String resCode, String message) {
            }
        });
    }

    /**
     * Same login gate as likeVideo; on success only the collect flag of the row's video flips and
     * a toast shows, and no row view changes.
     */
    private void getCollection(int position, VideoResponse videoResponse) {
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            ((BaseActivity) getActivity()).jumpLogin(EventKey.LOGIN);
            return;
        }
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

    /**
     * Marks the page visible and clears the after-play ad in the last row, or row 0. After the
     * first resume, playback restarts there if the holder also shows this page.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShowPage = true;
        // getViewByPosition gives null for a row not laid out, hence the check.
        FrameLayout homeEndAd = (FrameLayout) videoAdapter.getViewByPosition(mLastPos==-1?0:mLastPos, R.id.fl_home_end_ad);
        if (homeEndAd != null) {
            homeEndAd.removeAllViews();
        }
        if(isFirstShow==false&&isShowParentPage==true){
            startPlay(mLastPos==-1?0:mLastPos);
        }
        isFirstShow = false;
    }

    /**
     * Any pause ends the open view report and releases the player through releaseVideoView.
     */
    @Override
    public void onPause() {
        super.onPause();
        isShowPage = false;
        releaseVideoView();
    }

    /**
     * The holder calls this when this page becomes current; playback restarts only if the fragment
     * itself is resumed.
     */
    public void onResumeFragment() {
        isShowParentPage=true;
        if(isShowPage==true) {
            startPlay(mLastPos == -1 ? 0 : mLastPos);
        }
    }


    /**
     * Clears the holder's flag and releases the player, so a hidden page does not keep playing.
     */
    public void onPauseFragment() {
        isShowParentPage = false;
        releaseVideoView();
    }

    /**
     * Sends a share analytics event, then shows the share popup only after the server returns
     * share info; failure shows nothing. The row must hold a video.
     */
    private void getShareVideo(int position, TextView detailTextView) {
        VideoResponse videoResponse = videoAdvReponses.get(position).getVideo();
        HashMap<String, String> map = new HashMap<>();
        map.put("click", "分享");
        map.put("videoId", videoResponse.getId());
        MobclickAgent.onEvent(getActivity(), UMengKey.SHARE, map);

        // The popup sits at the bottom over the list with the window dimmed to 0.5 alpha.
        UserManager.getShareInfo(videoResponse.getId(), new ResponseResultListener<ShareResponse>() {
            @Override
            public void success(ShareResponse returnMsg, String message) {
                // The share popup is built once; its listener is set on each share, so that it
                // acts on this share's position and video, while setVideo refreshes what is
                // displayed.
                if (popShare == null) {
                    popShare = new PopShare(getActivity());
                }
                popShare.setOnConfirmListener(new PopShare.OnConfirmListener() {
                    @Override
                    public void onShareClick(String data) {
                        // Report opens the report dialog, ZA likes, Like collects; any other code
                        // only dismisses the popup.
                        if (data.equals(ShareEnum.Report.getCode())) {
                            // The report dialog is built once and handed the current video each
                            // time.
                            if (dialogReflect == null) {
                                dialogReflect = new DialogReflect(getActivity());
                            }
                            dialogReflect.setData(videoResponse);
                            dialogReflect.show();
                        } else if (data.equals(ShareEnum.ZA.getCode())) {
                            likeVideo(position, videoResponse, detailTextView);
                        } else if (data.equals(ShareEnum.Like.getCode())) {
                            getCollection(position, videoResponse);
                        }
                        popShare.dismiss();
                    }
                });
                popShare.setVideo(videoResponse, returnMsg);
                popShare.backgroundAlpha(getActivity(), 0.5f);
                popShare.showAtLocation(recyclerHome, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * Requests page `page` of long videos in this category. Both outcomes end refresh and
     * load-more, hide the skeleton and close the dialog; an empty reply stops there.
     */
    private void getVideo(Boolean isRefresh) {
        UserManager.getVideo(page, VideoEnum.LongVideo.getType(), categoryId, new ResponseResultListener<List<VideoAdvReponse>>() {
            @Override
            public void success(List<VideoAdvReponse> returnMsg, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                skeletonScreen.hide();
                dismissLoadingDialog();
                if (returnMsg.isEmpty()) {
                    return;
                }
                // The first page replaces the rows, so a refresh starts the list and its ad flag
                // keys again from index 0.
                if (page == Constants.page) {
                    videoAdvReponses.clear();
                }
                // Each reply item becomes a row holding its video and its ads when present;
                // ad-only rows carry no video.
                for (VideoAdvReponse videoAdvReponse : returnMsg) {
                    ReVideoAdvReponse reVideoAdvReponse = new ReVideoAdvReponse();
                    if (videoAdvReponse.getVideo() != null) {
                        reVideoAdvReponse.setVideo(videoAdvReponse.getVideo());
                    }
                    if (videoAdvReponse.getAdv() != null && !videoAdvReponse.getAdv().isEmpty()) {
                        reVideoAdvReponse.setAdResponses(videoAdvReponse.getAdv());
                    }
                    // Keyed by the list's size before the add, the index the row is expected to
                    // take. Example: a first page of 10 sets keys 0 to 9, the next page 10 to 19.
                    adMaps.put(videoAdvReponses.size(), false);
                    videoAdapter.addData(reVideoAdvReponse);
                }
                // After a refresh the restart is posted to the list, so it runs after this
                // callback returns and the new rows can be laid out for startPlay.
                if (isRefresh) {
                    recyclerHome.post(new Runnable() {
                        @Override
                        public void run() {
                            // Releasing and setting mCurPos to -1 keeps startPlay(0) from being
                            // skipped when the player was already on row 0.
                            releaseVideoView();
                            mCurPos = -1;
                            startPlay(0);
                        }
                    });
                }
            }

            @Override
            public void failed(String resCode, String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                skeletonScreen.hide();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Turns each ad config into an AdModel and starts one loader sized to the screen width minus
     * 30. The row item is captured at request time, so the callbacks find its current row by
     * identity. Type 0 places the ad inside the row itself, type 1 in the row's after-play
     * container.
     */
    private void getFlowAd(List<AdResponse> adResponses, final int index, final int type) {
        int screenWidth = ToolUtils.getScreenWidth(true) - 30;
        final ReVideoAdvReponse item = videoAdvReponses.get(index);
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel ad = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), "", adResponse.getReConfirm());
            adModels.add(ad);
        }
        MbFlow mbFlow = new MbFlow(getActivity(), adModels, screenWidth, new MbFlowListener() {
            @Override
            public void onAdError(int i, String s) {

            }

            @Override
            public void onAdDismiss(View view) {
                // When an inline ad is closed, the list item holding that view is removed. The
                // index is counted by hand to remove the matching row; the ad flags and the
                // playing position of the rows below move up with them.
                int delIndex = 0;
                Iterator<ReVideoAdvReponse> iterator = videoAdvReponses.iterator();
                while (iterator.hasNext()) {
                    ReVideoAdvReponse reVideoAdvReponse = iterator.next();
                    if (reVideoAdvReponse.getView() == view) {
                        videoAdapter.removeAt(delIndex);
                        // Each flag from the removed index up to the list's size takes the next
                        // index's value. Example: removing row 2 while playing row 4 leaves the
                        // player on row 3, and removing the playing row sets it to -1.
                        for (int i = delIndex; i < videoAdvReponses.size(); i++) {
                            adMaps.put(i, adMaps.get(i + 1));
                        }
                        if (mCurPos == delIndex) {
                            mCurPos = -1;
                        } else if (mCurPos > delIndex) {
                            mCurPos--;
                        }
                        break;
                    }
                    delIndex++;
                }

                // Also searches every laid-out row's after-play container for this view, then
                // empties and hides the one holding it.
                for (int i = 0; i < videoAdapter.getItemCount(); i++) {
                    FrameLayout homeEndAd = (FrameLayout) videoAdapter.getViewByPosition(i, R.id.fl_home_end_ad);
                    if (homeEndAd != null && homeEndAd.getChildAt(0) != null) {
                        if (homeEndAd.getChildAt(0) == view) {
                            homeEndAd.removeAllViews();
                            homeEndAd.setVisibility(View.GONE);
                            break;
                        }
                    }
                }

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdLoad(View view) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdRender(View view) {
                // The item's row is looked up now, as rows may have been removed or the list
                // reloaded since the request. Type 0 stores the rendered view on the list item and
                // rebinds that row. If the item has left the list, nothing happens.
                int at = videoAdvReponses.indexOf(item);
                if (type == 0) {
                    if (at != -1) {
                        item.setView(view);
                        videoAdapter.notifyItemChanged(at);
                    }
                } else if (type == 1) {
                    FrameLayout homeEndAd = (FrameLayout) videoAdapter.getViewByPosition(at, R.id.fl_home_end_ad);
                    if (homeEndAd != null) {
                        // A view can have only one parent, so a view still held elsewhere is first
                        // removed from it.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        homeEndAd.removeAllViews();
                        homeEndAd.addView(view);
                        homeEndAd.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // showFlow starts loading; the loader is kept in the list for its type so onDestroy
        // reaches it.
        mbFlow.showFlow();
        if (type == 0) {
            mFlowAds.add(mbFlow);
        } else if (type == 1) {
            mBottomFlowAds.add(mbFlow);
        } else {
            mPlayFlowAds.add(mbFlow);
        }
    }

    /**
     * Sends End if a view report is open, releases the player, leaves fullscreen and returns the
     * activity to portrait if it has another orientation. mCurPos is cleared only when a player
     * exists.
     */
    private void releaseVideoView() {
        if (isPlayVideo==true) {
            isPlayVideo = false;
            UserManager.getVideoView(videoBean.getId(), ViewEndEnum.End.getType());
        }
        if (mVideoView != null) {
            mVideoView.release();
            if (mVideoView.isFullScreen()) {
                mVideoView.stopFullScreen();
            }
            if (getActivity() != null &&
                    getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mCurPos = -1;
        }
    }


    @Subscribe
    public void refreshVideo(EventBusRequest busRequest) {
        // This mirrors a like toggled in the detail screen. It updates the count label of the
        // liked video's own row; a row out of view is rebound from the data instead.
        if (busRequest.getName().equals(EventKey.HOME_ZA)) {
            // Rows are matched by the video id the event carries; ad-only rows are skipped and
            // every matching row is toggled.
            for (ReVideoAdvReponse reVideoAdvReponse : videoAdvReponses) {
                VideoResponse videoResponse = reVideoAdvReponse.getVideo();
                if (videoResponse != null && videoResponse.getId().equals(busRequest.getContext())) {
                    // approved equals the new like state and drives the selected look. For example, 3
                    // likes becomes 4 on like, or 2 on unlike, and 0 shows the plain like label.
                    boolean approved = !videoResponse.getVideoInfo().isIsApprove();
                    videoResponse.getVideoInfo().setIsApprove(!videoResponse.getVideoInfo().isIsApprove());
                    if (videoResponse.getVideoInfo().isIsApprove()) {
                        videoResponse.getVideoInfo().setApprove(videoResponse.getVideoInfo().getApprove() + 1);
                    } else {
                        videoResponse.getVideoInfo().setApprove(videoResponse.getVideoInfo().getApprove() - 1);
                    }
                    reVideoAdvReponse.setVideo(videoResponse);
                    // A row in view gets its label set here, not a rebind: a rebind would replace
                    // the row's view after resume has put the player back in the old one.
                    int position = videoAdvReponses.indexOf(reVideoAdvReponse);
                    TextView detailTextView = (TextView) videoAdapter.getViewByPosition(position, R.id.tv_home_za);
                    if (detailTextView == null) {
                        videoAdapter.notifyItemChanged(position);
                    } else {
                        detailTextView.setSelected(approved);
                        int like = videoResponse.getVideoInfo().getApprove();
                        detailTextView.setText(like == 0 ? "赞" : ToolUtils.Times(like));
                    }
                }
            }
        }
        // A collect event flips the collect flag of each matching row's video; no row is rebound.
        if (busRequest.getName().equals(EventKey.HOME_COLLECT)) {
            for (ReVideoAdvReponse reVideoAdvReponse : videoAdvReponses) {
                VideoResponse videoResponse = reVideoAdvReponse.getVideo();
                if (videoResponse != null && videoResponse.getId().equals(busRequest.getContext())) {
                    videoResponse.getVideoInfo().setCollect(!videoResponse.getVideoInfo().isCollect());
                    reVideoAdvReponse.setVideo(videoResponse);
                }
            }
        }
    }

    /**
     * After the base teardown, every ad loader in all three lists has isDestroy called.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (MbFlow mbFlow : mBottomFlowAds) {
            mbFlow.isDestroy();
        }
        for (MbFlow mbFlow : mFlowAds) {
            mbFlow.isDestroy();
        }
        for (MbFlow mbFlow : mPlayFlowAds) {
            mbFlow.isDestroy();
        }
    }

}
