/*
 * Chapter list for a subject, held in a public data list with no getter. Each item has a string
 * id, a title, and an int allTime that reads 0 when the key is absent.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 科目的章节
 */
public class GetCoursewareFolderBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        private String id;
        private String coursewareTitleName;
        private int allTime;

        public String getId() {
            return id;
        }

        public String getCoursewareTitleName() {
            return coursewareTitleName;
        }

        public int getAllTime() {
            return allTime;
        }
    }
}
