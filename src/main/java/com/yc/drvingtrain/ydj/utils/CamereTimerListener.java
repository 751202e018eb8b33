/*
 * Callback given a CameraTimerBean once the camera is ready to start the photo countdown.
 */
package com.yc.drvingtrain.ydj.utils;

import com.yc.drvingtrain.ydj.mode.bean.CameraTimerBean;

/**
 * 相机已打开，开始拍照倒计时
 */
public interface CamereTimerListener {
    void onCallback(CameraTimerBean bean);
}
