/*
 * A ViewPager subclass with no added behaviour. The two constructors cover creation in code and
 * inflation from layout XML.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 题目翻页
 */
public class ReaderViewPager extends ViewPager {

    public ReaderViewPager(Context context) {
        super(context);
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
