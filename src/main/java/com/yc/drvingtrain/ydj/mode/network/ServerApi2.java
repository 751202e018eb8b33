/*
 * Declares two callback-based uploads that each send a map of text fields together with one File.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.UpLoadPhotoBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UploadUserPhotoBean;

import java.io.File;
import java.util.Map;

/**
 * 带文件上传的api接口
 */
public interface ServerApi2 {

    /**
     * Results arrive through the callback, typed to the upload's response bean.
     */
    void uploadPhotoImage(Context context, Map<String, String> map, File file, BeanCallback<UploadUserPhotoBean> callback);
    void faceCompare(Context context, Map<String, String> map, File file, BeanCallback<UpLoadPhotoBean> callback);

}
