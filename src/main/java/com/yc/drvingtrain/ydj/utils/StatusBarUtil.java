/*
 * Lets content extend under the status bar by giving a placeholder view the status bar's height
 * and making the bar transparent with dark icons.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;

public class StatusBarUtil {

    /**
     * 内容铺到状态栏下：titleBar 占状态栏的高度，状态栏透明、深色字
     */
    public static void setFullScreenWhiteLayout(View titleBar, Activity activity) {
        // The platform status_bar_height dimen is looked up by name; when it is not found, the id
        // is 0 and the placeholder gets height 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, which it has once it is inflated inside a
        // parent.
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        titleBar.setLayoutParams(params);
        // fitsSystemWindows(false) is what lets content start at the top, which is why the
        // placeholder above supplies the offset.
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(false).init();
    }
}
