/*
 * Consumes one request's stream and turns each reply or error into a CallBack call carrying the
 * request's ReqTag. The optional loading dialog opens in onStart and closes on the first reply or
 * on an error.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 把一次请求的返回交给 CallBack：errorcode 为 0 走 success，其它走 fail；可选显示加载框
 */
public class RxObserverHttp2 extends DisposableSubscriber<Object> {
    private final ReqTag tag;
    private final CallBack callBack;
    private final Context context;
    private final boolean showDialog;

    public RxObserverHttp2(ReqTag tag, CallBack callBack, Context context, boolean showDialog) {
        this.tag = tag;
        this.callBack = callBack;
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    protected void onStart() {
        // The dialog is shown before super.onStart requests items, so it is up before any reply
        // can arrive.
        if (showDialog) {
            HttpUiTips.showDialog(context, context.getString(R.string.loading));
        }
        // DisposableSubscriber's default onStart requests an unbounded amount; without this call,
        // no items are delivered.
        super.onStart();
    }

    @Override
    public void onNext(Object o) {
        // Every item must be a BaseBean; any other type fails this cast.
        BaseBean bean = (BaseBean) o;
        // The dialog closes before the null check, so it goes away even when no CallBack was
        // given.
        dismiss();
        if (callBack == null) {
            return;
        }
        // Only errorcode 0 counts as success. For example, errorcode 3 sends bean.message to fail
        // under the same tag.
        if (bean.errorcode == 0) {
            callBack.success(tag, bean);
        } else {
            callBack.fail(tag, bean.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (callBack != null) {
            // Falls back to toString when there is no message; a bare NullPointerException, for
            // example, yields its class name.
            callBack.fail(tag, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    private void dismiss() {
        if (showDialog) {
            HttpUiTips.dismissDialog(context);
        }
    }
}
