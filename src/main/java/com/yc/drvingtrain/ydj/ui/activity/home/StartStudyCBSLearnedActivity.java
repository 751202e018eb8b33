package com.yc.drvingtrain.ydj.ui.activity.home;

import android.view.View;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;

/**
 * 已学课件的播放（不计学时），带 courseware、courseId、coursePath、playTime
 */
public class StartStudyCBSLearnedActivity extends BaseActivity<CallBack, BasePresenter<CallBack>> {

    @Override
    public int getLayout() {
        return R.layout.activity_plain;
    }

    @Override
    public BasePresenter<CallBack> creatPresenter() {
        return null;
    }

    @Override
    public CallBack careatView() {
        return null;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("courseware"));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void widgetClick(View v) {
    }
}
