/*
 * Lazily builds a single Retrofit ApiService on the first call and returns that same instance
 * afterwards. The method is synchronized, so concurrent first calls create only one. It uses
 * OkHttp with a 15 s connect timeout and 30 s read and write timeouts, Gson for bodies and RxJava
 * call adapters. The base URL comes from MyApplication's instance, so that instance must exist
 * before the first call.
 */
package com.mb.jiaoguo.networds;

import com.mb.jiaoguo.MyApplication;
import com.mb.jiaoguo.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService once; the base URL is the string resource api_base_url.
 */
public class ApiClient {
    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL whose path does not end in '/'.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.getInstance().getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
