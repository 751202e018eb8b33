/*
 * Sets up local storage and the permission helper once per process, before any screen uses them.
 */
package com.yc.drvingtrain.ydj.base;

import android.app.Application;

import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.zyq.easypermission.EasyPermission;

/**
 * 初始化本地存储和权限请求
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ReservoirUtils.init(this);
        EasyPermission.init(this);
    }
}
