/*
 * Gives the screen the fixed default title 用户使用协议; all other behaviour comes from TitledActivity.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 用户使用协议
 */
public class WebViewActivity1 extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "用户使用协议";
    }
}
