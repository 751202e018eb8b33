/*
 * Device and app details for logs, plus a factory that builds a StudyVideoInfo record from its
 * twenty string fields.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yc.drvingtrain.ydj.data.StudyVideoInfo;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 随请求上传的日志参数：应用版本、手机型号、系统版本，以及调用处给出的两段说明
     */
    public static String logParamStr(Context context, String type, String msg) {
        // Produces the comma-separated pairs appVersion, model, android, type and msg in that
        // order; type and msg are inserted as given, with no escaping.
        return "appVersion:" + getVersionName(context)
                + ",model:" + Build.MODEL
                + ",android:" + Build.VERSION.RELEASE
                + ",type:" + type
                + ",msg:" + msg;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version part is blank when the package cannot be looked up.
            return "";
        }
    }

    /**
     * 本地保存的学习记录
     */
    public static StudyVideoInfo setAllStudyVideoData(String driveSchoolName, String driveSchoolId, String driverType, String chapterid, String beginTime, String endTime, String isFinish, String playPoint, String remark, String studentId, String userId, String videoId, String stuNum, String studyTime, String subjectId, String uploadurl, String url, String cert_sn, String allUploadurltime, String inscode) {
        // Every argument is a String, so swapping two arguments still compiles; the order must
        // match the StudyVideoInfo constructor.
        return new StudyVideoInfo(driveSchoolName, driveSchoolId, driverType, chapterid, beginTime, endTime, isFinish, playPoint, remark, studentId, userId, videoId, stuNum, studyTime, subjectId, uploadurl, url, cert_sn, allUploadurltime, inscode);
    }
}
