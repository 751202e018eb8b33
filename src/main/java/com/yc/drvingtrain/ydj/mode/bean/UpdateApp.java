package com.yc.drvingtrain.ydj.mode.bean;

public class UpdateApp extends BaseBean {
}
