/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 模拟考试
 */
public class ExaminationActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "模拟考试";
    }
}
