/*
 * Base for presenters: each instance builds its own HttpUtils from the given context, and getView
 * returns null until attachView is called.
 */
package com.yc.drvingtrain.ydj.base;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.network.HttpUtils;

/**
 * 页面的 presenter：持有 HttpUtils 和页面回调 V（未 attach 时为 null）
 */
public class BasePresenter<V> {
    protected Context mContext;
    protected HttpUtils httpUtils;
    private V view;

    public BasePresenter(Context context) {
        this.mContext = context;
        this.httpUtils = new HttpUtils(context);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
