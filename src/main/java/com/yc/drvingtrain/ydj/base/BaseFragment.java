/*
 * Gives fragments the same setup order as BaseActivity: onCreateView inflates the layout, binds
 * ButterKnife and attaches the presenter, then runs initView, setListener and initData before
 * returning the root. Login, toast and navigation calls are forwarded to the hosting activity
 * through host().
 */
package com.yc.drvingtrain.ydj.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;

/**
 * 页面里的 Fragment 基类：加载 getLayout()，绑定 ButterKnife，创建 presenter 并交给它
 * createView()，然后依次 initView、setListener、initData。mContext 为所在的页面。
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment implements View.OnClickListener {
    protected Context mContext;
    private View rootView;
    private P presenter;

    public abstract int getLayout();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initView();

    protected abstract void setListener();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the hosting activity rather than the context passed in; host() later casts it, so
        // the fragment must live inside a BaseActivity.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, rootView);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
        // These hooks run before the root is returned, so getView() is still null inside them; use
        // $findViewById instead.
        initView();
        setListener();
        initData();
        return rootView;
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Works only after onCreateView has set rootView.
     */
    protected View $findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** 登录、提示和跳转都交给所在的页面（BaseActivity） */
    private BaseActivity<?, ?> host() {
        return (BaseActivity<?, ?>) mContext;
    }

    public boolean isUserLogin(UserInfo userInfo) {
        return host().isUserLogin(userInfo);
    }

    public void showShortToast(String msg) {
        host().showShortToast(msg);
    }

    public void $startActivity(Class<?> cls) {
        host().$startActivity(cls, null);
    }

    public void $startActivity(Class<?> cls, Bundle bundle) {
        host().$startActivity(cls, bundle);
    }

    public void startUserActivity(Class<?> cls, Bundle bundle) {
        host().startUserActivity(cls, bundle);
    }
}
