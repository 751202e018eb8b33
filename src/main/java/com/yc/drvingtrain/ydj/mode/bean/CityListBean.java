package com.yc.drvingtrain.ydj.mode.bean;

public class CityListBean extends BaseBean {
}
