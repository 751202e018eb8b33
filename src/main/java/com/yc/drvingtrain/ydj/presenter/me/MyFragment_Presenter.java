/*
 * "Me" screen requests, sent under tags 16, 25, 32 and 33, each with a HashMap copy of the
 * caller's map. Replies go to the view from getView().
 */
package com.yc.drvingtrain.ydj.presenter.me;

import android.content.Context;

import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MyFragment_Presenter extends BasePresenter<CallBack> {

    public MyFragment_Presenter(Context context) {
        super(context);
    }

    public void appUpdateVersion(Map<String, ?> map) {
        httpUtils.appUpdateVersion(new ReqTag(16), new HashMap<String, Object>(map), getView());
    }

    public void getMeData(Map<String, ?> map) {
        // Tag 25 matches the getMe tag in HomePresenter1, so the same handler logic can serve both
        // screens.
        httpUtils.getMe(new ReqTag(25), new HashMap<String, Object>(map), getView());
    }

    public void SigninConfirm(Map<String, ?> map) {
        // Tag 32 here means sign-in confirmation, not the meaning it has in HomePresenter1 or
        // ErrorPresenter.
        httpUtils.SigninConfirm(new ReqTag(32), new HashMap<String, Object>(map), getView());
    }

    public void selectSignRecord(Map<String, ?> map) {
        httpUtils.selectSignRecord(new ReqTag(33), new HashMap<String, Object>(map), getView());
    }
}
