/*
 * Loads an image from a path or URL into an ImageView with Glide, optionally showing a
 * placeholder.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /** 本地文件或网址 */
    public static void loadImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /** 加载中和失败时显示 placeholder */
    public static void loadImageViewLoading(Context context, String url, ImageView imageView, int placeholder) {
        // The same resource serves as both the loading placeholder and the error image.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }
}
