/*
 * Frequently asked questions response: a list of entries, each with an id and a title, read
 * through getters.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 常见问题
 */
public class ProblemBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
