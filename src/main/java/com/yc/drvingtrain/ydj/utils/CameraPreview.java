/*
 * A SurfaceView for the old Camera API that registers itself as its holder's callback. Once the
 * surface exists, it points the camera's preview at the surface and starts it. Errors are logged,
 * so a failure leaves a blank view. Size changes and surface destruction are ignored, so stopping
 * the preview and releasing the camera is left to the caller.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 旧相机接口的预览
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;

    public CameraPreview(Activity context, Camera camera) {
        super(context);
        this.camera = camera;
        // Without this registration surfaceCreated is never called and the preview never starts.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display must be set before startPreview; the order matters.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("CameraPreview", e.toString());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
