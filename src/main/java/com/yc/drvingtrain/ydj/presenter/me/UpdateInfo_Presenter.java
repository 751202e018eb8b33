/*
 * Sends profile edits under tag 39 through httpUtils.UpdateInfo. The map is copied into a HashMap
 * so a Map<String,?> argument fits.
 */
package com.yc.drvingtrain.ydj.presenter.me;

import android.content.Context;

import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人资料
 */
public class UpdateInfo_Presenter extends BasePresenter<CallBack> {

    public UpdateInfo_Presenter(Context context) {
        super(context);
    }

    public void updateInfo(Map<String, ?> map) {
        httpUtils.UpdateInfo(new ReqTag(39), new HashMap<String, Object>(map), getView());
    }
}
