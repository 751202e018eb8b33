package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 唯一的 Retrofit 实例；地址取系统属性 server.baseUrl，没有时用 ServerApi.baseUrl
 */
public class RetrifitFactory {
    private static RetrifitFactory intence;
    public final ServerApi myServerInterfface;

    private RetrifitFactory() {
        myServerInterfface = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ServerApi.class);
    }

    public static synchronized RetrifitFactory getIntence(Context context) {
        if (intence == null) {
            intence = new RetrifitFactory();
        }
        return intence;
    }

    public static String getBaseUrl() {
        return System.getProperty("server.baseUrl", ServerApi.baseUrl);
    }
}
