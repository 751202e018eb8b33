/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 隐私协议
 */
public class PrivacyXieYiActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "隐私协议";
    }
}
