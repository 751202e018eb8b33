package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 随请求上传的日志参数：应用版本、手机型号、系统版本，以及调用处给出的两段说明
     */
    public static String logParamStr(Context context, String type, String msg) {
        return "appVersion:" + getVersionName(context)
                + ",model:" + Build.MODEL
                + ",android:" + Build.VERSION.RELEASE
                + ",type:" + type
                + ",msg:" + msg;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
