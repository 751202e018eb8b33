/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 常见问题
 */
public class ProblemMoreActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "常见问题";
    }
}
