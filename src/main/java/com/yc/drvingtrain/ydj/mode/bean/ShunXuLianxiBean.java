package com.yc.drvingtrain.ydj.mode.bean;

public class ShunXuLianxiBean extends BaseBean {
}
