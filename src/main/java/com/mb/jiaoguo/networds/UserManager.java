/*
 * Wraps each backend call of the app in a static method that turns plain arguments into a request
 * body or a query map, builds header entries through Header, and hands both to the service
 * returned by ApiClient.getApiService(). Every method follows the same pipeline: PosetSubscriber
 * wraps the caller's ResponseResultListener in a Subscriber, the request Observable is subscribed
 * on the RxJava IO scheduler, and results come back on the Android main thread. The only shared
 * state is what SecurePreferences holds: the access token under SpfKey.TOKEN and the device
 * identifier under SpfKey.IMEI. Both are read fresh on every call, so each request carries
 * whatever is stored at that moment. The methods return nothing, so callers see results only
 * through their listener.
 */
package com.mb.jiaoguo.networds;

import android.text.TextUtils;

import com.mb.jiaoguo.constants.Constants;
import com.mb.jiaoguo.constants.SpfKey;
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
import com.mb.jiaoguo.utils.SecurePreferences;
import com.mb.jiaoguo.utils.SystemOutClass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账号管理
 */
public class UserManager {
    /**
     * Requests a verification code for the given phone and type. The header is built from the
     * CodeRequest body alone, and the stored token is never read, so this call does not depend on
     * anything in SecurePreferences.
     */
    public static void code(String phone, String type, ResponseResultListener<String> iNetworkResultListener) {
        // Each call gets its own Subscriber from a fresh PosetSubscriber, so concurrent calls
        // never share a subscriber and each listener hears only about its own request.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        CodeRequest codeRequest = new CodeRequest(phone, type);
        Header<CodeRequest> header = new Header<>(codeRequest);
        // subscribeOn(io) runs the network work off the main thread. observeOn(mainThread) makes
        // the listener's success and failed callbacks run on the UI thread, where views may be
        // touched. unsubscribeOn(io) keeps teardown off the UI thread too. The Subscription
        // returned by subscribe is dropped, so the request cannot be cancelled from here. Every
        // other method in this class ends with this same chain.
        ApiClient.getApiService().code(codeRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Logs in with phone and verification code, adding the stored IMEI to the LoginRequest. The
     * header is built from the body only, with no token, and the result is delivered as a
     * LoginResponse.
     */
    public static void login(String phone, String code, ResponseResultListener<LoginResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        // The stored IMEI is read with an empty-string default argument. Whatever getString
        // returns is put into the request unchanged, with no check here that an IMEI was ever
        // saved.
        String imei = SecurePreferences.getInstance().getString(SpfKey.IMEI, "");
        LoginRequest loginRequest = new LoginRequest(phone, code, imei);
        Header<LoginRequest> header = new Header<>(loginRequest);
        ApiClient.getApiService().login(loginRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Sends only the stored IMEI in an IMIERequest, with no phone or code. It expects the same
     * LoginResponse type as login and wxLogin, so one listener type fits all three entry points.
     */
    public static void register(ResponseResultListener<LoginResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String imei = SecurePreferences.getInstance().getString(SpfKey.IMEI, "");
        IMIERequest imieRequest = new IMIERequest(imei);
        Header<IMIERequest> header = new Header<>(imieRequest);
        ApiClient.getApiService().register(imieRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches the current user's profile. The service call takes only header entries; the empty
     * map exists just to give Header a body object next to the stored token.
     */
    public static void getMineInfo(ResponseResultListener<MineResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getMineInfo(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads categories through the service's getCategrory endpoint, with token-based headers and
     * no parameters. getCategorys below has the same shape but calls a different service method.
     */
    public static void getCategory(ResponseResultListener<List<CategoryResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getCategrory(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads one page of video/ad items. Example: page 2, type 1 and an empty categoryId give the
     * query map {type="1", page="2", size=String.valueOf(Constants.ad_size)}, and that map is both
     * sent and passed to Header.
     */
    public static void getVideo(int page, int type, String categoryId, ResponseResultListener<List<VideoAdvReponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so in either case no categoryId key is
        // sent at all, rather than an empty value.
        if (!TextUtils.isEmpty(categoryId)) {
            hashmap.put("categoryId", categoryId);
        }
        hashmap.put("type", String.valueOf(type));
        hashmap.put("page", String.valueOf(page));
        // This endpoint pages by Constants.ad_size, while the plain list methods below (like,
        // collect, video list, record) use Constants.size.
        hashmap.put("size", String.valueOf(Constants.ad_size));
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        // The same map object goes both to Header and to the service call, so query parameters and
        // header input are built from identical data.
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getVideo(hashmap, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads navigation entries. Header is given an empty map and no token, so this request does
     * not depend on the user being logged in.
     */
    public static void getNav(ResponseResultListener<List<NavResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashMap = new HashMap<>();
        Header<Map> header = new Header<>(hashMap);
        ApiClient.getApiService().getNav(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Exchanges the token passed in, not the stored one, for a LoginResponse. The token is carried
     * in a TokenResponse object used as the request body, and the header is built from that body
     * without a separate token argument.
     */
    public static void getToken(String token, ResponseResultListener<LoginResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        TokenResponse tokenResponse = new TokenResponse();
        tokenResponse.setAccessToken(token);
        Header<TokenResponse> header = new Header<>(tokenResponse);
        ApiClient.getApiService().getToken(tokenResponse, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Marks a video as liked by id. The id travels in a VideoRequest, and both the token and that
     * body are given to Header.
     */
    public static void getlike(String id, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        VideoRequest videoRequest = new VideoRequest();
        videoRequest.setId(id);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<VideoRequest> header = new Header<>(token, videoRequest);
        ApiClient.getApiService().getLike(videoRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Same body as getlike, but Header receives only the token. The VideoRequest goes to the
     * service call alone and is not part of the header input.
     */
    public static void getDislike(String id, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        VideoRequest videoRequest = new VideoRequest();
        videoRequest.setId(id);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<VideoRequest> header = new Header<>(token);
        ApiClient.getApiService().getDisLike(videoRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads one page of the user's liked videos. Example: page 3 sends {page="3",
     * size=String.valueOf(Constants.size)}. The result is a PageResponse of VideoResponse.
     */
    public static void getlikeList(int page, ResponseResultListener<PageResponse<VideoResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("page", String.valueOf(page));
        hashmap.put("size", String.valueOf(Constants.size));
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getLikeList(hashmap, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches a protocol/web entry selected by code. The code is a separate argument to the
     * service method rather than a map entry, and the header is built from an empty map with no
     * token.
     */
    public static void getWeb(String code, ResponseResultListener<ProtocolResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(hashmap);
        ApiClient.getApiService().getWeb(code, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * Saves the user's display name. Only name is set on the MineRequest; its other fields keep
     * whatever defaults MineRequest gives them.
     */
    public static void getSaveName(String name, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        MineRequest mineRequest = new MineRequest();
        mineRequest.setName(name);
        Header<MineRequest> header = new Header<>(token, mineRequest);
        ApiClient.getApiService().getSaveName(mineRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Adds a video, given by id, to the user's collection. The token and the VideoRequest body
     * both feed Header.
     */
    public static void getCollection(String id, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        VideoRequest videoRequest = new VideoRequest();
        videoRequest.setId(id);
        Header<VideoRequest> header = new Header<>(token, videoRequest);
        ApiClient.getApiService().getCollection(videoRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads one page of collected videos with the shared Constants.size page size. The query map
     * is passed both to Header and as the service's query argument.
     */
    public static void getCollectList(int page, ResponseResultListener<PageResponse<VideoResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("page", String.valueOf(page));
        hashmap.put("size", String.valueOf(Constants.size));
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getCollectionList(hashmap, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads a ranked video list with no parameters. Only the token and an empty map are given to
     * Header.
     */
    public static void getViewsTop(ResponseResultListener<List<VideoResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getViewsTop(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Saves the user's sex as an int in MineRequest. The value is sent as given, with no range
     * check here.
     */
    public static void getSaveSex(int sex, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        MineRequest mineRequest = new MineRequest();
        mineRequest.setSex(sex);
        Header<MineRequest> header = new Header<>(token, mineRequest);
        ApiClient.getApiService().getSaveSex(mineRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Reports a video view by id and type. The caller gets no listener, so this is
     * fire-and-forget: neither success nor failure reaches the caller.
     */
    public static void getVideoView(String id, int type) {
        // Both callbacks of this anonymous listener are empty, so every response and error from
        // the view report is discarded after PosetSubscriber handles it.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {

            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        VideoRequest videoRequest = new VideoRequest();
        videoRequest.setId(id);
        videoRequest.setType(type);
        // Header receives the token together with the VideoRequest holding both id and type.
        Header<VideoRequest> header = new Header<>(token, videoRequest);
        ApiClient.getApiService().getVideoView(videoRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Checks the app version. The header is built from an empty map without a token, so it can run
     * before login.
     */
    public static void getVersion(ResponseResultListener<VersionResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(hashmap);
        ApiClient.getApiService().getVersion(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads ads for a placement code, passed as its own argument to the service. No token is
     * added; Header is given only an empty map.
     */
    public static void getAd(String code, ResponseResultListener<List<AdResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(hashmap);
        ApiClient.getApiService().getAd(code, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Uploads one multipart file into the given dir. Header is built with no arguments, so neither
     * a token nor a body goes into it, and the UploadResponse goes back to the listener.
     */
    public static void uploadFile(String dir, MultipartBody.Part file, ResponseResultListener<UploadResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Header<Map> header = new Header<>();
        ApiClient.getApiService().uploadFile(dir, file, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Saves the avatar value on the user profile. Only avatar is set on MineRequest, which is sent
     * with token-based headers.
     */
    public static void getSaveAvater(String avater, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        MineRequest mineRequest = new MineRequest();
        mineRequest.setAvatar(avater);
        Header<MineRequest> header = new Header<>(token, mineRequest);
        ApiClient.getApiService().getSaveAvater(mineRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Saves a video described by a caller-built VideoRequest. That same object is passed unchanged
     * to Header and to the service, so the caller controls every field.
     */
    public static void getSaveVideo(VideoRequest request, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<VideoRequest> header = new Header<>(token, request);
        ApiClient.getApiService().getSaveVideo(request, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads one page of the user's own videos, paged with Constants.size like the other list
     * endpoints.
     */
    public static void getVideoList(int page, ResponseResultListener<PageResponse<VideoResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("page", String.valueOf(page));
        hashmap.put("size", String.valueOf(Constants.size));
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getVideoList(hashmap, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads categories through getCategrorys, a different service method from getCategory, with
     * the same token-plus-empty-map headers.
     */
    public static void getCategorys(ResponseResultListener<List<CategoryResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getCategrorys(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Deletes one of the user's videos by id. The token and the VideoRequest body both go into
     * Header.
     */
    public static void delUserVideo(String id, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        VideoRequest videoRequest = new VideoRequest();
        videoRequest.setId(id);
        Header<VideoRequest> header = new Header<>(token, videoRequest);
        ApiClient.getApiService().delUserVideo(videoRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Sends a client id to the backend as fire-and-forget. IMIERequest is built with its
     * no-argument constructor and only clientId is set, so no IMEI is included in this body.
     */
    public static void getClient(String cliendId) {
        // Both callbacks are empty, so the caller learns nothing about whether the client id was
        // accepted.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {

            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        IMIERequest imieRequest = new IMIERequest();
        imieRequest.setClientId(cliendId);
        Header<IMIERequest> header = new Header<>(token, imieRequest);
        ApiClient.getApiService().getClient(imieRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * Loads videos recommended for a given video id. The id is a separate service argument, and
     * the header is built from the token and an empty map.
     */
    public static void getRecommendVideo(String id, ResponseResultListener<List<VideoResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getRecommendVideo(id, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Sends a caller-built ReflectRequest as is. The same object feeds Header together with the
     * stored token.
     */
    public static void getReflect(ReflectRequest request, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<ReflectRequest> header = new Header<>(token, request);
        ApiClient.getApiService().getReflect(request, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * Logs out on the server. The stored token is sent twice: in the TokenRequest body and as the
     * token argument to Header. This method does not itself remove the token from
     * SecurePreferences, and a Boolean result goes to the listener.
     */
    public static void logOut(ResponseResultListener<Boolean> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setAccessToken(token);
        Header<TokenRequest> header = new Header<>(token, tokenRequest);
        ApiClient.getApiService().logOut(tokenRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches share information for a video id, which is passed as its own service argument.
     * Header gets the token and an empty map.
     */
    public static void getShareInfo(String id, ResponseResultListener<ShareResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getShareInfo(id,header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * 微信登录
     */
    public static void wxLogin(String code, ResponseResultListener<LoginResponse> iNetworkResultListener) {
        // Uses an authorization code to log in. Like login, the header comes from the body alone
        // with no token, and the response type is LoginResponse.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String imei = SecurePreferences.getInstance().getString(SpfKey.IMEI, "");
        // The code is handed to SystemOutClass.syso with a label before the request is built.
        SystemOutClass.syso("微信登录", code);
        // IMIERequest is built empty and then filled with both the code and the stored IMEI,
        // unlike register, which passes only the IMEI to the constructor.
        IMIERequest imieRequest = new IMIERequest();
        imieRequest.setCode(code);
        imieRequest.setImie(imei);
        Header<IMIERequest> header = new Header<>(imieRequest);
        ApiClient.getApiService().wxLogin(imieRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Loads full details of one video by id, given as a separate service argument, with
     * token-based headers built over an empty map.
     */
    public static void getVideoDetail(String videoId, ResponseResultListener<VideoResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getVideoDetail(videoId,header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Binds a mobile number using a verification code. It reuses LoginRequest with the stored IMEI
     * like login, but unlike login the stored token is also given to Header.
     */
    public static void bingMobile(String mobile, String code, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String imei = SecurePreferences.getInstance().getString(SpfKey.IMEI, "");
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        LoginRequest loginRequest = new LoginRequest(mobile, code, imei);
        Header<LoginRequest> header = new Header<>(token, loginRequest);
        ApiClient.getApiService().bingMobile(loginRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Records an ad view with id and type in an AdRequest. Header receives only the token; the
     * AdRequest goes to the service alone.
     */
    public static void adSaveView(String id, String type, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        AdRequest adRequest = new AdRequest(id, type);
        Header<AdRequest> header = new Header<>(token);
        ApiClient.getApiService().adSaveView(adRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    //任务列表
    public static void taskList(ResponseResultListener<List<TaskResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        ApiClient.getApiService().taskList(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    //任务中心红包
    public static void taskRedBag(ResponseResultListener<RedBagResponse> iNetworkResultListener) {
        // Loads the task-center red packet state with token-only headers and no parameters.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        ApiClient.getApiService().taskRedBag(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Calls the taskHey endpoint with only the token in the header. The response is a plain
     * String.
     */
    public static void taskHey(ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        ApiClient.getApiService().taskHey(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    //账户信息
    public static void taskAccount(ResponseResultListener<TaskAcountResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        ApiClient.getApiService().taskAccount(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    //打开推送
    public static void openPush(Boolean isPush, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        PushRequest pushRequest = new PushRequest(isPush);
        ApiClient.getApiService().openPush(pushRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Claims a task reward for the task id. isReflect is carried next to it in RecevieRequest, and
     * both token and body feed Header.
     */
    public static void taskRecevice(String id, Boolean isReflect, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        RecevieRequest recevieRequest = new RecevieRequest(id, isReflect);
        Header<RecevieRequest> header = new Header<>(token, recevieRequest);
        ApiClient.getApiService().taskRecevice(recevieRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * Loads the list of withdrawal options. The header is built from the token and an empty map,
     * and no query map is passed to the service.
     */
    public static void taskWithDraw(ResponseResultListener<List<WithDrawResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().taskWithDraw(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Requests a withdrawal. amount goes into amount, channelId into the request's id field, and
     * active into its type field. The boxed Double is passed through without checks, so any
     * validation happens outside this method.
     */
    public static void withDraw(Double amount, String channelId, int active, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        WithDrawRequest withDrawRequest = new WithDrawRequest();
        withDrawRequest.setAmount(amount);
        withDrawRequest.setId(channelId);
        withDrawRequest.setType(active);
        Header<WithDrawRequest> header = new Header<>(token, withDrawRequest);
        ApiClient.getApiService().withDraw(withDrawRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads one page of records. size is put before page here, unlike the other list calls, but a
     * HashMap keeps no order, so the map sent is the same either way.
     */
    public static void getRecord(int page, ResponseResultListener<PageResponse<RecordResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("size", String.valueOf(Constants.size));
        hashmap.put("page", String.valueOf(page));
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getRecord(hashmap, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Reports a share of the given video through the videoShare endpoint, with the token and the
     * VideoRequest both given to Header.
     */
    public static void videoShare(String videoId, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        VideoRequest request = new VideoRequest();
        request.setId(videoId);
        Header<VideoRequest> header = new Header<>(token, request);
        ApiClient.getApiService().videoShare(request, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Identical to videoShare except that it calls the service's videoShareOther endpoint.
     */
    public static void videoShareOther(String videoId, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        VideoRequest request = new VideoRequest();
        request.setId(videoId);
        Header<VideoRequest> header = new Header<>(token, request);
        ApiClient.getApiService().videoShareOther(request, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Opens the task-center red packet. Only the token feeds Header, and the outcome comes back as
     * a RedbagOpenResponse.
     */
    public static void taskRedBagOpen(ResponseResultListener<RedbagOpenResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        ApiClient.getApiService().taskRedBagOpen(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Loads turntable data. Header gets the token and an empty map; no parameters are sent.
     */
    public static void taskTurntable(ResponseResultListener<TurntableResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();

        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().taskTurntable(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches a turntable result with token-only headers. The result type is
     * TurntableResultResponse.
     */
    public static void taskTurntableResult(ResponseResultListener<TurntableResultResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");

        Header<String> header = new Header<>(token);
        ApiClient.getApiService().taskTurntableResult(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Claims a turntable reward. number and the boxed isView flag are set on TurntableRequest,
     * which is given to Header together with the token.
     */
    public static void taskReceiveTurnTable(int number, Boolean isView, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        TurntableRequest turntableRequest = new TurntableRequest();
        turntableRequest.setNumber(number);
        turntableRequest.setIsView(isView);

        Header<TurntableRequest> header = new Header<>(token, turntableRequest);
        ApiClient.getApiService().taskReceiveTurnTable(turntableRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Calls the addTurnTable endpoint with token-only headers and no body. The response is a plain
     * String.
     */
    public static void addTurnTable(ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");

        Header<String> header = new Header<>(token);
        ApiClient.getApiService().addTurnTable(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Calls the taskStr endpoint with only the token and delivers the String response.
     */
    public static void taskStr(ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        ApiClient.getApiService().taskStr(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Reads the user's current payment-account binding. Header is typed with Map here but uses the
     * same token-only constructor as the Header<String> calls.
     */
    public static void getBindAplipy(ResponseResultListener<AlipayResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<Map> header = new Header<>(token);
        ApiClient.getApiService().getBindAplipy(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Binds a payment account. The account string is set on AlipayRequest, and the service method
     * called is bindAlipay.
     */
    public static void bindAlipy(String alipyAccount, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        AlipayRequest alipayRequest = new AlipayRequest();
        alipayRequest.setAlipayAccount(alipyAccount);
        Header<AlipayRequest> header = new Header<>(token, alipayRequest);
        ApiClient.getApiService().bindAlipay(alipayRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * title is sent in the name field and content in the content field.
     */
    public static void feedBack(String title, String content, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.setName(title);
        feedbackRequest.setContent(content);
        // The same FeedbackRequest instance is both the body and the Header input, so the two
        // always agree on title and content.
        Header<FeedbackRequest> header = new Header<>(token, feedbackRequest);
        ApiClient.getApiService().feedBack(feedbackRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads other app settings with a header built from an empty map and no token.
     */
    public static void otherSetting(ResponseResultListener<OtherSettingResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(hashmap);
        ApiClient.getApiService().otherSetting(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Calls logoutAccount with only the stored token in the header. Unlike logOut, no TokenRequest
     * body is sent and the result is a String.
     */
    public static void logoutAccount(ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        ApiClient.getApiService().logoutAccount(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Requests new-user gift data. LoginRequest is reused with empty phone and code, so only the
     * stored IMEI is meaningful in the body, and the token is also given to Header.
     */
    public static void newGift(ResponseResultListener<NewGiftResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String imei = SecurePreferences.getInstance().getString(SpfKey.IMEI, "");
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        LoginRequest loginRequest = new LoginRequest("", "", imei);
        Header<LoginRequest> header = new Header<>(token, loginRequest);
        ApiClient.getApiService().newGift(loginRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Saves an authorization code to the current account. The code goes into LoginRequest's code
     * slot, phone is empty, and the stored IMEI and token are added.
     */
    public static void saveWX(String code, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String imei = SecurePreferences.getInstance().getString(SpfKey.IMEI, "");
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        LoginRequest loginRequest = new LoginRequest("", code, imei);
        Header<LoginRequest> header = new Header<>(token, loginRequest);
        ApiClient.getApiService().saveWX(loginRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Saves the birthday string as given on MineRequest. No format check is done here.
     */
    public static void saveBirthday(String birthday, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        MineRequest mineRequest = new MineRequest();
        mineRequest.setBirthday(birthday);
        Header<MineRequest> header = new Header<>(token, mineRequest);
        ApiClient.getApiService().saveBirthday(mineRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads grouped ad data. The header is built from an empty map without a token.
     */
    public static void getAdGether(ResponseResultListener<List<AdGatherResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        // Only the empty map reaches Header here; no token argument is passed.
        Header<Map> header = new Header<>(hashmap);
        ApiClient.getApiService().getAdGether(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads carousel entries the same way as getAdGether: empty map, no token argument to Header.
     */
    public static void getBillCarouse(ResponseResultListener<List<BillCarouselResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(hashmap);
        ApiClient.getApiService().getBillCarouse(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Loads content navigation for a type, passed as its own int argument to the service. No token
     * is included.
     */
    public static void getContentNav(int type, ResponseResultListener<List<NavContentResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(hashmap);
        ApiClient.getApiService().getContentNav(type, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads items related to a video. Example: id "42" and type 3 give the query map {id="42",
     * type="3"}, which is sent and also given to Header with the token.
     */
    public static void getVideoRelate(String id, int type, ResponseResultListener<List<VideoAdvReponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("id", id);
        hashmap.put("type", String.valueOf(type));
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getVideoRelate(hashmap, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Reports a view with duration as fire-and-forget. time is turned into text with
     * String.valueOf. For example 1500L becomes "1500", and because Long selects the Object
     * overload, a null time becomes the text "null".
     */
    public static void getVideoViewOther(String id, int type, Long time) {
        // The empty callbacks mean every response and error for this report is dropped.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {

            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        VideoRequest videoRequest = new VideoRequest();
        videoRequest.setId(id);
        videoRequest.setType(type);
        videoRequest.setDuration(String.valueOf(time));
        Header<VideoRequest> header = new Header<>(token, videoRequest);
        ApiClient.getApiService().getVideoViewOther(videoRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Reports a like by id and type without telling the caller the outcome. Building the
     * VideoRequest before the subscriber has no effect on the result, because nothing is sent
     * until subscribe.
     */
    public static void getlikeOther(String id, int type) {
        VideoRequest videoRequest = new VideoRequest();
        // Both callbacks are empty, so success and failure of the like report are discarded.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg, String message) {

            }

            @Override
            public void failed(String resCode, String message) {

            }
        });
        videoRequest.setId(id);
        videoRequest.setType(type);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<VideoRequest> header = new Header<>(token, videoRequest);
        ApiClient.getApiService().getLikeOther(videoRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads ad entries as a list of AdKingResponse. Header gets the token and an empty map.
     */
    public static void getAdKing(ResponseResultListener<List<AdKingResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(token, hashmap);
        ApiClient.getApiService().getAdKing(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * Submits a link code for a task. The code is set on LinkCodeRequest, and that body goes to
     * Header along with the token.
     */
    public static void getLinkTask(String code, ResponseResultListener<String> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        LinkCodeRequest linkCodeRequest = new LinkCodeRequest();
        linkCodeRequest.setCode(code);
        Header<LinkCodeRequest> header = new Header<>(token, linkCodeRequest);
        ApiClient.getApiService().getLinkTask(linkCodeRequest, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * Loads grouped ads for a given code, passed as its own service argument. Unlike getAdGether,
     * it is filtered by that code, and it also sends no token.
     */
    public static void getAdGetherCode(String code, ResponseResultListener<List<AdGatherResponse>> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        Map<String, String> hashmap = new HashMap<>();
        Header<Map> header = new Header<>(hashmap);
        ApiClient.getApiService().getAdGetherCode(code, header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Loads daily sign-in data with only the stored token in the header. The result is a
     * DaySignResponse.
     */
    public static void getDaySign( ResponseResultListener<DaySignResponse> iNetworkResultListener) {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(iNetworkResultListener);
        String token = SecurePreferences.getInstance().getString(SpfKey.TOKEN, "");
        Header<String> header = new Header<>(token);
        ApiClient.getApiService().getDaySign(header.getHashMap()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
