/*
 * Both entries share one click handler. It copies the launching intent's type and cityAreaCode
 * strings into a fresh Bundle and chooses the target class by which view was tapped.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.os.Bundle;
import android.view.View;

import com.yc.drvingtrain.ydj.base.TitledActivity;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.activity.exam.CollectActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ErrorActivity;

/**
 * 错题和收藏：两个入口，带着科目和地区打开错题练习或收藏练习
 */
public class ErrorCollectActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return "错题和收藏";
    }

    @Override
    public int getLayout() {
        return R.layout.activity_error_collect;
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_error).setOnClickListener(this);
        findViewById(R.id.tv_collect).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle = new Bundle();
        // Read with getStringExtra, so an extra stored under type with a non-string value arrives
        // here as null.
        bundle.putString("type", getIntent().getStringExtra("type"));
        bundle.putString("cityAreaCode", getIntent().getStringExtra("cityAreaCode"));
        // Any view id other than tv_error, here tv_collect, opens CollectActivity with the same
        // bundle.
        $startActivity(v.getId() == R.id.tv_error ? ErrorActivity.class : CollectActivity.class, bundle);
    }
}
