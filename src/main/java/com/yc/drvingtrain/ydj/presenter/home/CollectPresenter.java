/*
 * Sends favourite-question requests through httpUtils, each with its own ReqTag number, and
 * answers them through the view from getView(). Every map is copied into a HashMap<String,Object>
 * so a Map<String,?> fits the call; the caller's map stays unchanged.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏的题目
 */
public class CollectPresenter extends BasePresenter<CallBack> {

    public CollectPresenter(Context context) {
        super(context);
    }

    public void getCollectionQuestions(Map<String, ?> map) {
        httpUtils.getCollectionQuestions(new ReqTag(24), new HashMap<String, Object>(map), getView());
    }

    public void addQuestionCollect(Map<String, ?> map) {
        // Tag 25 also marks this request in ErrorPresenter and ShunXuLianPresenter.
        httpUtils.addQuestionCollect(new ReqTag(25), new HashMap<String, Object>(map), getView());
    }

    /** 上传答题结果，不需要回调 */
    public void addQuestionInfo(Map<String, ?> map) {
        // getView() is still passed, so a reply under tag 26 can still reach the view.
        httpUtils.addQuestionInfo(new ReqTag(26), new HashMap<String, Object>(map), getView());
    }
}
