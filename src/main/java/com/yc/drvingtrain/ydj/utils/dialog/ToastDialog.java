/*
 * Shows a two-button prompt asking the user to log in. The positive button starts the login
 * activity from the given activity; the negative one only closes the prompt.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;

/**
 * 提示对话框
 */
public class ToastDialog {

    /** 未登录时的提示，“去登录”打开登录页 */
    public static void loginDialog(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去登录", (dialog, which) -> activity.startActivity(new Intent(activity, LoginAcivity.class)))
                .create().show();
    }
}
