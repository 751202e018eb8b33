/*
 * Event object that carries only a result code, written through setResult.
 */
package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 相机准备好（result 0），可以开始拍照倒计时
 */
public class CameraTimerBean {
    private int result;

    public void setResult(int result) {
        this.result = result;
    }
}
