/*
 * onSuccess gets the parsed bean; onError gets a message that may be null.
 */
package com.yc.drvingtrain.ydj.mode.network;

/**
 * 上传文件的回调，在 OkHttp 的线程调用
 */
public interface BeanCallback<T> {
    void onSuccess(T bean);

    void onError(String msg);
}
