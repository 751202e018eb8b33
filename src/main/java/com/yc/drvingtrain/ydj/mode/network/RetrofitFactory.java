/*
 * Builds one Retrofit-backed ServerApi lazily and hands the same instance to every caller. Replies
 * are converted with Gson, and calls return RxJava 2 types.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 唯一的 Retrofit 实例；地址取系统属性 server.baseUrl，没有时用 ServerApi.baseUrl
 */
public class RetrofitFactory {
    private static RetrofitFactory instance;
    public final ServerApi myServerInterface;

    private RetrofitFactory() {
        myServerInterface = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ServerApi.class);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RetrofitFactory getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    /**
     * Read anew on each call, but the Retrofit instance keeps the value from its build. Setting
     * server.baseUrl later therefore affects only direct callers such as UploadImageModel.
     */
    public static String getBaseUrl() {
        return System.getProperty("server.baseUrl", ServerApi.baseUrl);
    }
}
