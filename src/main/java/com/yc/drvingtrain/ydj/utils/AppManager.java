/*
 * Tracks open activities in a static list through addActivity and removeActivity.
 * finishAllToLoginActivity resets the login flag in SpUtils, clears the stored user info, finishes
 * every tracked activity, empties the list and starts the login screen.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面（BaseActivity 创建时加入、销毁时移除）
 */
public class AppManager {
    /**
     * Static, so each activity added stays referenced until it is removed; duplicates are kept,
     * and remove drops one occurrence.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 清除登录，关闭所有页面，打开登录页 */
    public static void finishAllToLoginActivity(Context context) {
        SpUtils.put(context, "isLogin", 0);
        ReservoirUtils.setUserInfo(null);
        // Iterates over a copy so that removeActivity calls made during the loop cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // NEW_TASK is required when the context is not an Activity, for example the application
        // context.
        context.startActivity(new Intent(context, LoginAcivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
