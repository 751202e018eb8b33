/*
 * Compresses an image file to a smaller JPEG in the app's cache directory on a background thread,
 * and reports the result through an OnCompressListener. Callers chain get, load, optionally
 * putGear, and setCompressListener, then call launch. Both load and setCompressListener must come
 * before launch: compress reads path, and launch calls the listener directly. Each launch starts
 * its own thread and writes a new file.
 */
package com.yc.drvingtrain.ydj.utils.compression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩：按档次缩小尺寸（一档长边不超过 1280，其它档 1920）并存成 JPEG，在后台线程进行
 */
public class Luban {
    private final Context context;
    private String path;
    /**
     * Gear 1, the default, caps the long side at 1280 and uses JPEG quality 60. Any other value
     * caps it at 1920 and uses quality 75.
     */
    private int gear = 1;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        // onStart runs on the thread that called launch, before any work. Success and error are
        // posted to the main looper.
        listener.onStart();
        new Thread(() -> {
            try {
                File file = compress();
                main.post(() -> listener.onSuccess(file));
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills in only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int maxSide = gear == 1 ? 1280 : 1920;
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. For a 5000-pixel long side at gear 1,
        // the loop checks 5000, 2500, then 1250, so inSampleSize ends at 4. If the bounds could
        // not be read, the sides are negative, the loop never runs, and the second decode fails
        // below.
        while (longSide / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot read ends here as an IOException, which launch routes to
        // onError.
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + path);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        // Each output file is named after the current time in milliseconds.
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, gear == 1 ? 60 : 75, os);
        }
        return out;
    }
}
