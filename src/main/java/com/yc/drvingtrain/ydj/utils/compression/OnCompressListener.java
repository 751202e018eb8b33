/*
 * Callbacks for Luban: onStart from the caller, then success or error.
 */
package com.yc.drvingtrain.ydj.utils.compression;

import java.io.File;

/**
 * 压缩的进度，都在主线程回调
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
