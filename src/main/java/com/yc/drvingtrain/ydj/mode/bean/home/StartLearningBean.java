/*
 * Holds the courseware items used to start or resume study, read from a reply that extends
 * BaseBean. Each DataBean carries the course and chapter ids, the courseware name and path, and
 * two playback integers. After parsing, playPoint is the only value that can be changed.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 开始学习的课件；playPoint 为上次播放到的秒数
 */
public class StartLearningBean extends BaseBean {
    /**
     * Null when the reply has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String courseId;
        private String courseware;
        private String coursePath;
        private int chapterId;
        private int playTime;
        private int playPoint;

        public String getId() {
            return id;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseware() {
            return courseware;
        }

        public String getCoursePath() {
            return coursePath;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getPlayTime() {
            return playTime;
        }

        public int getPlayPoint() {
            return playPoint;
        }

        /**
         * Lets the player record a new resume position on the same object. For example,
         * setPlayPoint(95) after stopping 95 seconds in makes a later getPlayPoint return 95.
         */
        public void setPlayPoint(int playPoint) {
            this.playPoint = playPoint;
        }
    }
}
