/*
 * Wraps each call of a shared ServerApi proxy in one method that sends the request off the main
 * thread and delivers the outcome to a CallBack on the main thread. A caller fills a parameter
 * map; most methods first add a "saveLogParamStr" entry built by DeviceUtils from the stored
 * Context, then invoke the matching ServerApi method. Each then applies onBackpressureLatest,
 * subscribes on Schedulers.io(), observes on AndroidSchedulers.mainThread(), and subscribes a
 * fresh RxObserverHttp2 built from the tag, callback, Context and a boolean. The ServerApi and
 * Context set in the constructor are the only shared state and are never reassigned, so this class
 * imposes no order on its calls and one instance can serve any number of requests.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.PdfSignPost;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Holds no per-request state: every method builds its own RxObserverHttp2, so requests started
 * back to back each get their own result handler and do not wait on one another.
 */
public class HttpUtils {

    /**
     * Proxy whose methods return Flowables, which the onBackpressureLatest calls below need since
     * that operator exists on Flowable in RxJava 2; assigned once here and shared by every request
     * method.
     */
    private final ServerApi myServer;
    /**
     * Used twice per request, to build the device log string and to construct each observer; the
     * reference lives as long as this object, so whatever Context is passed in, an Activity
     * included, stays reachable while this HttpUtils is held.
     */
    private final Context mContext;

    public HttpUtils(Context context) {
        // Reads the myServerInterface field from the RetrofitFactory instance for this context, so
        // changing the base address or interceptors happens in that factory, not here.
        myServer = RetrofitFactory.getInstance(context).myServerInterface;
        this.mContext = context;
    }

    /**
     * 注册
     *
     * @param callBack
     */
    public void getRegistData(ReqTag tag, Map<String, String> params, CallBack callBack) {
        // Writes into the caller's own map, so the map changes as a side effect: an existing
        // saveLogParamStr key is overwritten, and an unmodifiable map makes put throw before any
        // request starts. The string is built here on the calling thread; only the network call
        // moves to the IO pool.
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // subscribeOn runs the request on the IO pool and observeOn moves results to the main
        // thread, so the callback may touch views; onBackpressureLatest keeps only the newest item
        // if emissions outrun the main thread. Subscribing starts the request at once, nothing is
        // returned, and network errors reach the observer rather than being thrown from this
        // method.
        myServer.getRegistData(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    public void getCodeData(ReqTag tag, Map<String, String> params, CallBack callBack) {
        // Same log step as registration; because the map is Map<String, String>, the DeviceUtils
        // result is stored as a String value.
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Goes to getRegistCodeData, the endpoint name differing from this method's, and passes
        // true as the observer's last argument, as registration does.
        myServer.getRegistCodeData(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }


    /**
     * 获取视频的数据
     *
     * @param params
     * @param callBack
     */
    public void getVideoList(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // Map<String, Object> variant: the log string becomes one more value beside whatever typed
        // values the caller put in, and the same map object is what ServerApi receives.
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        myServer.getVideoList(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     *  更新密码
     * @param params
     * @param callBack
     */
    public void updatePassword(ReqTag tag,Map<String, String> params, CallBack callBack) {
        // A map reused for a retry already holds the previous log entry; this put replaces it with
        // a freshly built one rather than adding a second.
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        myServer.updatePassword(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     * 获取答题的数据
     * @param callBack
     */
    public void getDatiHttpUtils(ReqTag tag,Map<String, Object> params, CallBack callBack) {
        // Adds the log entry, then sends through getDaTiData; a failure inside DeviceUtils is
        // thrown here to the caller, not delivered to the callback.
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        myServer.getDaTiData(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     * 模拟666试题
     * @param params
     * @param callBack
     */
    public void getShiTi666HttpUtils(ReqTag tag,Map<String, Object> params, CallBack callBack) {
        // Same two steps as the quiz request, routed to getShiTi666Data.
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        myServer.getShiTi666Data(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     * 获取个人中心的数据
     * @param params
     * @param callBack
     */
    public void getMe(ReqTag tag,Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // The callback sees the profile result only after it hops to the main thread, never
        // synchronously inside this call.
        myServer.getMeData(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));

    }

    public void getUserStudyTime(ReqTag tag,Map<String, Object> params, CallBack callBack) {
        // Built exactly like getMe, with the log entry added before getUserStudyTime is invoked.
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        myServer.getUserStudyTime(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));

    }



    /**
     * 重置密码
     * @param params
     * @param callBack
     */
    public void  confirmationPassword(ReqTag tag,Map<String, Object> params, CallBack callBack) {
        // Sends through ServerApi.ResetPassWord; the method and endpoint names differ, so search
        // by the endpoint name when tracing this call.
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        myServer.ResetPassWord(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     *  获取学习时长跟目标
     * @param params
     * @param callBack
     */
    public void  getLearnTimeNew(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // Unlike most methods, no saveLogParamStr entry is added, so the caller's map is sent and
        // left exactly as given.
        myServer.getLearnTimeNew(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 修改头像
     */
    public void  UpdatePhoto(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry first, then the updatePhoto endpoint with true for the observer's flag.
        myServer.updatePhoto(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 修改个人资料
     * @param params
     * @param callBack
     */
    public void  UpdateInfo(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry first, then updateInfo; the call returns as soon as the request is scheduled.
        myServer.updateInfo(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 用户绑定
     * @param params
     * @param callBack
     */
    public void  userBind(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry first, then userBind; the result comes back through the tag and callback
        // handed to the observer.
        myServer.userBind(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }


    /**
     * 已学和未学
     */
    public void getStudyAndUn(ReqTag tag, Map<String, Object> map, CallBack callBack) {
        // This group names its parameter map but it is treated exactly like params elsewhere,
        // including the put into the caller's object.
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        myServer.getStudyAndUn(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 上传记录打卡
     */
    public void addStudyPhoto(ReqTag tag, Map<String, Object> map, CallBack callBack) {
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then sent through addStudyPhoto on the IO pool.
        myServer.addStudyPhoto(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 新增视频的观看记录
     */
    public void addNewStudyRecord (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then sent through addNewStudyRecord; errors arrive at the observer on
        // the main thread.
        myServer.addNewStudyRecord(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 添加考试收藏的试题（题目id去重）
     */
    public void addQuestionCollect (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then addQuestionCollect; this class does no de-duplication of its own.
        myServer.addQuestionCollect(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 获取收藏的试题
     */
    public void getCollectionQuestions (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getCollectionQuestions, results observed on the main thread.
        myServer.getCollectionQuestions(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 添加错题答案以及试题跟考试记录
     */
    public void addQuestionInfo (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Passes false as the observer's last argument where most methods pass true; the others
        // passing false are deleteWrongQuestions, SigninConfirm, selectSignRecord and
        // getTimingParam.
        myServer.addQuestionInfo(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,false));
    }

    /**
     * 获取错题列表
     */
    public void getWrongQuestions (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getWrongQuestions with the usual true flag.
        myServer.getWrongQuestions(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 获取模拟的题目的总数信息
     */
    public void getSimulateInfo (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getSimulateInfo on the IO pool.
        myServer.getSimulateInfo(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 随机获取模拟题目
     */
    public void getSimulateQuestions (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getSimulateQuestions; each call builds a new observer for its own
        // result.
        myServer.getSimulateQuestions(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 获取顺序或乱序配置、倒计时
     */
    public void getSpecialSecondConfig (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getSpecialSecondConfig.
        myServer.getSpecialSecondConfig(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 按题型分类获取6速试题
     */
    public void getSpecialTypeQuestion (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getSpecialTypeQuestion.
        myServer.getSpecialTypeQuestion(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 获取精选试题
     */
    public void getDifficultQuestions (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getDifficultQuestions.
        myServer.getDifficultQuestions(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }


    /**
     * 获取二级配置信息
     */
    public void getSecondConfigInfo (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getSecondConfigInfo.
        myServer.getSecondConfigInfo(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 添加考试记录
     */
    public void addExamRecord (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then addExamRecord, observed on the main thread with the true flag.
        myServer.addExamRecord(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**
     * 后台删除错题（置为无效）
     */
    public void deleteWrongQuestions (ReqTag tag, Map<String, Object> map, CallBack callBack){
        map.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Another of the calls that hand false to the observer, unlike the neighbouring
        // wrong-question fetch, which passes true.
        myServer.deleteWrongQuestions(map).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,false));
    }



    /**优课打卡签到*/
    public void SigninConfirm(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Sends through SigninConfirm with false as the observer's last argument.
        myServer.SigninConfirm(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,false));
    }

    /**优课打卡查询*/
    public void selectSignRecord(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Sends through selectSignRecord, also with the false flag, like the sign-in call above.
        myServer.selectSignRecord(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,false));
    }


    /**获取视频评价列表*/
    public void getVideoEvaluate(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getVideoEvaluate with the true flag.
        myServer.getVideoEvaluate(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**初始化视频评价分数*/
    public void videoEvaluate(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then videoEvaluate.
        myServer.videoEvaluate(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**考试记录查询*/
    public void getExamRecordList(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getExamRecordList.
        myServer.getExamRecordList(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**根据评价ID反显评分详情*/
    public void checkVideoEvaluateOne(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then checkVideoEvaluateOne.
        myServer.checkVideoEvaluateOne(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**提交考试评价打分*/
    public void studentEvaluate(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then studentEvaluate.
        myServer.studentEvaluate(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**上传照片*/
    public void uploadPicture(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then uploadPicture; whatever the caller placed in the map travels in
        // the same request.
        myServer.uploadPicture(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**用户保存姓名*/
    public void VerifiedUserInfo(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then VerifiedUserInfo.
        myServer.VerifiedUserInfo(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取认证信息展示*/
    public void getVerifiedInfo(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getVerifiedInfo.
        myServer.getVerifiedInfo(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取服务开通的城市列表*/
    public void getCityList(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getCityList.
        myServer.getCityList(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取所有的学习课件文件夹(app端目录)*/
    public void getCoursewareFolder(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getCoursewareFolder.
        myServer.getCoursewareFolder(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取当前课程下的子目录*/
    public void getCoursewareSection(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getCoursewareSection.
        myServer.getCoursewareSection(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取子目录树下面的学习课件数据*/
    public void getCourseware(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getCourseware.
        myServer.getCourseware(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取单个视频播放码*/
    public void getCCVideoCode(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getCCVideoCode.
        myServer.getCCVideoCode(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取行业分类信息*/
    public void getAppIndustryList(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getAppIndustryList.
        myServer.getAppIndustryList(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取学员动态*/
    public void getAppStudentNews(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getAppStudentNews.
        myServer.getAppStudentNews(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**类库--获取当前课程下的子目录*/
    public void getLkCoursewareSection(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getLkCoursewareSection.
        myServer.getLkCoursewareSection(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**页面数据统计*/
    public void setH5Data(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then setH5Data with the true flag.
        myServer.setH5Data(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**类库--获取子目录树下面的学习课件数据*/
    public void getLkCourseware(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        myServer.getCourseware(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**app端日志上传*/
    public void saveTbLogException(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // The log upload itself adds no saveLogParamStr entry; the map is sent as the caller built
        // it, so DeviceUtils is not called on this path.
        myServer.saveTbLogException(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**首页课件列表*/
    public void getHomeVideoData (ReqTag tag, Map<String, Object> params, CallBack callBack){
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getHomeVideoData.
        myServer.getHomeVideoData(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**根据token更新学习时长*/
    public void saveCount (ReqTag tag, Map<String, Object> params, CallBack callBack){
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then saveCount; repeated calls each start an independent request.
        myServer.saveCount(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }


    /**驾培卡片签署*/
    public void pdfSign (ReqTag tag, Map<String, Object> params,PdfSignPost post, CallBack callBack){
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // The only method with a second request argument: the PdfSignPost object goes to
        // ServerApi.pdfSign next to the map, and only the map gets the log entry.
        myServer.pdfSign(params,post).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**驾培卡片签署文件列表*/
    public void getSignFileList (ReqTag tag, Map<String, Object> params, CallBack callBack){
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getSignFileList.
        myServer.getSignFileList(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**根据用户ID获取用户视频点击消息*/
    public void learningClicksNum (ReqTag tag, Map<String, Object> params, CallBack callBack){
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then learningClicksNum.
        myServer.learningClicksNum(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**查询订单中有无课程信息*/
    public void getPaymentInfo (ReqTag tag, Map<String, Object> params, CallBack callBack){
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getPaymentInfo.
        myServer.getPaymentInfo(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**获取商品列表*/
    public void getPaymentProduct (ReqTag tag, Map<String, Object> params, CallBack callBack){
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then getPaymentProduct.
        myServer.getPaymentProduct(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**保存支付订单*/
    public void savePaymentOrder (ReqTag tag, Map<String, Object> params, CallBack callBack){
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Log entry added, then savePaymentOrder; the method returns before the order result is
        // known.
        myServer.savePaymentOrder(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }


    /**登录*/
    public void getLoginData(ReqTag tag, Map<String, String> params, CallBack callBack) {
        // Login takes a String map like registration but adds no saveLogParamStr entry, so the map
        // is sent unchanged.
        myServer.getLoginData(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**驾校会员学习追踪列表*/
    public void getVideoRecordListV2(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // From here on most methods skip the log entry and pass the caller's map through
        // untouched.
        myServer.getVideoRecordListV2(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**疑难问题列表 - 获取置顶列表*/
    public void getTopProblem(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getTopProblem.
        myServer.getTopProblem(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**疑难问题列表 - 获取全部列表*/
    public void getAllProblem(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getAllProblem.
        myServer.getAllProblem(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**查看疑难问题详情(图集)*/
    public void getProblemDetail(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getProblemDetail.
        myServer.getProblemDetail(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**开启班级列表*/
    public void getStartLearningData(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getStartLearningData.
        myServer.getStartLearningData(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**当前正在学什么*/
    public void getCurrentLearningVideos(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getCurrentLearningVideos.
        myServer.getCurrentLearningVideos(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**
     * 提交反馈
     * @param tag
     * @param params
     * @param callBack
     */
    public void addFeedBack(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        params.put("saveLogParamStr", DeviceUtils.logParamStr(mContext, "", ""));
        // Feedback submission adds the log entry, while the feedback list and detail calls below
        // do not.
        myServer.addFeedBack(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }

    /**用户反馈列表*/
    public void getFeedbackList(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getFeedbackList.
        myServer.getFeedbackList(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**反馈Feedback详情*/
    public void getFeedbackDetail(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getFeedbackDetail.
        myServer.getFeedbackDetail(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**获取题错*/
    public void getQuestionsErrors(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getQuestionsErrors.
        myServer.getQuestionsErrors(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**更新题库*/
    public void getQuestionsIsChange(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getQuestionsIsChange.
        myServer.getQuestionsIsChange(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));

    }

    /**
     * 院校报录信息提交
     */
    public void collegeRegistration(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through collegeRegistration with the true flag.
        myServer.collegeRegistration(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     * 获取计时配置
     *
     * @param tag
     * @param params
     * @param callBack
     */
    public void getTimingParam(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // Combines both variations: no log entry, and false as the observer's last argument.
        myServer.getTimingParam(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, false));
    }

    /**
     * 播放视频时添加播放记录
     */
    public void addStudyRecordNew(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through addStudyRecordNew.
        myServer.addStudyRecordNew(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     * 查询学员在线学时等数据
     */
    public void getNeedAppendOnlineClassHours(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through getNeedAppendOnlineClassHours.
        myServer.getNeedAppendOnlineClassHours(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     * 驾培流程进度
     *
     * @param tag
     * @param params
     * @param callBack
     */
    public void processInformation(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; sends through processInformation.
        myServer.processInformation(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext, true));
    }

    /**
     * 更新版本
     * */
    public void appUpdateVersion(ReqTag tag, Map<String, Object> params, CallBack callBack) {
        // No log entry; the update check goes through appUpdateVersion, and its answer reaches the
        // callback on the main thread.
        myServer.appUpdateVersion(params).onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserverHttp2(tag, callBack, mContext,true));
    }
}
