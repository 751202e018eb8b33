/*
 * Hosts both tab fragments in one container, creating them once and switching between them by show
 * and hide so each keeps its state. A tab click updates the selected state of both tab views,
 * swaps visibility, and posts a string event on the default EventBus.
 */
package com.yc.drvingtrain.ydj.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.fragment.HomeFragment;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页面：首页和我的两个标签。切换标签时发送该标签的刷新事件。
 */
public class MainActivity extends BaseActivity<CallBack, BasePresenter<CallBack>> {
    /** 课程类别，随课程目录的入口带给 StudyActivity */
    public int mKemuType = 1;
    private Fragment homeFragment;
    private Fragment myFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter<CallBack> createPresenter() {
        // No presenter or view callback, because nothing in this class sends requests.
        return null;
    }

    @Override
    public CallBack createView() {
        return null;
    }

    @Override
    public void initView() {
        setLl_bar(View.GONE);
        homeFragment = HomeFragment.getInstance("首页", "");
        myFragment = MyFragment.getInstance("我的", "");
        // commitNow adds both fragments before initView returns, with the me fragment hidden. A
        // later click transaction therefore always finds both of them attached.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, homeFragment)
                .add(R.id.main_content, myFragment)
                .hide(myFragment)
                .commitNow();
        findViewById(R.id.tab_home).setSelected(true);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_me).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void widgetClick(View v) {
        // Only the two tab views have this listener, so any view that is not tab_home is treated
        // as the me tab. For example, tapping tab_me gives home false, shows myFragment, hides
        // homeFragment and posts change_data_me.
        boolean home = v.getId() == R.id.tab_home;
        findViewById(R.id.tab_home).setSelected(home);
        findViewById(R.id.tab_me).setSelected(!home);
        getSupportFragmentManager().beginTransaction()
                .show(home ? homeFragment : myFragment)
                .hide(home ? myFragment : homeFragment)
                .commitNow();
        // The posted string tells the now-visible tab to refresh its data.
        EventBus.getDefault().post(home ? "home_fragment" : "change_data_me");
    }
}
