/*
 * Keeps at most one progress dialog per Context. The dialog is created on the first show and
 * reused for later messages. Both methods post their work to the main looper, so calls from any
 * thread run there in the order they were made.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.WeakHashMap;

/**
 * 网络请求时的加载框，每个页面一个；任何线程都可以调用
 */
public class HttpUiTips {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a destroyed activity's entry be collected even if dismissDialog is never
     * called for it.
     */
    private static final WeakHashMap<Context, ProgressDialog> dialogs = new WeakHashMap<>();

    public static void showDialog(Context context, String msg) {
        handler.post(() -> {
            // Only an activity that is not finishing can host the dialog. Any other context is
            // silently ignored.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return;
            }
            ProgressDialog dialog = dialogs.get(context);
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                dialogs.put(context, dialog);
            }
            dialog.setMessage(msg);
            dialog.show();
        });
    }

    public static void dismissDialog(Context context) {
        handler.post(() -> {
            // Removing the entry means the next show for this context builds a fresh dialog.
            ProgressDialog dialog = dialogs.remove(context);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
