/*
 * Takes a front-camera photo, saves and shrinks it, and for type 1 uploads it for a face match,
 * reporting each outcome to PeoperFaceListener. One path uses the older Camera API: start() queues
 * handler message 1 (open the camera and preview in the frame set by initView), then message 2
 * (autofocus, wait 500 ms, capture). That capture goes through byteToBitmap, comp and saveTuPian.
 * The other path opens the camera through CameraUtils in start(t, ...); takePhoto then closes it
 * and hands the bitmap to saveAndComparePhoto, which crops it and compresses it with Luban. Both
 * paths store the result in photoFile and call setFaceCompare when type is 1, so a caller should
 * set type, threshold and the listener before capturing.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.FrameLayout;

import com.lzy.okgo.utils.HttpUtils;
import com.yc.drvingtrain.ydj.mode.bean.CameraTimerBean;
import com.yc.drvingtrain.ydj.mode.bean.UpLoadPhotoBean;
import com.yc.drvingtrain.ydj.mode.bean.study.PeoperFaceBean;
import com.yc.drvingtrain.ydj.mode.network.BeanCallback;
import com.yc.drvingtrain.ydj.mode.network.UploadImageModel;
import com.yc.drvingtrain.ydj.utils.compression.Luban;
import com.yc.drvingtrain.ydj.utils.compression.OnCompressListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitTimetoTakePic {

    static String TAG = InitTimetoTakePic.class.getSimpleName();
    /**
     * Single shared instance; the camera, preview, frame and context fields are static too, so
     * every caller works on the same camera state.
     */
    private static InitTimetoTakePic mInstance;
    /**
     * Replaced on every getInstance call; used for display metrics, the cache directory,
     * preferences, Luban and the network call.
     */
    static Activity mContext;
    /**
     * Must be set through initView before start(), since initCamera clears this frame and adds the
     * preview to it.
     */
    static FrameLayout mSurfaceViewFrame;//预览布局
    /**
     * Non-null from a successful initCamera until releaseCamera; initCamera reuses it instead of
     * opening the camera again.
     */
    private static Camera mCamera;
    private static CameraPreview mPreview;
    /**
     * Last saved image: the PNG from the older path or Luban's compressed file from the
     * CameraUtils path. setFaceCompare uploads it, and getPai/getPaiFile expose it.
     */
    File photoFile;
    public PeoperFaceListener mPeoperFaceListener;
    public CamereTimerListener mCamereTimerListener;
    /**
     * 0 keeps the photo only, 1 keeps it and runs the face comparison; any other value leaves
     * photoFile unchanged and starts no comparison.
     */
    private int type;
    /**
     * Sent to the server as its decimal string in the "threshold" field.
     */
    private int threshold;

    /**
     * Only the first call builds the instance; each call makes the Activity passed the mContext in
     * use, so a finished screen is not used again.
     */
    public static synchronized InitTimetoTakePic getInstance(Activity context) {
        if (mInstance == null) {
            mInstance = new InitTimetoTakePic(context);
        }
        mContext = context;
        return mInstance;
    }

    private InitTimetoTakePic(Activity context) {
        mContext = context;

    }

    /**
     * Must run before start(), because initCamera adds the preview view to this frame.
     */
    public void initView(FrameLayout frameLayout) {
        mSurfaceViewFrame = frameLayout;

    }

    /**
     * 启动相机并拍照
     */
    public void start() {
        // Even with zero delay, initCamera runs from the handler queue after the current call
        // returns.
        mHandler.sendEmptyMessageDelayed(1, 0);
    }
    //暂停摄像头
    public void stopCamera() {
        // Closes the session, then the device, then the image reader, nulling each one so a second
        // call does nothing.
        if (CameraUtils.captureSession != null) {
            CameraUtils.captureSession.close();
            CameraUtils.captureSession = null;
        }
        if (CameraUtils.mCameraDevice != null) {
            CameraUtils.mCameraDevice.close();
            CameraUtils.mCameraDevice = null;
        }
        if (CameraUtils.imageReader != null) {
            CameraUtils.imageReader.close();
            CameraUtils.imageReader = null;
        }
    }

    /**
     * Leaves mImageHeight as the last takePhoto(int) set it, so the crop height carries over
     * between captures.
     */
    public void  takePhoto(){
        CameraUtils.takePhoto(new CameraUtils.OnImageClick() {
            @Override
            public void onImageClick(Bitmap bitmap) {
                stopCamera();
                saveAndComparePhoto(bitmap);
            }
        });
    }

    private int mImageHeight;
    public void  takePhoto(int imageHeight){
        CameraUtils.takePhoto(new CameraUtils.OnImageClick() {
            @Override
            public void onImageClick(Bitmap bitmap) {
                stopCamera();
                // Stored only once a frame arrives, so the no-argument takePhoto keeps using it
                // afterwards.
                mImageHeight=imageHeight;
                saveAndComparePhoto(bitmap);
            }
        });
    }

    /**
     * Type, threshold and both listeners are recorded before CameraUtils opens the camera, so they
     * are ready when a capture arrives; the CameraUtils callback reports result 0 through the
     * timer listener.
     */
    public void start(int t, PeoperFaceListener peoperFaceListener, int thre, AutoFitTextureView mTextureView, CamereTimerListener mCamereTimerListener,int width,int height) {
        mPeoperFaceListener = peoperFaceListener;
        this.mCamereTimerListener = mCamereTimerListener;
        type = t;
        threshold = thre;
        CameraUtils.initCamera(mTextureView,width,height,mContext, new CameraUtils.OnCameraClick() {
            @Override
            public void onCameraClick() {
                CameraTimerBean mBean = new CameraTimerBean();
                mBean.setResult(0);
                // The parameter with the same name shadows the field, hence the explicit
                // outer-instance qualifier; it holds the value assigned above.
                InitTimetoTakePic.this.mCamereTimerListener.onCallback(mBean);
            }
        });
    }

    /**
     * Built with no Looper argument, so messages run on the looper of the thread that creates the
     * instance; message 1 opens the camera and message 2 focuses and captures.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.v(TAG, "开始拍照");
                    initCamera();
                    LogUtils.e("====开始拍照","===");
                    break;

                case 2:
                    LogUtils.e("====开始预览","===");
                    // The capture is scheduled whether or not focusing succeeded; the JPEG bytes
                    // go to mPicture.
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            Log.v(TAG, "自动聚焦111" + success);
                            try {
                                // Bound to the thread that delivers the autofocus callback; the
                                // 500 ms pause comes after focus completes.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            mCamera.takePicture(null, null, mPicture);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);
                            } catch (Exception e) {
                                LogUtils.e("拍照异常", e.toString());
                            }
                        }
                    });
                    break;

            }
        }
    };

    // 获取Camera实例
    private void initCamera() {
        Log.v(TAG, "initCamera");
        // A camera left open from an earlier start() is reused, and the preview view is added only
        // when a camera is newly opened.
        if (mCamera == null) {
            Log.v(TAG, "camera=null");
            mCamera = getCameraInstance();
            // If the open fails, nothing is scheduled and no listener is called.
            if (mCamera == null) {
                return;
            }

            mPreview = new CameraPreview(mContext, mCamera);
            mSurfaceViewFrame.removeAllViews();
            mSurfaceViewFrame.addView(mPreview);
        }
        Log.v(TAG, mCamera == null ? "mCamera is null" : "mCamera is not null");
        if (mCamera != null) {
            try {
                mCamera.startPreview();
                // Queued after startPreview, so autofocus and capture run on a camera that is
                // already previewing.
                mHandler.sendEmptyMessageDelayed(2, 0);
            } catch (Exception e) {
            }
        }
    }
    private static Camera.CameraInfo cameraInfo;

    public static Camera getCameraInstance() {
        Camera c = null;
        try {

            // The screen size is the upper bound passed to getBestPreviewSize.
            int mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int mHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            LogUtils.e("====size=", mWidth + "==" + mHeight);
            // If no camera faces front, getCameraId returns the camera count; any exception here
            // is logged, and the method returns whatever c holds.
            c = Camera.open(getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)); // 试图获取Camera实例

            // Rotates only the on-screen preview by 90 degrees for portrait display.
            c.setDisplayOrientation(90);

            Camera.Parameters parameters = c.getParameters();
            // The chosen size is used for both preview and picture; when none fits, the camera's
            // default sizes stay in place.
            Camera.Size bestPicSizes = getBestPreviewSize(mWidth, mHeight, parameters);
            if (bestPicSizes != null) {
                LogUtils.e("====分辨=", bestPicSizes.width + "==" + bestPicSizes.height);
                parameters.setPreviewSize(bestPicSizes.width, bestPicSizes.height); // 设置预览size
                parameters.setPictureSize(bestPicSizes.width, bestPicSizes.height);
            }
            c.setParameters(parameters);
        } catch (Exception e) {
            LogUtils.e("====", "打开Camera失败失败");
        }
        return c;
    }

    /**
     * Returns the index of the first camera with the given facing and leaves its info in the
     * static cameraInfo; with no match the loop runs out and returns numberOfCameras.
     */
    private static int getCameraId(int facing) {
        cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        int i;
        for (i = 0; i < numberOfCameras; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                break;
            }
        }
        return i;
    }

    /**
     * Picks the largest-area supported preview size whose width and height both fit the bounds;
     * equal areas keep the earlier size. Example: with bounds 1080x1920 and sizes 1280x720,
     * 640x480 and 960x720, 1280x720 is too wide and 960x720 wins (691200 > 307200). Returns null
     * when nothing fits.
     */
    private static Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters parameters) {
        Camera.Size result = null;
        List<Camera.Size> picSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : picSizes) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;
                    if (newArea > resultArea) result = size;
                }
            }
        }
        return result;
    }


    //拍照
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Decoded at full resolution, then reduced by comp before it is saved; the camera is
            // released only after saving.
            Bitmap bitmap = byteToBitmap(data);

            saveTuPian(comp(bitmap, photosize));
            releaseCamera();

        }
    };


    /**
     * Size limit in megabytes for comp's first JPEG pass: 1.0 gives 1024 KB.
     */
    private double photosize = 1.0;
    //保存照片
    private void saveTuPian(Bitmap bm) {
        // A null bitmap, for example when comp could not decode, is reported as result 0 and
        // nothing is written.
        if (bm == null) {
            PeoperFaceBean mBean = new PeoperFaceBean();
            mBean.setMsg("请先拍照然后再保存！");
            mBean.setResult(0);
            mPeoperFaceListener.onCallback(mBean);
            return;
        }

        // Stored under the app cache dir, with the current time in milliseconds as the file name.
        String MY_FILE_PATH = mContext.getCacheDir().getAbsolutePath() + "/youge1/data/";
        File dir = new File(MY_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File ysfile = new File(MY_FILE_PATH + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(ysfile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // PNG is lossless, so Android ignores the quality value of 50.
            bm.compress(Bitmap.CompressFormat.PNG, 50, bos);
            bos.flush();
            bos.close();
            if (bm == null) {
                PeoperFaceBean mBean = new PeoperFaceBean();
                mBean.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                mBean.setResult(0);
                mPeoperFaceListener.onCallback(mBean);
                return;
            }
            try {
                // With type 1 the comparison result reaches the listener later, from
                // setFaceCompare's network callback.
                if (type == 0) {
                    photoFile = ysfile;
                } else if (type == 1) {
                    photoFile = ysfile;
                    setFaceCompare();
                }
            } catch (Exception e) {
                // This inner catch handles only exceptions thrown while starting the comparison;
                // write failures reach the outer catch and report "save failed".
                e.printStackTrace();
                PeoperFaceBean mBean = new PeoperFaceBean();
                mBean.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                mBean.setResult(0);
                mPeoperFaceListener.onCallback(mBean);
            }
        } catch (Exception e) {
            PeoperFaceBean mBean = new PeoperFaceBean();
            mBean.setMsg("图片保存失败");
            mBean.setResult(0);
            mPeoperFaceListener.onCallback(mBean);
        }
    }



    /**
     * Encodes the bitmap as PNG, then Base64 with DEFAULT flags, which inserts line breaks into
     * the output.
     */
    public  String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 50, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    public String getPai() {
        // An empty string means no photo has been saved yet.
        if (photoFile==null) {
            return "";
        }
        return photoFile.getPath();
    }

    public File getPaiFile() {
        return photoFile;
    }
    /**
     * Crops to the top mImageHeight rows, saves a temporary PNG, and compresses it with Luban. It
     * then deletes the temporary file and keeps the compressed file in photoFile. The no-argument
     * takePhoto reuses the height stored by the last takePhoto(int), or keeps the whole image.
     */
    private void saveAndComparePhoto(Bitmap bm) {
        if (bm == null) {
            PeoperFaceBean mBean = new PeoperFaceBean();
            mBean.setMsg("请先拍照然后再保存！");
            mBean.setResult(0);
            mPeoperFaceListener.onCallback(mBean);
            return;
        }
        //先裁剪并本地保存一份图片，然后再压缩
        final Bitmap mb = cropBitmap(bm,mImageHeight);

        // A different cache folder from the older path; each file here is temporary and is deleted
        // once Luban finishes.
        String MY_FILE_PATH = mContext.getCacheDir().getAbsolutePath() + "/smartcity_disk_cache/";
        File dir = new File(MY_FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Declared final so both Luban callbacks can delete it.
        final File ysfile = new File(MY_FILE_PATH + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(ysfile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            mb.compress(Bitmap.CompressFormat.PNG, 50, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            PeoperFaceBean mBean = new PeoperFaceBean();
            mBean.setMsg("图片保存失败");
            mBean.setResult(0);
            mPeoperFaceListener.onCallback(mBean);
            return;
        }

        // Luban compresses the temporary PNG in the background and calls onSuccess with a new file
        // or onError; its callbacks deliver the result to the listener.
        Luban.get(mContext)
                .load(ysfile.getPath())                     //传人要压缩的图片
                .putGear(1)      //设定压缩档次
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (ysfile.exists()) {
                            // Removing the temporary PNG leaves only Luban's output, which becomes
                            // photoFile.
                            ysfile.delete();
                        }
                        if (mb != null) {
                            try {
                                if (type == 0) {
                                    photoFile = file;
                                } else if (type == 1) {
                                    photoFile = file;
                                    setFaceCompare();
                                }
                                
                            } catch (Exception e) {
                                e.printStackTrace();
                                PeoperFaceBean mBean = new PeoperFaceBean();
                                mBean.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                                mBean.setResult(0);
                                mPeoperFaceListener.onCallback(mBean);
                            }
                        } else {
                            PeoperFaceBean mBean = new PeoperFaceBean();
                            mBean.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                            mBean.setResult(0);
                            mPeoperFaceListener.onCallback(mBean);
                        }
                    }

                    // On compression failure the temporary PNG is removed and the listener told.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (ysfile.exists()) {
                            ysfile.delete();
                        }
                        PeoperFaceBean mBean = new PeoperFaceBean();
                        mBean.setMsg("图片保存失败");
                        mBean.setResult(0);
                        mPeoperFaceListener.onCallback(mBean);
                    }
                }).launch();    //启动压缩
    }

    /**
     * Example: a 1080x1920 bitmap with height 1200 becomes 1080x1200. When height is 0 (none
     * stored yet) or not less than the bitmap height, the whole image is copied.
     */
    private Bitmap cropBitmap(Bitmap bitmap,int height) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int cw = w;
        int ch = h;

        // The height applies only when it is positive and smaller than the bitmap's height; the
        // crop keeps the top rows.
        if (height > 0 && ch>height){
            ch=height;
        }

        // 保留全宽，从顶部截取不超过height的高度
        return Bitmap.createBitmap(bitmap, 0, 0, cw, ch, null, false);
    }

    /**
     * Example: a 1920x1080 landscape image gives be = (int)(1920/480) = 4, decoded near 480x270. A
     * 1080x1920 portrait gives be = (int)(1920/800) = 2, near 540x960. A square image keeps be =
     * 1. compressImage then brings the JPEG under 100 KB.
     */
    private Bitmap comp(Bitmap image, double photosize) {
        //创建一个Byte数组的字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //开始压缩，100表示不压缩，把结果存放到"baos"字节输出流中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //得到baos的字节数(KB)
        int baos_size = baos.toByteArray().length / 1024;
        // baos_size is whole kilobytes by integer division, compared with photosize*1024; only one
        // extra pass at quality 50 is made.
        if (baos_size > photosize * 1024) {         //判断压缩后图片是否大于photosize(MB),大于继续压缩
            //重置字节输出流
            baos.reset();
            //这里压缩50%，把压缩后的数据号属于baos字节输出流
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        //创建一个字节数组输入流，这个数组的大小为：baos.toByteArray().length
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //定义一个BitmapFactory的一个对象"newOpts"供解码图片的选项参数
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This decode reads only the dimensions into newOpts and returns no bitmap.
        newOpts.inJustDecodeBounds = true;
        //只解码边界，获取图片尺寸
        BitmapFactory.decodeStream(isBm, null, newOpts);
        // Cleared so the second decode below produces pixels at the chosen sample size.
        newOpts.inJustDecodeBounds = false;
        //返回图片的宽(w)、高(h)
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//
        float ww = 480f;//
        //缩放比，根据这个缩放比例大小来得到压缩后的宽与高
        int be = 1;
        //如果图片原始大小偏大，尝试压缩
        if (w > h && w > ww)
            be = (int) (newOpts.outWidth / ww);
        else if (w < h && h > hh)
            be = (int) (newOpts.outHeight / hh);
        //设置inSampleSize采样率的大小为：be
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;
        //把图片读取到Bitmap中
        Bitmap bitmap1 = BitmapFactory.
                decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap1);
    }

    /**
     * The first pass inside the loop encodes again at 100 before options drops, so the qualities
     * tried run 100, 100, 90, 80 and so on. The loop stops once the output is at most 100 KB, and
     * the last encoding is decoded back into a bitmap.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * The first decode only reads bounds; with inSampleSize 1, the second returns the image at
     * full resolution, or null when the bytes cannot be decoded.
     */
    public static Bitmap byteToBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        return bmp;
    }

    //关闭摄像头释放私用
    public void releaseCamera() {
        // Does nothing when no camera is open. Pending handler messages are removed as well, so a
        // queued open or focus step will not act after release.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Compares photoFile against the image address stored under "studentPic" in preferences, with
     * "" when none is stored, using the threshold from start(t, ...).
     */
    public void setFaceCompare() {
        String studentPic = (String) SpUtils.get(mContext, "studentPic", "");
        Map<String, String> mPhotoParams = new HashMap<>();
        /** 图片地址*/
        mPhotoParams.put("img_url", studentPic);
        /** 阈值*/
        mPhotoParams.put("threshold", threshold + "");
        new UploadImageModel().faceCompare(mContext, mPhotoParams, photoFile, new BeanCallback<UpLoadPhotoBean>() {
            @Override
            public void onError(String e) {
                // Both network callbacks switch to the UI thread before calling the listener.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PeoperFaceBean mBean = new PeoperFaceBean();
                        mBean.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                        mBean.setResult(0);
                        mPeoperFaceListener.onCallback(mBean);
                    }
                });
            }

            @Override
            public void onSuccess(UpLoadPhotoBean mBaseBean) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response returns without calling the listener.
                        if (mBaseBean == null || mBaseBean.equals("")) {
                            return;
                        }
                        // Results sent to the listener: errorcode 0 gives result 1 with the upload
                        // URL, 401 gives result 2 with the server message, and any other code
                        // gives result 0 with that message.
                        if (mBaseBean.errorcode == 0) {
                            String url = mBaseBean.getData().getPath().getUploadurl();

                            PeoperFaceBean mBean = new PeoperFaceBean();
                            mBean.setMsg("人脸比对成功");
                            mBean.setResult(1);
                            mBean.setFaceUrl(url);
                            mPeoperFaceListener.onCallback(mBean);
                        } else if (mBaseBean.errorcode == 401) {
                            PeoperFaceBean mBean = new PeoperFaceBean();
                            mBean.setMsg(mBaseBean.message);
                            mBean.setResult(2);
                            mPeoperFaceListener.onCallback(mBean);

                        } else {
                            PeoperFaceBean mBean = new PeoperFaceBean();
                            mBean.setMsg(mBaseBean.message);
                            mBean.setResult(0);
                            mPeoperFaceListener.onCallback(mBean);
                        }
                    }
                });
            }
        });
    }
}
