/*
 * A TextureView with only the code and XML constructors; CameraUtils draws its preview into it and
 * reads frames back from it.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 相机预览
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
