/*
 * A plain EditText subclass with no added behaviour. Its two constructors let it be created in
 * code or inflated from XML.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 资料页的输入框
 */
public class ChangEditPassText extends EditText {

    public ChangEditPassText(Context context) {
        super(context);
    }

    public ChangEditPassText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
