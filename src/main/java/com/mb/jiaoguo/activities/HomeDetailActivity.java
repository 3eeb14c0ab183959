/*
 * Shows one video's detail screen: it fetches the video named by the "videoId" extra, fills in the
 * title, author and like/collect state, then builds a player controller and starts playback.
 * Related videos and a related-video ad are requested at the same time and share one list with the
 * adapter. Like, collect and share actions call UserManager and post EventBus events on success. A
 * player-state listener and onPause share the isPlay flag so that view begin and view end reports
 * to the server alternate.
 */
package com.mb.jiaoguo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mb.adsdk.interfaces.MbFlowListener;
import com.mb.adsdk.model.AdModel;
import com.mb.adsdk.tools.MbFlow;
import com.mb.jiaoguo.R;
import com.mb.jiaoguo.activities.base.BaseActivity;
import com.mb.jiaoguo.adapter.RecommendVideoAdapter;
import com.mb.jiaoguo.constants.EventKey;
import com.mb.jiaoguo.constants.SpfKey;
import com.mb.jiaoguo.constants.UMengKey;
import com.mb.jiaoguo.dialog.DialogReflect;
import com.mb.jiaoguo.dialog.PopShare;
import com.mb.jiaoguo.dk.CompleteView;
import com.mb.jiaoguo.dk.ErrorView;
import com.mb.jiaoguo.dk.GestureView;
import com.mb.jiaoguo.dk.PrepareView;
import com.mb.jiaoguo.dk.StandardVideoController;
import com.mb.jiaoguo.dk.TitleView;
import com.mb.jiaoguo.dk.VodControlView;
import com.mb.jiaoguo.enums.AdDataEnum;
import com.mb.jiaoguo.enums.ShareEnum;
import com.mb.jiaoguo.enums.ViewEndEnum;
import com.mb.jiaoguo.interfaces.AdapterClickListener;
import com.mb.jiaoguo.networds.ResponseResultListener;
import com.mb.jiaoguo.networds.UserManager;
import com.mb.jiaoguo.networds.requests.EventBusRequest;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.ShareResponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.utils.ImageLoader;
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.ShareUtils;
import com.mb.jiaoguo.utils.ToastUtils;
import com.mb.jiaoguo.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Clicks on every view registered with this in initViewListenner arrive at onClick, which
 * dispatches on the view id.
 */
public class HomeDetailActivity extends BaseActivity {

    @BindView(R.id.vv_detail)
    VideoView videoView;
    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.iv_detail_head)
    RoundedImageView ivDetailHead;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.ll_detail_za)
    LinearLayout llDetailZa;
    @BindView(R.id.ll_detail_collection)
    LinearLayout llDetailCollection;
    @BindView(R.id.tv_detail_za)
    TextView tvDetailZa;
    @BindView(R.id.recycler_detail)
    RecyclerView recyclerDetail;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    /**
     * Read once from the launching intent and sent with every detail, like, collect, share and
     * recommendation request; a missing extra leaves it null and it is passed on as is.
     */
    private String videoId;
    /**
     * The adapter is given this same list instance, so every add or remove here must be followed
     * by a notify call; it holds VideoResponse items and may also hold one ad View at index 1.
     */
    private List<Object> objects = new ArrayList<>();
    private RecommendVideoAdapter recommendVideoAdapter;
    /**
     * Stays null until a detail request succeeds; shareVideo checks for that and fetches the
     * detail again before opening the popup.
     */
    private VideoResponse videoResponse;
    @BindView(R.id.tv_video_number)
    TextView tvVideoNumber;
    /**
     * True after a Begin view report and false after the matching End, so neither report is sent
     * twice in a row.
     */
    private Boolean isPlay = false;
    /**
     * Every MbFlow created by getFlowAd is kept here so onDestroy can reach them.
     */
    private List<MbFlow> mFlowAds = new ArrayList<>();
    @BindView(R.id.fl_detail_ad)
    FrameLayout flDetailAd;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_wxc)
    LinearLayout llWxc;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * Created on the first popup share and reused after that, with its listener set only once.
     */
    private PopShare popShare;
    /**
     * Cached after the first successful share-info request so later share taps skip the network
     * call.
     */
    private ShareResponse shareResponse;
    private DialogReflect dialogReflect;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_detail;
    }

    @Override
    protected void initUI() {
        videoId = getIntent().getStringExtra("videoId");
        showLoadingDialog();
        // The UI is filled only on success; on failure the loading dialog just closes and no
        // player is set up.
        UserManager.getVideoDetail(videoId, new ResponseResultListener<VideoResponse>() {
            @Override
            public void success(VideoResponse returnMsg, String message) {
                dismissLoadingDialog();
                videoResponse = returnMsg;
                tvDetailTitle.setText(videoResponse.getName());
                if (videoResponse.getUser() != null) {
                    tvDetailName.setText(videoResponse.getUser().getName());
                    // The avatar URL is the user's oss prefix joined to the avatar path.
                    ImageLoader.loadImage(videoResponse.getUser().getOss() + videoResponse.getUser().getAvatar(), ivDetailHead, R.drawable.ic_default_head);
                } else {
                    tvDetailName.setText("");
                }
                // Any status other than 3 hides the view count, the like label and the more
                // button; only status 3 fills the count text.
                if (returnMsg.getStatus() != 3) {
                    tvVideoNumber.setVisibility(View.GONE);
                    tvDetailZa.setVisibility(View.GONE);
                    ivMore.setVisibility(View.GONE);
                } else {
                    // The text is the view count formatted by ToolUtils.Times, then "次观看 · ", then
                    // characters 5 to 9 of the create time, then "发布"; substring(5, 10) needs a
                    // create time of at least ten characters.
                    tvVideoNumber.setText(ToolUtils.Times(videoResponse.getVideoInfo().getView()) + "次观看 · " + videoResponse.getCreateTime().substring(5, 10) + "发布");
                    // Zero likes shows a word label instead of the number 0.
                    if (videoResponse.getVideoInfo().getApprove() == 0) {
                        tvDetailZa.setText("点赞");
                    } else {
                        tvDetailZa.setText(ToolUtils.Times(videoResponse.getVideoInfo().getApprove()));
                    }
                }
                // Selected states mirror whether the current user has liked and collected the
                // video, and are set whatever the status is.
                tvDetailZa.setSelected(videoResponse.getVideoInfo().isIsApprove());
                llDetailZa.setSelected(videoResponse.getVideoInfo().isIsApprove());
                llDetailCollection.setSelected(videoResponse.getVideoInfo().isCollect());
                // The player is built only here because it needs the URL, thumbnail and title from
                // the response.
                setVideo();
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });

        recyclerDetail.setLayoutManager(new LinearLayoutManager(this));
        recyclerDetail.setNestedScrollingEnabled(false);
        // The item click listener is the adapterClickListener field below.
        recyclerDetail.setAdapter(recommendVideoAdapter = new RecommendVideoAdapter(this, objects, adapterClickListener));
        // Recommendations and their ad are requested without waiting for the detail response.
        getRecommend();
    }

    @Override
    protected void initViewListenner() {
        ivDetailBack.setOnClickListener(this);
        llDetailZa.setOnClickListener(this);
        llDetailCollection.setOnClickListener(this);
        videoView.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llWxc.setOnClickListener(this);
    }

    private void setVideo() {
        // Each view is added to the controller as a component; the thumb ImageView inside
        // PrepareView receives the cover image.
        StandardVideoController controller = new StandardVideoController(this);
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        ImageView thumb = prepareView.findViewById(R.id.thumb);//获取封面
        // Cover URL is the video's oss prefix joined to its thumbnail path.
        Glide.with(this).load(videoResponse.getOss() + videoResponse.getThumbnail()).into(thumb);
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        TitleView titleView = new TitleView(this);
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(this));
        GestureView gestureControlView = new GestureView(this);
        controller.addControlComponent(gestureControlView);
        controller.setCanChangePosition(true);
        titleView.setTitle(videoResponse.getName());

        videoView.setVideoController(controller); //设置控制器
        // Outer videos play their url field directly; the rest use the oss prefix joined to
        // filePath.
        if (videoResponse.isOpenOuter()) {
            videoView.setUrl(videoResponse.getUrl()); //设置视频地址
        } else {
            videoView.setUrl(videoResponse.getOss() + videoResponse.getFilePath()); //设置视频地址
        }
        // The listener is attached before start so the first state changes are seen and the Begin
        // report is sent.
        videoView.addOnStateChangeListener(mOnStateChangeListener);
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.ll_detail_za:
                // A stored user type of 4, which is also the default when none is stored, goes to
                // jumpLogin instead of liking.
                int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
                if (userType == 4) {
                    jumpLogin(EventKey.LOGIN);
                    return;
                }
                likeVideo();
                break;
            case R.id.ll_detail_collection:
                getCollection();
                break;
            // Type 3 opens the share popup; 1 and 2 share straight to WeChat.
            case R.id.iv_more:
                getShareVideo(3);
                break;
            case R.id.ll_wx:
                getShareVideo(1);
                break;
            case R.id.ll_wxc:
                getShareVideo(2);
                break;

        }
    }

    /**
     * Toggles the like: the server call carries no like/unlike flag, and on success the local flag
     * is flipped and the count moved by one. Example: count 5 and not liked becomes liked with
     * count 6 and label "6"; count 1 and liked becomes unliked with count 0 and the word label.
     * The popup's ZA action also reaches here.
     */
    public void likeVideo() {
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            jumpLogin(EventKey.LOGIN);
            return;
        }
        showLoadingDialog();
        UserManager.getlike(videoId, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                dismissLoadingDialog();
                // The new state is derived by flipping the local flag, not read from the response.
                videoResponse.getVideoInfo().setIsApprove(!videoResponse.getVideoInfo().isIsApprove());
                llDetailZa.setSelected(videoResponse.getVideoInfo().isIsApprove());
                tvDetailZa.setSelected(videoResponse.getVideoInfo().isIsApprove());
                // The analytics map gets a "cancel" or "like" key depending on the state, plus the
                // video id.
                HashMap<String, String> map = new HashMap<>();
                if (!videoResponse.getVideoInfo().isApprove()) {
                    map.put("cancel", "取消点赞");
                } else {
                    map.put("like", "点赞");
                }
                map.put("videoId", videoResponse.getId());
                MobclickAgent.onEvent(HomeDetailActivity.this, UMengKey.APPROVE, map);
                if (videoResponse.getVideoInfo().isIsApprove()) {
                    videoResponse.getVideoInfo().setApprove(videoResponse.getVideoInfo().getApprove() + 1);
                    tvDetailZa.setText(ToolUtils.Times(videoResponse.getVideoInfo().getApprove()));
                } else {
                    videoResponse.getVideoInfo().setApprove(videoResponse.getVideoInfo().getApprove() - 1);
                    if (videoResponse.getVideoInfo().getApprove() == 0) {
                        tvDetailZa.setText("赞");
                    } else {
                        tvDetailZa.setText(ToolUtils.Times(videoResponse.getVideoInfo().getApprove()));
                    }
                }
                // Posts HOME_ZA with the video id so EventBus subscribers can update their copy of
                // this video.
                EventBus.getDefault().post(new EventBusRequest(EventKey.HOME_ZA, videoId));
                ToastUtils.show(message);
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /*
    * 播放完毕广告
    * */
    private void getEndAd() {
        // Fetches ads for the end-of-playback position; type 0 sends the rendered ad into the
        // fixed ad frame.
        UserManager.getAd(AdDataEnum.VideoEndPlay.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> returnMsg, String message) {
                if (returnMsg.size() > 0) {
                    getFlowAd(returnMsg, 0);
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * Turns each AdResponse into an AdModel (platform, code number, empty string, reconfirm flag)
     * and loads them as one MbFlow at screen width. type 0 places the rendered view in flDetailAd;
     * any other type inserts it into the list.
     */
    private void getFlowAd(List<AdResponse> adResponses, int type) {
        List<AdModel> adModels = new ArrayList<>();
        for (AdResponse adResponse : adResponses) {
            AdModel adModel = new AdModel(adResponse.getPlat(), adResponse.getCodeNo(), "", adResponse.getReConfirm());
            adModels.add(adModel);
        }
        MbFlow mbFlow = new MbFlow(this, adModels, ToolUtils.getScreenWidth(true), new MbFlowListener() {
            @Override
            public void onAdError(int i, String s) {

            }

            @Override
            public void onAdDismiss(View view) {
                // The dismissed ad is matched by identity: if it is the frame's first child the
                // frame is cleared and hidden; otherwise it is removed only when it is the exact
                // View at list index 1.
                if (view == flDetailAd.getChildAt(0)) {
                    flDetailAd.removeAllViews();
                    flDetailAd.setVisibility(View.GONE);
                } else {
                    if (objects.size() > 1) {
                        if (objects.get(1) instanceof View) {
                            if (objects.get(1) == view) {
                                recommendVideoAdapter.notifyItemRemoved(1);
                                objects.remove(1);
                            }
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
                // Example for type 1: list [A, B, C] becomes [A, ad, B, C]. If recommendations
                // have not arrived yet the list is empty and the ad is not shown.
                if (type == 0) {
                    if (flDetailAd != null) {
                        flDetailAd.setVisibility(View.VISIBLE);
                        flDetailAd.addView(view);
                    }
                } else {
                    if (objects.size() > 0) {
                        objects.add(1, view);
                        recommendVideoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Loading starts here, and the flow is kept for onDestroy.
        mbFlow.showFlow();
        mFlowAds.add(mbFlow);
    }

    /*
     * 视频收藏/取消收藏
     * */
    private void getCollection() {
        // Same login gate as the like action: user type 4 goes to jumpLogin.
        int userType = SecurePreferences.getInstance().getInt(SpfKey.USERTYPE, 4);
        if (userType == 4) {
            jumpLogin(EventKey.LOGIN);
            return;
        }
        showLoadingDialog();
        UserManager.getCollection(videoId, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {
                dismissLoadingDialog();
                // As with likes, the collect flag is flipped locally on success and HOME_COLLECT
                // is posted for other subscribers.
                videoResponse.getVideoInfo().setCollect(!videoResponse.getVideoInfo().isCollect());
                llDetailCollection.setSelected(videoResponse.getVideoInfo().isCollect());
                EventBus.getDefault().post(new EventBusRequest(EventKey.HOME_COLLECT, videoId));
                ToastUtils.show(message);
            }

            @Override
            public void failed(String resCode, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Only VideoResponse items react, so a tapped ad View does nothing here. Type 1 opens another
     * HomeDetailActivity, any other type a ShortDetailActivity, and this screen finishes so detail
     * screens do not pile up.
     */
    AdapterClickListener adapterClickListener = new AdapterClickListener() {
        @Override
        public void setOnItemClickListener(int position, Object object) {
            if (object instanceof VideoResponse) {
                VideoResponse obj = (VideoResponse) object;
                if (obj != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("link", "相关视频点击");
                    map.put("videoId", obj.getId());
                    MobclickAgent.onEvent(HomeDetailActivity.this, UMengKey.VIDEO_DETAIL, map);
                    if (obj.getType() == 1) {
                        startActivity(new Intent(HomeDetailActivity.this, HomeDetailActivity.class)
                                .putExtra("videoId", obj.getId()));
                    } else {
                        startActivity(new Intent(HomeDetailActivity.this, ShortDetailActivity.class)
                                .putExtra("videoId", obj.getId()));
                    }
                    finish();
                }
            }
        }
    };

    private void getRecommend() {
        UserManager.getRecommendVideo(videoId, new ResponseResultListener<List<VideoResponse>>() {
            @Override
            public void success(List<VideoResponse> returnMsg, String message) {
                // Appended to the shared list, then handed to the adapter again; an ad already at
                // index 1 is only possible once items exist, so arrival order decides whether the
                // ad shows.
                objects.addAll(returnMsg);
                recommendVideoAdapter.setData(objects);
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        /**相关视频下广告**/
        UserManager.getAd(AdDataEnum.RelatedVideo.getCode(), new ResponseResultListener<List<AdResponse>>() {
            @Override
            public void success(List<AdResponse> adResponses, String message) {
                if (adResponses != null && adResponses.size() > 0) {
                    getFlowAd(adResponses, 1);
                }
            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
    }

    /**
     * Share info is fetched once and cached; if that request fails nothing happens and the tap has
     * no visible effect.
     */
    private void getShareVideo(final int type) {
        if (shareResponse == null) {
            UserManager.getShareInfo(videoId, new ResponseResultListener<ShareResponse>() {
                @Override
                public void success(ShareResponse returnMsg, String message) {
                    shareResponse = returnMsg;
                    shareVideo(type);
                }

                @Override
                public void failed(String resCode, String message) {

                }
            });
        } else {
            shareVideo(type);
        }
    }

    /*
     * 分享
     * */
    private void shareVideo(int type) {
        // Types 1 and 2 both need WeChat installed, otherwise a toast is shown; 1 shares to a
        // WeChat chat, 2 to WeChat Moments, both through ShareUtils.shareWeb.
        if (type == 1) {
            if (ToolUtils.isWeixinAvilible(HomeDetailActivity.this)) {
                // The share id is set to this screen's videoId before it is logged and shared.
                shareResponse.setId(videoId);
                HashMap<String, String> map = new HashMap<>();
                map.put("wx", "分享微信");
                map.put("videoId", shareResponse.getId());
                MobclickAgent.onEvent(HomeDetailActivity.this, UMengKey.SHARE, map);
                ShareUtils.shareWeb(HomeDetailActivity.this, shareResponse, SHARE_MEDIA.WEIXIN);
            } else {
                ToastUtils.show("您未安装微信，请安装微信");
            }
        } else if (type == 2) {
            if (ToolUtils.isWeixinAvilible(HomeDetailActivity.this)) {
                shareResponse.setId(videoId);
                HashMap<String, String> map = new HashMap<>();
                map.put("wx", "分享微信朋友圈");
                map.put("videoId", shareResponse.getId());
                MobclickAgent.onEvent(HomeDetailActivity.this, UMengKey.SHARE, map);
                shareResponse.setId(videoId);
                ShareUtils.shareWeb(HomeDetailActivity.this, shareResponse, SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                ToastUtils.show("您未安装微信，请安装微信");
            }
        } else {
            // The popup's listener sends Report to a DialogReflect filled with the current
            // videoResponse, ZA to likeVideo and Like to getCollection, and dismisses the popup
            // after any code.
            if (popShare == null) {
                popShare = new PopShare(HomeDetailActivity.this);
                popShare.setOnConfirmListener(new PopShare.OnConfirmListener() {
                    @Override
                    public void onShareClick(String code) {
                        if (code.equals(ShareEnum.Report.getCode())) {
                            if (dialogReflect == null) {
                                dialogReflect = new DialogReflect(HomeDetailActivity.this);
                            }
                            dialogReflect.setData(videoResponse);
                            dialogReflect.show();
                        } else if (code.equals(ShareEnum.ZA.getCode())) {
                            likeVideo();
                        } else if (code.equals(ShareEnum.Like.getCode())) {
                            getCollection();
                        }
                        popShare.dismiss();
                    }
                });
            }
            // videoResponse is null when the first detail request has not finished or failed, so
            // it is fetched again before the popup is given data and shown.
            if (videoResponse == null) {
                showLoadingDialog();
                UserManager.getVideoDetail(videoId, new ResponseResultListener<VideoResponse>() {
                    @Override
                    public void success(VideoResponse returnMsg, String message) {
                        dismissLoadingDialog();
                        videoResponse = returnMsg;
                        popShare.setVideo(videoResponse, shareResponse);
                        // Dims the window behind the popup to half opacity while it is shown at
                        // the bottom.
                        popShare.backgroundAlpha(HomeDetailActivity.this, 0.5f);//0.0-1.0
                        popShare.showAtLocation(recyclerDetail, Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void failed(String resCode, String message) {
                        dismissLoadingDialog();
                    }
                });
            } else {
                popShare.setVideo(videoResponse, shareResponse);
                popShare.backgroundAlpha(HomeDetailActivity.this, 0.5f);//0.0-1.0
                popShare.showAtLocation(recyclerDetail, Gravity.BOTTOM, 0, 0);
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Resume, pause and release forward the activity lifecycle to the player.
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while playing sends the End report, so the Begin sent by the state
        // listener gets its pair.
        if (isPlay) {
            isPlay = false;
            UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.End.getType());
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        // Each ad flow created on this screen has isDestroy called when the screen is destroyed.
        for (MbFlow mbFlow : mFlowAds) {
            mbFlow.isDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; only when it does not consume it does the activity
        // handle it.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of the activity's layout.
        ButterKnife.bind(this);
    }


    /**
     * Turns player states into view reports: entering playback sends Begin once, and leaving it
     * sends End once, both guarded by isPlay.
     */
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                // PLAYING and BUFFERED open a view record only when none is open.
                case VideoView.STATE_PLAYING:
                case VideoView.STATE_BUFFERED:
                    if (!isPlay) {
                        isPlay = true;
                        UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.Begin.getType());
                    }

                    break;
                case VideoView.STATE_PAUSED:
                // Buffering counts as leaving playback, so a stall closes the current view record.
                // The next PLAYING, or BUFFERED when the stall is over, opens a new one.
                case VideoView.STATE_PLAYBACK_COMPLETED:
                case VideoView.STATE_BUFFERING:
                    if (isPlay) {
                        isPlay = false;
                        UserManager.getVideoView(videoResponse.getId(), ViewEndEnum.End.getType());
                    }
                    // Only a finished playback requests the end-of-play ad; pause and buffering
                    // just close the record.
                    if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                        getEndAd();
                    }
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

}
