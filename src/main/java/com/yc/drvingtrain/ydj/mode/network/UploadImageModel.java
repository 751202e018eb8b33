/*
 * Sends a file plus form fields as one multipart POST and parses the JSON reply into the requested
 * bean. The two public methods differ only in path and result type, and they share post and one
 * static OkHttpClient.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import com.google.gson.Gson;
import com.yc.drvingtrain.ydj.mode.bean.UpLoadPhotoBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UploadUserPhotoBean;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 带文件的上传：表单字段和文件一起 multipart 提交，结果在 OkHttp 的线程回调
 */
public class UploadImageModel implements ServerApi2 {
    /**
     * One client serves all uploads, so connections and threads are reused across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void uploadPhotoImage(Context context, Map<String, String> map, File file, BeanCallback<UploadUserPhotoBean> callback) {
        post("student/UpdatePhoto.do", map, file, UploadUserPhotoBean.class, callback);
    }

    @Override
    public void faceCompare(Context context, Map<String, String> map, File file, BeanCallback<UpLoadPhotoBean> callback) {
        post("face_compare.do", map, file, UpLoadPhotoBean.class, callback);
    }

    private <T> void post(String path, Map<String, String> map, File file, Class<T> type, BeanCallback<T> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A null map value is sent as an empty string, because each form part needs text.
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // The path is appended directly to the base URL. For example, a base ending in a slash
        // plus face_compare.do gives one clean URL; a base without the slash would join the two
        // words.
        Request request = new Request.Builder().url(RetrofitFactory.getBaseUrl() + path).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException message may be null, and it is passed on as is.
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T bean;
                try {
                    // The body is parsed whatever the HTTP status. An empty body makes Gson return
                    // null, which reaches onSuccess as a null bean.
                    bean = new Gson().fromJson(response.body().string(), type);
                } catch (RuntimeException e) {
                    callback.onError(e.getMessage());
                    return;
                }
                callback.onSuccess(bean);
            }
        });
    }
}
