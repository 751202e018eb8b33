package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 提示对话框
 */
public class ToastDialog {

    /** 未登录时的提示 */
    public static void loginDialog(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }
}
