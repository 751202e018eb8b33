/*
 * Forwards the login form under tag 1. Unlike the other presenters, it passes the caller's
 * Map<String, String> as is, without copying.
 */
package com.yc.drvingtrain.ydj.presenter.login;

import android.content.Context;

import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.Map;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<CallBack> {

    public LoginPresenter(Context context) {
        super(context);
    }

    public void getLoginData(Map<String, String> map) {
        httpUtils.getLoginData(new ReqTag(1), map, getView());
    }
}
