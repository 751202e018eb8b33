/*
 * Reply to the photo upload sent by UploadImageModel. Its data, which is null when absent, holds
 * the stored photo path.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

public class UploadUserPhotoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String photoPath;

        public String getPhotoPath() {
            return photoPath;
        }
    }
}
