/*
 * Adds nothing to TitledActivity except the fixed string its defaultTitle override returns.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 修改密码
 */
public class ModifyPassWordActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "修改密码";
    }
}
