/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 关于我们
 */
public class AboutMyActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "关于我们";
    }
}
