/*
 * Callback given the PeoperFaceBean produced by a face comparison.
 */
package com.yc.drvingtrain.ydj.utils;

import com.yc.drvingtrain.ydj.mode.bean.study.PeoperFaceBean;

/**
 * 人脸比对的结果
 */
public interface PeoperFaceListener {
    void onCallback(PeoperFaceBean bean);
}
