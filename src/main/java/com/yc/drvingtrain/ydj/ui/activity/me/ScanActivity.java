/*
 * Asks for camera permission on the first resume, then opens the back camera into a TextureView
 * once its surface exists and starts polling the preview for a QR code. Each poll copies the
 * current preview bitmap and decodes it with ZXing's QRCodeReader. It then either reschedules
 * itself on the main-thread handler, or returns the text as result 101 and finishes. The camera
 * device and session live in static CameraUtils fields, which onDestroy closes and clears along
 * with any pending poll. Refusing the permission finishes the screen.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yc.drvingtrain.ydj.base.TitledActivity;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.utils.AutoFitTextureView;
import com.yc.drvingtrain.ydj.utils.CameraUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

/**
 * 扫码签到：后置摄像头预览，从预览画面里读终端的二维码，读到第一个就以 101 带 "resultString" 返回（MyFragment）；
 * 返回键不带结果离开
 */
public class ScanActivity extends TitledActivity {
    private AutoFitTextureView textureView;
    /**
     * Bound to the main looper, so each poll, and the finish it may trigger, runs on the UI thread
     * where the view is read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 每 300 毫秒读一次预览画面，读到二维码为止 */
    private final Runnable readFrame = new Runnable() {
        @Override
        public void run() {
            // getBitmap gives null while the view has no surface, and decode treats that as no
            // code yet.
            String code = decode(textureView.getBitmap());
            if (code == null) {
                handler.postDelayed(this, 300);
                return;
            }
            // A successful read does not repost, so the loop ends here along with the screen.
            setResult(101, new Intent().putExtra("resultString", code));
            finish();
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected String defaultTitle() {
        return "扫码签到";
    }

    @Override
    public void initView() {
        super.initView();
        textureView = findViewById(R.id.texture_view_scan);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EasyPermission asks through the resumed activity, so the request waits for onResume; once.
        if (easyPermission == null) {
            setCameraPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued poll so none runs after the view is gone.
        handler.removeCallbacks(readFrame);
        if (CameraUtils.mCameraDevice != null) {
            // closing the device closes its preview session too
            CameraUtils.mCameraDevice.close();
            // The static fields are cleared so no other code reaches the closed device or its
            // session.
            CameraUtils.mCameraDevice = null;
            CameraUtils.captureSession = null;
        }
    }

    /**
     * 摄像头权限
     */
    private void setCameraPermission() {
        PermissionAlertInfo info = new PermissionAlertInfo("“安智学驾”需要申请以下权限\n\n   摄像头权限", getString(R.string.purview_scan));
        // The request is kept in easyPermission so that onResume does not repeat it. 1027 is its
        // request code.
        easyPermission = EasyPermission.build()
                .mRequestCode(1027)
                .mAlertInfo(info)
                .setAutoOpenAppDetails(true)
                .mPerms(Manifest.permission.CAMERA)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The camera opens only after the grant, and openCamera may still wait for
                        // the surface.
                        openCamera();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        // Without the camera nothing can be scanned.
                        finish();
                    }
                }).requestPermission();
    }

    /** Opens the back camera on the preview surface, now or once the surface is there. */
    private void openCamera() {
        // Before layout the surface may not exist yet. The listener calls openCamera again when it
        // appears, and that call proceeds.
        if (!textureView.isAvailable()) {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true tells the view to release the surface texture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            return;
        }
        // Uses the view's current size. The lambda starts the first poll on the main handler
        // whenever CameraUtils invokes it.
        CameraUtils.initCamera(textureView, textureView.getWidth(), textureView.getHeight(), this,
                CameraCharacteristics.LENS_FACING_BACK, () -> handler.post(readFrame));
    }

    /** The text of the QR code in frame; null when there is no frame or no readable code in it. */
    private static String decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel. A 1080x1920 frame needs 2,073,600 ints, about 8 MB, on every poll.
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows are packed into the array with no gaps.
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // RGBLuminanceSource turns the ARGB pixels into luminance, and HybridBinarizer turns
            // that into black and white before QRCodeReader searches for a code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
