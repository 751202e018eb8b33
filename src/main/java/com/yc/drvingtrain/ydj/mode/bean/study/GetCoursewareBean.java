/*
 * Lists one chapter's courseware items. The data list is public with no getter, so callers read
 * the field directly. Each item has a course id, a name, a path, an int playTime and an int
 * statusCode.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 一章的课件；statusCode 为 1 表示已学完
 */
public class GetCoursewareBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        /**
         * Spelled courseid, unlike courseId in StartLearningBean. The reply key must match this
         * exact spelling.
         */
        private String courseid;
        private String courseware;
        private String coursePath;
        private int playTime;
        private int statusCode;

        public String getCourseid() {
            return courseid;
        }

        public String getCourseware() {
            return courseware;
        }

        public String getCoursePath() {
            return coursePath;
        }

        public int getPlayTime() {
            return playTime;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
