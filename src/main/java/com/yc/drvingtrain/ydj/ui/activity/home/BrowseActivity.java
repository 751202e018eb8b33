/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 学员合同
 */
public class BrowseActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "学员合同";
    }
}
