/*
 * Builds and shows an AlertDialog that only its buttons can close, with an optional cancel button.
 * The dialog is returned whether or not it was shown.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示对话框：必须点按钮才能关闭
 */
public class NiftyDialogUtils {

    /** 确定和取消两个按钮；cancelText 为空时只有确定 */
    public static AlertDialog showDialog(Context context, String title, String msg, String okText, String cancelText,
                                         DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(okText, okListener);
        // TextUtils.isEmpty treats null and "" alike, so both leave only the OK button.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        AlertDialog dialog = builder.create();
        // Showing a dialog on a finishing Activity can fail, so show is skipped then. Any
        // non-Activity context is shown unconditionally.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
