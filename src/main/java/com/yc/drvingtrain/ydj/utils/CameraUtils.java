/*
 * Opens a Camera2 device chosen by lens facing and streams a repeating preview request into the
 * SurfaceTexture of the stored AutoFitTextureView. The chain is initCamera, then openCamera, then
 * onOpened, then startPreview, then createCaptureSession, then onConfigured, then
 * setRepeatingRequest, and finally the caller's onCameraClick. All callbacks run on the main
 * thread. The device, the session and the view sit in static fields, so a second initCamera
 * replaces the earlier state. takePhoto reads the current frame from the view.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.Collections;

/**
 * 摄像头（Camera2，人脸签到用前置，扫码用后置）：预览到 TextureView，拍照取预览当前的画面
 */
public class CameraUtils {
    /**
     * Set in onConfigured; null until a session is configured.
     */
    public static CameraCaptureSession captureSession;
    /**
     * Set when the device opens and cleared on disconnect or error.
     */
    public static CameraDevice mCameraDevice;
    /** 单独取图时用的 ImageReader；照片取自预览画面，所以不建，关闭时跳过 */
    public static ImageReader imageReader;
    /**
     * The view from the last initCamera call; startPreview and takePhoto read from it.
     */
    private static AutoFitTextureView textureView;

    public interface OnCameraClick {
        /** 预览已开始，可以拍照 */
        void onCameraClick();
    }

    public interface OnImageClick {
        /** 拍到的照片，拿不到时为 null */
        void onImageClick(Bitmap bitmap);
    }

    /** 打开前置摄像头（没有时用第一个），预览开始后回调 onCameraClick */
    public static void initCamera(AutoFitTextureView view, int width, int height, Activity activity, OnCameraClick onCameraClick) {
        initCamera(view, width, height, activity, CameraCharacteristics.LENS_FACING_FRONT, onCameraClick);
    }

    /** 打开朝向为 lensFacing（CameraCharacteristics.LENS_FACING_*）的摄像头（没有时用第一个），预览开始后回调 onCameraClick */
    public static void initCamera(AutoFitTextureView view, int width, int height, Activity activity, int lensFacing, OnCameraClick onCameraClick) {
        // Stored before opening so that the later callbacks and takePhoto see this view.
        textureView = view;
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // A main-looper handler, so every camera and session callback below runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String cameraId = null;
            // The first id is kept as a fallback, and then any id whose facing matches overwrites
            // it, so the last match wins. Example: ids "0" back and "1" front with lensFacing
            // front give "0" then "1"; with no front camera, "0" stays.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || (facing != null && facing == lensFacing)) {
                    cameraId = id;
                }
            }
            // This is reached only when the device reports no camera ids.
            if (cameraId == null) {
                LogUtils.e("CameraUtils", "没有摄像头");
                return;
            }
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mCameraDevice = camera;
                    startPreview(camera, width, height, onCameraClick, handler);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // The device is closed so it is not left open after a disconnect.
                    camera.close();
                    mCameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    mCameraDevice = null;
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            LogUtils.e("CameraUtils", e.toString());
        }
    }

    private static void startPreview(CameraDevice camera, int width, int height, OnCameraClick onCameraClick, Handler handler) {
        try {
            // Precondition: the view's SurfaceTexture must already exist when the camera opens,
            // because it is used here without a check.
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // Sets the preview frame size to the width and height given to initCamera.
            texture.setDefaultBufferSize(width, height);
            Surface surface = new Surface(texture);
            CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            // The session's only output is the same surface the request targets; a request target
            // must be among the session outputs.
            camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        // A null capture listener means no per-frame callbacks. The repeating
                        // request keeps frames flowing until the session is closed.
                        session.setRepeatingRequest(builder.build(), null, handler);
                        // This is called only after the repeating request has been accepted, so a
                        // photo taken from here sees live frames.
                        onCameraClick.onCameraClick();
                    } catch (CameraAccessException | IllegalStateException e) {
                        LogUtils.e("CameraUtils", e.toString());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    LogUtils.e("CameraUtils", "预览失败");
                }
            }, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            LogUtils.e("CameraUtils", e.toString());
        }
    }

    /** 拍照：预览当前的画面 */
    public static void takePhoto(OnImageClick onImageClick) {
        // getBitmap copies the frame currently shown, at the view's size; the result is null if
        // initCamera never ran.
        onImageClick.onImageClick(textureView == null ? null : textureView.getBitmap());
    }
}
