/*
 * Reply carrying a siteid and token pair as strings. Either one is null when data or its key is
 * missing, so check both before use.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 视频播放码
 */
public class CCVideoCodeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String siteid;
        private String token;

        public String getSiteid() {
            return siteid;
        }

        public String getToken() {
            return token;
        }
    }
}
