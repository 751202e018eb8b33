/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 行业资讯
 */
public class IndustryActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "行业资讯";
    }
}
