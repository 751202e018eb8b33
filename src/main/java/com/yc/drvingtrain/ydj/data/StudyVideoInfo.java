/*
 * Immutable holder for one pending study record. Every value is a String, set once through the
 * constructor and read back through getters. Numbers, times and flags therefore reach the upload
 * code as text, and any parsing happens in the caller.
 */
package com.yc.drvingtrain.ydj.data;

/**
 * 没有上传成功的一次学习记录，保存在本地，下次学习前先上传。多个视频的值用逗号连接。
 */
public class StudyVideoInfo {
    private final String driveSchoolName;
    private final String driveSchoolId;
    private final String driverType;
    private final String chapterid;
    private final String beginTime;
    private final String endTime;
    private final String isFinish;
    private final String playPoint;
    private final String remark;
    private final String studentId;
    private final String userId;
    private final String videoId;
    private final String stuNum;
    private final String studyTime;
    private final String subjectId;
    private final String uploadurl;
    private final String url;
    private final String cert_sn;
    private final String allUploadurltime;
    private final String inscode;

    /**
     * All twenty parameters are Strings, in the same order as the fields, so the compiler cannot
     * catch two swapped arguments; check the order against the field list when calling.
     */
    public StudyVideoInfo(String driveSchoolName, String driveSchoolId, String driverType, String chapterid, String beginTime, String endTime, String isFinish, String playPoint, String remark, String studentId, String userId, String videoId, String stuNum, String studyTime, String subjectId, String uploadurl, String url, String cert_sn, String allUploadurltime, String inscode) {
        this.driveSchoolName = driveSchoolName;
        this.driveSchoolId = driveSchoolId;
        this.driverType = driverType;
        this.chapterid = chapterid;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.isFinish = isFinish;
        this.playPoint = playPoint;
        this.remark = remark;
        this.studentId = studentId;
        this.userId = userId;
        this.videoId = videoId;
        this.stuNum = stuNum;
        this.studyTime = studyTime;
        this.subjectId = subjectId;
        this.uploadurl = uploadurl;
        this.url = url;
        this.cert_sn = cert_sn;
        this.allUploadurltime = allUploadurltime;
        this.inscode = inscode;
    }

    /**
     * There are getters but no setters, so changing a record means building a new instance.
     */
    public String getDriveSchoolName() {
        return driveSchoolName;
    }

    public String getDriveSchoolId() {
        return driveSchoolId;
    }

    public String getDriverType() {
        return driverType;
    }

    public String getChapterid() {
        return chapterid;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getPlayPoint() {
        return playPoint;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getStuNum() {
        return stuNum;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getUploadurl() {
        return uploadurl;
    }

    public String getUrl() {
        return url;
    }

    public String getCert_sn() {
        return cert_sn;
    }

    public String getAllUploadurltime() {
        return allUploadurltime;
    }

    public String getInscode() {
        return inscode;
    }
}
