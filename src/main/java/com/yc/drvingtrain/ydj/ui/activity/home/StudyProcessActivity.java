/*
 * Gives the screen the fixed default title 培训流程; all other behaviour comes from TitledActivity.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 培训流程
 */
public class StudyProcessActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "培训流程";
    }
}
