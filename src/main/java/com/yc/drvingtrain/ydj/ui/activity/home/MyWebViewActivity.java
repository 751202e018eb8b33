/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 问题详情
 */
public class MyWebViewActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "问题详情";
    }
}
