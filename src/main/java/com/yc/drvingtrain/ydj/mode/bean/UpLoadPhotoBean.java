/*
 * Face-compare response, read as getData().getPath().getUploadurl(). PathBean is a sibling nested
 * class rather than one inside DataBean, even though DataBean holds one.
 */
package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 人脸比对的返回：data.path.uploadurl 为保存的照片地址
 */
public class UpLoadPhotoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PathBean path;

        public PathBean getPath() {
            return path;
        }
    }

    public static class PathBean {
        private String uploadurl;

        public String getUploadurl() {
            return uploadurl;
        }
    }
}
