package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 请求的标记：同一个 CallBack 处理多个请求时，用请求 id 区分返回
 */
public class ReqTag {
    private final int reqId;

    public ReqTag(int reqId) {
        this.reqId = reqId;
    }

    public int getReqId() {
        return reqId;
    }
}
