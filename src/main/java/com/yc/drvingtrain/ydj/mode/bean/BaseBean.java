/*
 * Shared base, so every response reads errorcode and message in the same way.
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.io.Serializable;

/**
 * 所有接口返回的公共部分：errorcode 为 0 表示成功，message 是服务器的说明
 */
public class BaseBean implements Serializable {
    public int errorcode;
    public String message;
}
