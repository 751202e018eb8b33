/*
 * Wrong-question requests (fetch, favourite and delete), sent under tags 21, 25 and 32 with a
 * HashMap copy of the caller's map. Replies go to the view from getView().
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 错题
 */
public class ErrorPresenter extends BasePresenter<CallBack> {

    public ErrorPresenter(Context context) {
        super(context);
    }

    public void getWrongQuestions(Map<String, ?> map) {
        httpUtils.getWrongQuestions(new ReqTag(21), new HashMap<String, Object>(map), getView());
    }

    public void addQuestionCollect(Map<String, ?> map) {
        httpUtils.addQuestionCollect(new ReqTag(25), new HashMap<String, Object>(map), getView());
    }

    public void deleteWrongQuestions(Map<String, ?> map) {
        // Other presenters reuse tag 32 for other requests, so here it means delete only within
        // this presenter.
        httpUtils.deleteWrongQuestions(new ReqTag(32), new HashMap<String, Object>(map), getView());
    }
}
