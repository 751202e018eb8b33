/*
 * News response reduced to the items of the first page and their click counts, which is enough to
 * tell whether any item is still unread.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 行业资讯的第一页：clicks 为 0 表示未读
 */
public class IndustryBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int clicks;

            public int getClicks() {
                return clicks;
            }
        }
    }
}
