/*
 * Home screen requests, each forwarded to httpUtils with a fresh ReqTag and a HashMap copy of the
 * caller's map; replies go to the view from getView(). Tag numbers are unique within this class,
 * but the same number can mean another request in other presenters.
 */
package com.yc.drvingtrain.ydj.presenter.home;

import android.content.Context;

import com.yc.drvingtrain.ydj.base.BasePresenter;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.ui.CallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class HomePresenter1 extends BasePresenter<CallBack> {

    public HomePresenter1(Context context) {
        super(context);
    }

    public void appUpdateVersion(Map<String, ?> map) {
        httpUtils.appUpdateVersion(new ReqTag(16), new HashMap<String, Object>(map), getView());
    }

    public void getMeData(Map<String, ?> map) {
        // Calls getMe under tag 25, the same tag MyFragment_Presenter uses for this request.
        httpUtils.getMe(new ReqTag(25), new HashMap<String, Object>(map), getView());
    }

    public void getCityList(Map<String, ?> map) {
        httpUtils.getCityList(new ReqTag(32), new HashMap<String, Object>(map), getView());
    }

    public void getQuestionsIsChange(Map<String, ?> map) {
        httpUtils.getQuestionsIsChange(new ReqTag(51), new HashMap<String, Object>(map), getView());
    }

    public void getAppIndustryList(Map<String, ?> map) {
        httpUtils.getAppIndustryList(new ReqTag(52), new HashMap<String, Object>(map), getView());
    }

    public void getAppStudentNews(Map<String, ?> map) {
        httpUtils.getAppStudentNews(new ReqTag(53), new HashMap<String, Object>(map), getView());
    }

    public void getTopProblem(Map<String, ?> map) {
        httpUtils.getTopProblem(new ReqTag(54), new HashMap<String, Object>(map), getView());
    }

    public void getUserStudyTime(Map<String, ?> map) {
        httpUtils.getUserStudyTime(new ReqTag(55), new HashMap<String, Object>(map), getView());
    }

    public void addStudyRecordNew(Map<String, ?> map) {
        // Sends the same request as addStudyRecordNew2, but under tag 99. Tag 100 there lets a
        // view tell which entry point a reply belongs to.
        httpUtils.addStudyRecordNew(new ReqTag(99), new HashMap<String, Object>(map), getView());
    }

    public void addStudyRecordNew2(Map<String, ?> map) {
        httpUtils.addStudyRecordNew(new ReqTag(100), new HashMap<String, Object>(map), getView());
    }

    public void getTimingParam(Map<String, ?> map) {
        // Uses tag 119 here, while SuperPlayerCoursewarePresenter uses 39 for the same request, so
        // a view must check the number that matches its presenter.
        httpUtils.getTimingParam(new ReqTag(119), new HashMap<String, Object>(map), getView());
    }
}
