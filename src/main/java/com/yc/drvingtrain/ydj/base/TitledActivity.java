/*
 * Simple titled screen with no presenter: initView sets the title from the intent and, when a URL
 * is given, shows the WebView and loads that URL.
 */
package com.yc.drvingtrain.ydj.base;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;

/**
 * 只有标题的页面：标题取 "title"（没有时用 defaultTitle()），带 "url" 时在 WebView 里打开
 */
public abstract class TitledActivity extends BaseActivity<CallBack, BasePresenter<CallBack>> {

    /** 没有 "title" 时的标题 */
    protected abstract String defaultTitle();

    @Override
    public int getLayout() {
        return R.layout.activity_plain;
    }

    @Override
    public BasePresenter<CallBack> createPresenter() {
        // A null presenter makes BaseActivity skip both createView and attachView.
        return null;
    }

    @Override
    public CallBack createView() {
        return null;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // Only a missing extra falls back to defaultTitle; an empty title string is shown as it
        // is.
        setTitle(title != null ? title : defaultTitle());
        String url = getIntent().getStringExtra("url");
        // A null or empty url leaves the WebView untouched.
        if (!TextUtils.isEmpty(url)) {
            WebView webView = findViewById(R.id.web_view);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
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
