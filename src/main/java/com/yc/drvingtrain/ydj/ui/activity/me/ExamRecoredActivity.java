/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 考试记录
 */
public class ExamRecoredActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "考试记录";
    }
}
