/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime. Each
 * method returns an RxJava 1 Observable whose request runs when it is subscribed, with the payload
 * wrapped in ResponseParent. Paths are grouped by prefix: account/ for sign-in and profile,
 * common/ for uploads, codes and feedback, app/ for configuration and pages, video/ and user/ for
 * video lists and actions, task/ for rewards and withdrawals, and ad/ for ad data. Every method
 * takes a header map from the caller, so no header is fixed here. One path can serve two calls, as
 * task/turntable and task/withdraw each do for GET and POST.
 */
package com.mb.jiaoguo.networds;

import com.mb.jiaoguo.networds.requests.AdRequest;
import com.mb.jiaoguo.networds.requests.AlipayRequest;
import com.mb.jiaoguo.networds.requests.CodeRequest;
import com.mb.jiaoguo.networds.requests.FeedbackRequest;
import com.mb.jiaoguo.networds.requests.IMIERequest;
import com.mb.jiaoguo.networds.requests.LinkCodeRequest;
import com.mb.jiaoguo.networds.requests.LoginRequest;
import com.mb.jiaoguo.networds.requests.MineRequest;
import com.mb.jiaoguo.networds.requests.PushRequest;
import com.mb.jiaoguo.networds.requests.RecevieRequest;
import com.mb.jiaoguo.networds.requests.ReflectRequest;
import com.mb.jiaoguo.networds.requests.TokenRequest;
import com.mb.jiaoguo.networds.requests.TurntableRequest;
import com.mb.jiaoguo.networds.requests.VideoRequest;
import com.mb.jiaoguo.networds.requests.WithDrawRequest;
import com.mb.jiaoguo.networds.responses.AdGatherResponse;
import com.mb.jiaoguo.networds.responses.AdKingResponse;
import com.mb.jiaoguo.networds.responses.AdResponse;
import com.mb.jiaoguo.networds.responses.AlipayResponse;
import com.mb.jiaoguo.networds.responses.BillCarouselResponse;
import com.mb.jiaoguo.networds.responses.CategoryResponse;
import com.mb.jiaoguo.networds.responses.DaySignResponse;
import com.mb.jiaoguo.networds.responses.LoginResponse;
import com.mb.jiaoguo.networds.responses.MineResponse;
import com.mb.jiaoguo.networds.responses.NavContentResponse;
import com.mb.jiaoguo.networds.responses.NavResponse;
import com.mb.jiaoguo.networds.responses.NewGiftResponse;
import com.mb.jiaoguo.networds.responses.OtherSettingResponse;
import com.mb.jiaoguo.networds.responses.PageResponse;
import com.mb.jiaoguo.networds.responses.ProtocolResponse;
import com.mb.jiaoguo.networds.responses.RecordResponse;
import com.mb.jiaoguo.networds.responses.RedBagResponse;
import com.mb.jiaoguo.networds.responses.RedbagOpenResponse;
import com.mb.jiaoguo.networds.responses.ShareResponse;
import com.mb.jiaoguo.networds.responses.TaskAcountResponse;
import com.mb.jiaoguo.networds.responses.TaskResponse;
import com.mb.jiaoguo.networds.responses.TokenResponse;
import com.mb.jiaoguo.networds.responses.TurntableResponse;
import com.mb.jiaoguo.networds.responses.TurntableResultResponse;
import com.mb.jiaoguo.networds.responses.UploadResponse;
import com.mb.jiaoguo.networds.responses.VersionResponse;
import com.mb.jiaoguo.networds.responses.VideoAdvReponse;
import com.mb.jiaoguo.networds.responses.VideoResponse;
import com.mb.jiaoguo.networds.responses.WithDrawResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {
    //图片上传
    @Multipart
    @POST("common/upload/{dir}")
    Observable<ResponseParent<UploadResponse>> uploadFile(@Path("dir")String dir, @Part MultipartBody.Part imgs, @HeaderMap Map<String,String> header);
    //注册
    @POST("account/imie")
    Observable<ResponseParent<LoginResponse>> register(@Body IMIERequest request, @HeaderMap Map<String,String> header);
    //微信注册
    @POST("account/wxcode")
    Observable<ResponseParent<LoginResponse>> wxLogin(@Body IMIERequest request, @HeaderMap Map<String,String> header);
    //发送验证码
    @POST("common/sms_code")
    Observable<ResponseParent<String>> code(@Body CodeRequest request, @HeaderMap Map<String,String> header);
    //登录
    @POST("account/login")
    Observable<ResponseParent<LoginResponse>> login(@Body LoginRequest request, @HeaderMap Map<String,String> header);
    //微信绑定手机
    @POST("account/bind_mobile")
    Observable<ResponseParent<String>> bingMobile(@Body LoginRequest request, @HeaderMap Map<String,String> header);
    //app端配置信息(升级，分享)
    @GET("app/version")
    Observable<ResponseParent<VersionResponse>> getVersion(@HeaderMap Map<String,String> header);
    //激活
    @POST("account/tui_client")
    Observable<ResponseParent<String>> getClient(@Body IMIERequest request, @HeaderMap Map<String,String> header);
    //个人信息
    @GET("account/info")
    Observable<ResponseParent<MineResponse>> getMineInfo( @HeaderMap Map<String,String> header);
    //修改头像
    @POST("account/save_avatar")
    Observable<ResponseParent<String>> getSaveAvater(@Body MineRequest request, @HeaderMap Map<String,String> header);
    //修改名字
    @POST("account/save_name")
    Observable<ResponseParent<String>> getSaveName(@Body MineRequest request, @HeaderMap Map<String,String> header);
    //修改性别
    @POST("account/save_sex")
    Observable<ResponseParent<String>> getSaveSex(@Body MineRequest request, @HeaderMap Map<String,String> header);
    //意见反馈
    @POST("common/feedback")
    Observable<ResponseParent<String>> feedBack(@Body FeedbackRequest request, @HeaderMap Map<String,String> header);
    //联系我们
    @GET("app/info/{code}")
    Observable<ResponseParent<ProtocolResponse>> getWeb(@Path("code") String code, @HeaderMap Map<String,String> header);
    //导航
    @GET("app/nav")
    Observable<ResponseParent<List<NavResponse>>> getNav(@HeaderMap Map<String,String> header);
    /**
     * The int type is written in decimal as the last path segment, so type 3 requests
     * video/content_nav/3.
     */
    @GET("video/content_nav/{type}")
    Observable<ResponseParent<List<NavContentResponse>>> getContentNav(@Path("type") int type, @HeaderMap Map<String,String> header);
    //我的钱包
    @POST("task/account")
    Observable<ResponseParent<TaskAcountResponse>> taskAccount(@HeaderMap Map<String,String> header);
    //轮播
    @GET("task/bill_carousel")
    Observable<ResponseParent<List<BillCarouselResponse>>> getBillCarouse(@HeaderMap Map<String,String> header);
    /**
     * This annotation applies to getCollection below, since a comment line between them does not
     * detach it. The same holds for the POST lines above addTurnTable, taskRedBag, taskRedBagOpen,
     * saveWX, openPush, taskHey and taskStr.
     */
    @POST("video/collect")
    //收藏视频
    Observable<ResponseParent<String>> getCollection(@Body VideoRequest request, @HeaderMap Map<String,String> header);
    //视频列表
    @GET("video")
    Observable<ResponseParent<List<VideoAdvReponse>>> getVideo(@QueryMap Map<String,String> query, @HeaderMap Map<String,String> header);
    /**
     * The id fills one path segment; because Retrofit encodes it, an id containing a slash is sent
     * as %2F instead of adding a segment. The result is a plain list, unlike the paged user/
     * lists.
     */
    @GET("video/recommend/{id}")
    Observable<ResponseParent<List<VideoResponse>>> getRecommendVideo(@Path("id") String id, @HeaderMap Map<String,String> header);
    //播放量视频
    @GET("user/views_top")
    Observable<ResponseParent<List<VideoResponse>>> getViewsTop(@HeaderMap Map<String,String> header);
    /**
     * Returns one PageResponse page rather than a bare list, and the query map is sent as given,
     * so the caller picks the paging keys. getLikeList, getCollectionList and getRecord use the
     * same page wrapper.
     */
    @GET("user/video")
    Observable<ResponseParent<PageResponse<VideoResponse>>> getVideoList(@QueryMap Map<String,String> query, @HeaderMap Map<String,String> header);
    //精彩推荐
    @GET("user/like")
    Observable<ResponseParent<PageResponse<VideoResponse>>> getLikeList(@QueryMap Map<String,String> query, @HeaderMap Map<String,String> header);
    //我的收藏
    @GET("user/collects")
    Observable<ResponseParent<PageResponse<VideoResponse>>> getCollectionList(@QueryMap Map<String,String> query, @HeaderMap Map<String,String> header);
    //邀请码
    @POST("task/linktask")
    Observable<ResponseParent<String>> getLinkTask(@Body LinkCodeRequest request, @HeaderMap Map<String,String> header);
    //保存生日
    @POST("account/save_birthday")
    Observable<ResponseParent<String>> saveBirthday(@Body MineRequest request, @HeaderMap Map<String,String> header);
    /**
     * Posts a VideoRequest to video/view; getVideoViewOther posts the same body type to
     * video/view_other. A change to VideoRequest therefore changes the body of every call here
     * that takes it, including collect, share, like, dislike, delete and save.
     */
    @POST("video/view")
    Observable<ResponseParent<String>> getVideoView(@Body VideoRequest request, @HeaderMap Map<String,String> header);
    /**
     * Same body and String result as getVideoView; its paired call for video/share_other is
     * videoShareOther.
     */
    @POST("video/share")
    Observable<ResponseParent<String>> videoShare(@Body VideoRequest request, @HeaderMap Map<String,String> header);

    /**
     * Like and dislike are separate endpoints with the same VideoRequest body; getLikeOther covers
     * video/like_other.
     */
    @POST("video/like")
    Observable<ResponseParent<String>> getLike(@Body VideoRequest request, @HeaderMap Map<String,String> header);

    /**
     * Sends the same VideoRequest as getLike; only the path differs, so callers choose the action
     * by which method they call, not by a field.
     */
    @POST("video/dislike")
    Observable<ResponseParent<String>> getDisLike(@Body VideoRequest request, @HeaderMap Map<String,String> header);

    @POST("task/add_turntable")
    //分享完获取金币
    Observable<ResponseParent<String>> addTurnTable( @HeaderMap Map<String,String> header);

    /**
     * Takes a RecevieRequest body and returns only a String payload.
     */
    @POST("task/receive")
    Observable<ResponseParent<String>> taskRecevice(@Body RecevieRequest request, @HeaderMap Map<String,String> header);

    /**
     * A body-less POST whose payload is a single RedBagResponse object rather than a list.
     */
    @POST("task/redbag")
    //红包列表
    Observable<ResponseParent<RedBagResponse>> taskRedBag(  @HeaderMap Map<String,String> header);

    /**
     * Returns a RedbagOpenResponse; like taskRedBag, it sends nothing but the caller's headers.
     */
    @POST("task/open")
    //点击领取新人红包
    Observable<ResponseParent<RedbagOpenResponse>> taskRedBagOpen(   @HeaderMap Map<String,String> header);

    /**
     * Shares LoginRequest with login, bingMobile and newGift, so a change to that class changes
     * the body all four send.
     */
    @POST("account/save_wx")
    //绑定微信
    Observable<ResponseParent<String>> saveWX(@Body LoginRequest request, @HeaderMap Map<String,String> header);

    /**
     * Sends a PushRequest body; the String payload is the only result.
     */
    @POST("task/open_push")
    //打开推送设置
    Observable<ResponseParent<String>> openPush(@Body PushRequest request, @HeaderMap Map<String,String> header);

    /**
     * Body-less POST like taskStr below; both return only a String payload.
     */
    @POST("task/hey")
    //每日抽奖分享
    Observable<ResponseParent<String>> taskHey(  @HeaderMap Map<String,String> header);
    /**
     * Differs from taskHey only in its path, task/star, so callers tell the two apart by which
     * method they call.
     */
    @POST("task/star")
    //每日抽奖转盘
    Observable<ResponseParent<String>> taskStr(   @HeaderMap Map<String,String> header);
    // app端配置其他
    @GET("task/other_setting")
    Observable<ResponseParent<OtherSettingResponse>> otherSetting(  @HeaderMap Map<String,String> header);

    //分享信息
    @GET("video/s/{id}")
    Observable<ResponseParent<ShareResponse>> getShareInfo(@Path("id") String id,@HeaderMap Map<String,String> header);
    //提现
    @POST("task/withdraw")
    Observable<ResponseParent<String>> withDraw(@Body WithDrawRequest request,@HeaderMap Map<String,String> header);
    //绑定支付宝
    @POST("account/save_alipay_id")
    Observable<ResponseParent<String>> bindAlipay(@Body AlipayRequest requset,@HeaderMap Map<String,String> header);
    //获取用户绑定的支付id
    @POST("account/alipay_oath")
    Observable<ResponseParent<AlipayResponse>> getBindAplipy( @HeaderMap Map<String,String> header);
    //提现记录
    @GET("task/withdraw")
    Observable<ResponseParent<PageResponse<RecordResponse>>> getRecord(@QueryMap Map<String,String> query, @HeaderMap Map<String,String> header);
    //检测token 是否过期
    @POST("account/refresh")
    Observable<ResponseParent<LoginResponse>> getToken(@Body TokenResponse request, @HeaderMap Map<String,String> header);
    //新手福利
    @POST("task/newgift")
    Observable<ResponseParent<NewGiftResponse>> newGift(@Body LoginRequest request, @HeaderMap Map<String,String> header);
    //首页获取广告信息
    @GET("ad/{code}")
    Observable<ResponseParent<List<AdResponse>>> getAd(@Path("code") String code,@HeaderMap Map<String,String> header);
    //退出登录时清除用户token
    @POST("account/logout")
    Observable<ResponseParent<Boolean>> logOut(@Body TokenRequest request, @HeaderMap Map<String,String> header);
    //账号注销
    @POST("account/logout_account")
    Observable<ResponseParent<String>> logoutAccount(  @HeaderMap Map<String,String> header);
    //新版任务列表
    @POST("task")
    Observable<ResponseParent<List<TaskResponse>>> taskList( @HeaderMap Map<String,String> header);
    //新手任务大转盘
    @GET("task/turntable")
    Observable<ResponseParent<TurntableResponse>> taskTurntable( @HeaderMap Map<String,String> header);
    //大转盘抽奖
    @POST("task/turntable")
    Observable<ResponseParent<TurntableResultResponse>> taskTurntableResult(  @HeaderMap Map<String,String> header);
    //领取大转盘
    @POST("task/receive_turntable")
    Observable<ResponseParent<String>> taskReceiveTurnTable(@Body TurntableRequest requset, @HeaderMap Map<String,String> header);
    //提现setting
    @GET("task/withdraw_setting2")
    Observable<ResponseParent<List<WithDrawResponse>>> taskWithDraw(@HeaderMap Map<String,String> header);
    //首页数据
    @GET("ad/codes/{code}")
    Observable<ResponseParent<List<AdGatherResponse>>> getAdGetherCode(@Path("code") String code,@HeaderMap Map<String,String> header);
    //星火广告流量宫格
    @GET("ad")
    Observable<ResponseParent<List<AdGatherResponse>>> getAdGether(@HeaderMap Map<String,String> header);
    //流量聚合草莓广告
    @GET("ad/king107")
    Observable<ResponseParent<List<AdKingResponse>>> getAdKing( @HeaderMap Map<String,String> header);

    //签到
    @POST("task/day_signin2")
    Observable<ResponseParent<DaySignResponse>> getDaySign( @HeaderMap Map<String,String> header);

    //feed广告回调
    @POST("ad/save_view")
    Observable<ResponseParent<String>> adSaveView(@Body AdRequest requset,@HeaderMap Map<String,String> header);
    //删除视频
    @POST("user/delete_video")
    Observable<ResponseParent<String>> delUserVideo(@Body VideoRequest requset,@HeaderMap Map<String,String> header);
    //同时喜欢视频
    @POST("video/like_other")
    Observable<ResponseParent<String>> getLikeOther(@Body VideoRequest request, @HeaderMap Map<String,String> header);
    //视频同时查看
    @POST("video/view_other")
    Observable<ResponseParent<String>> getVideoViewOther(@Body VideoRequest request, @HeaderMap Map<String,String> header);
    //同时分享其他视频
    @POST("video/share_other")
    Observable<ResponseParent<String>> videoShareOther(@Body VideoRequest request, @HeaderMap Map<String,String> header);
    //反馈
    @POST("video/reflect")
    Observable<ResponseParent<String>> getReflect(@Body ReflectRequest request, @HeaderMap Map<String,String> header);
    //相似视频
    @GET("video/relate")
    Observable<ResponseParent<List<VideoAdvReponse>>> getVideoRelate(@QueryMap Map<String,String> query,@HeaderMap Map<String,String> header);
    //视频详情
    @GET("video/{id}")
    Observable<ResponseParent<VideoResponse>> getVideoDetail(@Path("id") String id, @HeaderMap Map<String,String> header);
    //保存用户的视频
    @POST("user/save_video")
    Observable<ResponseParent<String>> getSaveVideo(@Body VideoRequest request, @HeaderMap Map<String,String> header);
    /**
     * The path ends in a slash, which Retrofit keeps, so this requests video/categorys/ exactly.
     * getCategrory below targets video/category, and both yield a list of CategoryResponse.
     */
    @GET("video/categorys/")
    Observable<ResponseParent<List<CategoryResponse>>> getCategrorys(@HeaderMap Map<String,String> header);
    /**
     * Same result type and header handling as getCategrorys; only the path differs.
     */
    @GET("video/category")
    Observable<ResponseParent<List<CategoryResponse>>> getCategrory(@HeaderMap Map<String,String> header);
  }
