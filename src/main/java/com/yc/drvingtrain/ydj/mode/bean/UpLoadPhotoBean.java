package com.yc.drvingtrain.ydj.mode.bean;

public class UpLoadPhotoBean extends BaseBean {
}
