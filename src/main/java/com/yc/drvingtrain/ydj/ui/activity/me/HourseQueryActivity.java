/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 学时查询
 */
public class HourseQueryActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "学时查询";
    }
}
