package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;

/**
 * 绑定手机（资料页的手机号一栏打开，带 name 和 sex）
 */
public class BindMobileActivity extends BaseActivity<CallBack, BasePresenter<CallBack>> {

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
        setTitle("绑定手机");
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
