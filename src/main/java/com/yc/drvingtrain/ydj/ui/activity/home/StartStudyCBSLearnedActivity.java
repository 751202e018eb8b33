/*
 * Takes its title from the launching intent's courseware extra, so the title is null when that
 * extra is absent.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import com.yc.drvingtrain.ydj.base.TitledActivity;

/**
 * 已学课件的播放（不计学时），带 courseware、courseId、coursePath、playTime
 */
public class StartStudyCBSLearnedActivity extends TitledActivity {

    @Override
    protected String defaultTitle() {
        return getIntent().getStringExtra("courseware");
    }
}
