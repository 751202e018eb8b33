/*
 * Starts the system camera, gallery picker and crop activities for a result, with request codes 1,
 * 2 and 3; the caller's result handling must tell these apart. The camera writes to imageName
 * under external storage, or under the app's files directory when storage is not mounted. Crop
 * output goes to a Uri the caller supplies, and getPath gives a cache path for it.
 */
package com.yc.drvingtrain.ydj.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照（请求码 1）、相册（2）、裁剪（3）
 */
public class PhotoUtil {
    /** 拍照文件在存储目录下的名字，以分隔符开头 */
    public static String imageName = "/head_photo.png";

    public static void photograph(Activity activity) {
        // imageName begins with a separator, so it is appended straight onto this directory's path
        // string.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera gets a content:// URI of the file (res/xml/file_paths) with the right to write it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(dir + imageName)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    public static void selectPictureFromAlbum(Activity activity) {
        // ACTION_PICK on the images collection, restricted to image types, returns the chosen
        // picture's Uri in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    /** 裁剪结果的保存路径 */
    public static String getPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/crop_head.png";
    }

    /** 裁剪成 width x height，结果带 "data" 位图返回，并存到 output */
    public static void startPhotoZoom(Activity activity, Uri uri, int width, int height, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect values of 1 and 1 ask for a square selection, separately from the outputX and
        // outputY size of the result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, 3);
    }
}
