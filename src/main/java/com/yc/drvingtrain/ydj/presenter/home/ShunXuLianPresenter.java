/*
 * Sequential practice sends only the favourite toggle. It uses tag 25, like the other question
 * screens, and copies the map into a HashMap first.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 顺序练习
 */
public class ShunXuLianPresenter extends BasePresenter<CallBack> {

    public ShunXuLianPresenter(Context context) {
        super(context);
    }

    /** 收藏或取消收藏 */
    public void addQuestionCollect(Map<String, ?> map) {
        httpUtils.addQuestionCollect(new ReqTag(25), new HashMap<String, Object>(map), getView());
    }
}
