/*
 * Response whose data holds only the course path string of the courseware to study now.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 当前应学的课件
 */
public class CurrentLearingVideosBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String coursePath;

        public String getCoursePath() {
            return coursePath;
        }
    }
}
