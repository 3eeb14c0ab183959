/*
 * Sends one GET to the AdModel's API url as soon as it is constructed, parses the JSON body and
 * stores its two report urls in fields that reportExposure and reportClick read later. Every
 * listener call is posted to the main-thread handler, since OkHttp calls back on its own thread.
 * Report calls made before the response has arrived find a null url and send nothing.
 */
package com.mb.adsdk.tuiaad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mb.adsdk.interfaces.MbTuiaApiListener;
import com.mb.adsdk.model.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 推啊API广告：构造时请求adModel的接口地址，图片和落地页地址在主线程回调；曝光和点击上报到随广告返回的地址
 */
public class TuiApi {
    /**
     * Static, so all instances share one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String reportExposureUrl;
    private String reportClickUrl;

    public TuiApi(AdModel adModel, MbTuiaApiListener listener) {
        client.newCall(new Request.Builder().url(adModel.getApiUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.fail("-1", e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the status check so an error body can be passed to fail; string()
                // also closes the response.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    handler.post(() -> listener.fail(String.valueOf(response.code()), body));
                    return;
                }
                try {
                    JSONObject ad = new JSONObject(body);
                    // optString yields an empty string for a missing key, which report() then
                    // skips.
                    reportExposureUrl = ad.optString("reportExposureUrl");
                    reportClickUrl = ad.optString("reportClickUrl");
                    String imageUrl = ad.optString("imageUrl");
                    String activityUrl = ad.optString("activityUrl");
                    handler.post(() -> listener.success(imageUrl, activityUrl));
                } catch (JSONException e) {
                    handler.post(() -> listener.fail("-1", e.getMessage()));
                }
            }
        });
    }

    /**
     * 曝光上报
     */
    public void reportExposure() {
        report(reportExposureUrl);
    }

    /**
     * 点击上报
     */
    public void reportClick() {
        report(reportClickUrl);
    }

    private void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Fire and forget: failures are dropped, and the response is closed unread to free the
        // connection.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
