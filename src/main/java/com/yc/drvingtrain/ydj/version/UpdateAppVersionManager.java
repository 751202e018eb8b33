/*
 * Compares the server's version code with the installed one. When the server's is higher, it
 * notifies the caller and offers a dialog whose update button opens the download URL. The single
 * shared instance holds no state.
 */
package com.yc.drvingtrain.ydj.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.utils.ToastUtil;

/**
 * 版本检查：服务器的版本号比本机新时提示更新
 */
public class UpdateAppVersionManager {
    private static final UpdateAppVersionManager instance = new UpdateAppVersionManager();

    public interface OnCheckFinished {
        void onNeedToUpdate();
    }

    public static UpdateAppVersionManager getInstance() {
        return instance;
    }

    /** 有新版本时提示（“立即更新”打开下载地址）；没有时，showLatest 为 true 才提示已是最新 */
    public void checkAppUpdate(Context context, boolean showLatest, UpdateApp updateApp, OnCheckFinished onCheckFinished) {
        // A missing response or missing data counts as no update and falls through to the
        // latest-version branch.
        UpdateApp.DataBean data = updateApp == null ? null : updateApp.getData();
        if (data != null && data.getVersionCode() > versionCode(context)) {
            // This callback fires before the dialog appears, whichever button the user later
            // presses.
            onCheckFinished.onNeedToUpdate();
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + data.getVersionName())
                    .setMessage(data.getContent())
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即更新", (dialog, which) ->
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl()))))
                    .create().show();
        } else if (showLatest) {
            ToastUtil.showShort(context, "已是最新版本");
        }
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as version 0, so any positive server version counts as
            // newer.
            return 0;
        }
    }
}
