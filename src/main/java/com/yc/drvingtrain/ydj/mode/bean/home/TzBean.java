/*
 * Reads a nested reply: data holds a list, and each entry in it has only readSize. Any level may
 * be null when the reply omits it, so check data and list before reading an entry.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 学员通知的第一页：readSize 为 0 表示未读
 */
public class TzBean extends BaseBean {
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
            private int readSize;

            public int getReadSize() {
                return readSize;
            }
        }
    }
}
