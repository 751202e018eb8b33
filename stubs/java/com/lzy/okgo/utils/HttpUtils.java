/*
 * Stand-in for com.lzy.okgo.utils.HttpUtils (the OkGo network library, not needed otherwise):
 * only runOnUiThread, which posts to the main looper.
 */
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
