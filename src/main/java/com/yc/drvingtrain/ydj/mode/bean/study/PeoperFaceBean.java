/*
 * Face comparison result that stands outside BaseBean and has its own result and msg fields. It
 * has setters, so it can be built in code. A missing result reads 0, the mismatch value.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

/**
 * 人脸比对结果：1 一致（faceUrl 为照片地址），0 不一致，2 需要重新登录
 */
public class PeoperFaceBean {
    private int result;
    private String msg;
    private String faceUrl;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
