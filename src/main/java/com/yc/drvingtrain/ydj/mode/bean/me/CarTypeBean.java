/*
 * Holds a name and two int image values, filled only by setters. It has no getters and does not
 * extend BaseBean.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

/**
 * 驾照类型：名称、普通图标和选中图标
 */
public class CarTypeBean {
    private String carName;
    private int carImg;
    private int carImgY;

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarImg(int carImg) {
        this.carImg = carImg;
    }

    public void setCarImgY(int carImgY) {
        this.carImgY = carImgY;
    }
}
