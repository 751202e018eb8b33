/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 考试流程
 */
public class ExamProcessActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "考试流程";
    }
}
