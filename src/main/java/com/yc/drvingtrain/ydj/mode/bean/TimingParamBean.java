package com.yc.drvingtrain.ydj.mode.bean;

public class TimingParamBean extends BaseBean {
}
