/*
 * Video study requests shared by the courseware list and the learning screen. Each one goes to
 * httpUtils with a HashMap copy of the caller's map and its own tag: 22, 23, 24, 35, 39, 40, 57,
 * 67 or 80. Replies go to the view from getView(), so the view tells them apart by these numbers.
 */
package com.yc.drvingtrain.ydj.presenter.study;

import android.content.Context;

import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频学习：课件列表和学习页共用
 */
public class SuperPlayerCoursewarePresenter extends BasePresenter<CallBack> {

    public SuperPlayerCoursewarePresenter(Context context) {
        super(context);
    }

    public void getCourseware(Map<String, ?> map) {
        httpUtils.getCourseware(new ReqTag(23), new HashMap<String, Object>(map), getView());
    }

    public void getCCVideoCode(Map<String, ?> map) {
        httpUtils.getCCVideoCode(new ReqTag(24), new HashMap<String, Object>(map), getView());
    }

    public void getStartLearningData(Map<String, ?> map) {
        httpUtils.getStartLearningData(new ReqTag(35), new HashMap<String, Object>(map), getView());
    }

    public void getTimingParam(Map<String, ?> map) {
        // Uses tag 39 here, while HomePresenter1 sends the same request under 119.
        httpUtils.getTimingParam(new ReqTag(39), new HashMap<String, Object>(map), getView());
    }

    public void getCurrentLearningVideos(Map<String, ?> map) {
        httpUtils.getCurrentLearningVideos(new ReqTag(40), new HashMap<String, Object>(map), getView());
    }

    public void collegeRegistration(Map<String, ?> map) {
        httpUtils.collegeRegistration(new ReqTag(57), new HashMap<String, Object>(map), getView());
    }

    public void addStudyRecordNew(Map<String, ?> map) {
        httpUtils.addStudyRecordNew(new ReqTag(67), new HashMap<String, Object>(map), getView());
    }

    public void getMeData(Map<String, ?> map) {
        // Tag 80 here, not the 25 that the home and me presenters use for getMe.
        httpUtils.getMe(new ReqTag(80), new HashMap<String, Object>(map), getView());
    }

    /** 科目的章节（StudyActivity） */
    public void getCoursewareFolder(Map<String, ?> map) {
        // Tag 22 is distinct from every other tag in this class, so the chapter reply cannot be
        // mistaken for a courseware reply.
        httpUtils.getCoursewareFolder(new ReqTag(22), new HashMap<String, Object>(map), getView());
    }
}
