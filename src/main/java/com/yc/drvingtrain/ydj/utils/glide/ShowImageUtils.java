/*
 * Loads an image URL into an ImageView through Glide, cropped to a circle. One drawable resource
 * serves for both the loading and the failed states.
 */
package com.yc.drvingtrain.ydj.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ShowImageUtils {

    /** 圆形图片，加载中和失败时显示 placeholder */
    public static void showImageViewToCircle(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
