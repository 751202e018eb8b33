/*
 * Checks whether the default camera can be opened by opening it with the old API and releasing it
 * at once; any RuntimeException, such as the camera being in use, yields false.
 */
package com.yc.drvingtrain.ydj.utils;

import android.hardware.Camera;

public class CommonUtil {

    /** 相机能否打开（打开后立即释放） */
    public static boolean isCameraCanUse() {
        try {
            Camera camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                return false;
            }
            camera.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
