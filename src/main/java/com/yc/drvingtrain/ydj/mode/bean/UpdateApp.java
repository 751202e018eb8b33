/*
 * Latest-version response: versionCode is the only numeric field, while the name, release notes
 * and download link are strings, all read through getters.
 */
package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 最新版本
 */
public class UpdateApp extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        private String versionName;
        private String content;
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
