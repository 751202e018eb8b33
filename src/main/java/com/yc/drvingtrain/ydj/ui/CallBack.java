/*
 * success passes the parsed BaseBean and fail a message, each with the request's tag.
 */
package com.yc.drvingtrain.ydj.ui;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;

/**
 * 网络请求的回调，在主线程调用
 */
public interface CallBack {
    void success(ReqTag reqTag, BaseBean baseBean);

    void fail(ReqTag reqTag, String msg);
}
