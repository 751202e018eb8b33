/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 专项练习
 */
public class ThematicPracticeActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "专项练习";
    }
}
