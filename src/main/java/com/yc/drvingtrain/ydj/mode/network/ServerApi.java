/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method pairs one relative path
 * and HTTP verb with a response bean, and Retrofit builds the request from the method's
 * annotations when the returned stream is subscribed to or the Call is run. Most endpoints put
 * every argument into the query string through @QueryMap, even for POST, so those POST requests
 * carry no body. Login, registration, password reset and password change send form fields instead,
 * face comparison sends multipart parts, and PDF signing adds a body. Only the file download takes
 * a full URL, and only ID card OCR returns a plain Call.
 */
package com.yc.drvingtrain.ydj.mode.network;

import com.yc.drvingtrain.ydj.mode.ReBean;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.CityListBean;
import com.yc.drvingtrain.ydj.mode.bean.IdCardInfo;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.UpLoadPhotoBean;
import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.mode.bean.home.CollectErrorNumBean;
import com.yc.drvingtrain.ydj.mode.bean.home.CurrentLearingVideosBean;
import com.yc.drvingtrain.ydj.mode.bean.home.EvaluateBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ExaminationBean;
import com.yc.drvingtrain.ydj.mode.bean.home.HomeVideoBean;
import com.yc.drvingtrain.ydj.mode.bean.home.IndustryBean;
import com.yc.drvingtrain.ydj.mode.bean.home.PaymentInfoListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.PaymentProductListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.PdfSignPost;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemDetailsBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ProcessInformationBean;
import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.mode.bean.home.SavePaymentOrderBean;
import com.yc.drvingtrain.ydj.mode.bean.home.StartLearningBean;
import com.yc.drvingtrain.ydj.mode.bean.home.StudyVideoList;
import com.yc.drvingtrain.ydj.mode.bean.home.ThematicBean;
import com.yc.drvingtrain.ydj.mode.bean.home.TzBean;
import com.yc.drvingtrain.ydj.mode.bean.home.VideoListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ZhangJieBean;
import com.yc.drvingtrain.ydj.mode.bean.login.CodeBean;
import com.yc.drvingtrain.ydj.mode.bean.login.LoginBean;
import com.yc.drvingtrain.ydj.mode.bean.login.RegistBean;
import com.yc.drvingtrain.ydj.mode.bean.login.ResetPassWordBean;
import com.yc.drvingtrain.ydj.mode.bean.me.AuthenticationSaveBean;
import com.yc.drvingtrain.ydj.mode.bean.me.FeedbackBean;
import com.yc.drvingtrain.ydj.mode.bean.me.FeedbackDetailBean;
import com.yc.drvingtrain.ydj.mode.bean.me.HourQueryNewBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.me.RecoredListBean;
import com.yc.drvingtrain.ydj.mode.bean.me.SignFileListBean;
import com.yc.drvingtrain.ydj.mode.bean.me.StudyRecoredListBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UploadPicBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UserStudyTimeBean;
import com.yc.drvingtrain.ydj.mode.bean.study.CCVideoCodeBean;
import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareBean;
import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareFolderBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ServerApi {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant. Relative
     * paths such as userregister/UserLogin.do have no leading slash, so a Retrofit instance built
     * on this base resolves them under the jpyyServiceGJJP/ segment, giving
     * .../jpyyServiceGJJP/userregister/UserLogin.do. The trailing slash is required because
     * Retrofit's builder rejects a base URL whose path does not end in one. A method path starting
     * with a slash would resolve from the host root and drop the jpyyServiceGJJP segment.
     */
    String baseUrl = "http://www.drivingtrain.example:10003/jpyyServiceGJJP/";

    //获取登录信息
    @FormUrlEncoded
    @POST("userregister/UserLogin.do")
    Flowable<LoginBean> getLoginData(@FieldMap Map<String, String> map);

    //忘记密码修改
    @FormUrlEncoded
    @POST("userregister/forgetPassWord.do")
    Flowable<ResetPassWordBean> ResetPassWord(@FieldMap Map<String, Object> map);

    //获取验证码
    @POST("userregister/getSmsCode.do")
    Flowable<CodeBean> getRegistCodeData(@QueryMap Map<String, String> map);

    //用户注册
    @FormUrlEncoded
    @POST("userregister/UserRegisterInfo.do")
    Flowable<RegistBean> getRegistData(@FieldMap Map<String, String> map);

    //获取用户认证信息
    @POST("userregister/getVerifiedInfo.do")
    Flowable<AuthenticationSaveBean> getVerifiedInfo(@QueryMap Map<String, Object> map);

    //保存实名认证信息
    @POST("userregister/VerifiedUserInfo.do")
    Flowable<AuthenticationSaveBean> VerifiedUserInfo(@QueryMap Map<String, Object> map);

    //获取个人中心首页数据
    @POST("student/getMyInformation.do")
    Flowable<MeFragmentBean> getMeData(@QueryMap Map<String, Object> map);

    //获取开始学习数据
    @GET("student/startLearning.do")
    Flowable<StartLearningBean> getStartLearningData(@QueryMap Map<String, Object> map);


    //获取当前正在学习的视频
    @GET("student/currentLearningVideos.do")
    Flowable<CurrentLearingVideosBean> getCurrentLearningVideos(@QueryMap Map<String, Object> map);

    //小视频接口
    @POST("drivingVideo/getDrivingVideo.do")
    Flowable<HomeVideoBean> getHomeVideoData(@QueryMap Map<String, Object> map);

    //保存小视频计数
    @POST("drivingVideo/saveCount.do")
    Flowable<HomeVideoBean> saveCount(@QueryMap Map<String, Object> map);

    //视频评估
    @POST("student/videoEvaluate.do")
    Flowable<BaseBean> videoEvaluate(@QueryMap Map<String, Object> map);

    //获取所有问题,FAQ页面数据
    @GET("problem/getAll.do")
    Flowable<ProblemBean> getAllProblem(@QueryMap Map<String, Object> map);

    //获取置顶问题，FAQ页面数据
    @GET("problem/getTop.do")
    Flowable<ProblemBean> getTopProblem(@QueryMap Map<String, Object> map);

    //获取问题详情，FAQ页面数据
    @GET("problem/detail.do")
    Flowable<ProblemDetailsBean> getProblemDetail(@QueryMap Map<String, Object> map);

    //获取当前视频
    @POST("student/getCurVideo.do?")
    Flowable<VideoListBean> getVideoList(@QueryMap Map<String, Object> map);
    //获取视频评估
    @POST("student/getVideoEvaluate.do")
    Flowable<EvaluateBean> getVideoEvaluate(@QueryMap Map<String, Object> map);

    //视频开始记录
    @POST("student/addStudyRecordNew.do")
    Flowable<BaseBean> addStudyRecordNew(@QueryMap Map<String, Object> map);

    //视频结束记
    @POST("student/addVideoAndStudyRecord.do")
    Flowable<BaseBean> addNewStudyRecord(@QueryMap Map<String, Object> map);

    //视频结束记
    @POST("student/addVideoAndStudyRecord2.do")
    Flowable<BaseBean> addNewStudyRecordFail(@QueryMap Map<String, Object> map);

    //视频评估，好，一般，差
    @POST("student/studentEvaluate.do")
    Flowable<BaseBean> studentEvaluate(@QueryMap Map<String, Object> map);

    //获取评估后的学习一个视频
    @POST("student/checkVideoEvaluateOne.do")
    Flowable<BaseBean> checkVideoEvaluateOne(@QueryMap Map<String, Object> map);
    //获取评估后的学习所有的视频
    @POST("student/getVideoList.do")
    Flowable<StudyVideoList> getStudyAndUn(@QueryMap Map<String, Object> map);
    //添加修改信息
    @POST("student/updatePersonalInformation.do")
    Flowable<BaseBean> updateInfo(@QueryMap Map<String, Object> map);

    //修改头像
    @POST("student/UpdatePhoto.do")
    Flowable<BaseBean> updatePhoto(@QueryMap Map<String, Object> map);

    //修改密码
    @FormUrlEncoded
    @POST("student/updateStudentPwd.do")
    Flowable<BaseBean> updatePassword(@FieldMap Map<String, String> map);
    //上传照片
    @POST("uploadinfo/uploadPicture.do")
    Flowable<UploadPicBean> uploadPicture(@QueryMap Map<String, Object> parammap);

    //意见反馈
    @POST("student/addFeedBack.do")
    Flowable<BaseBean> addFeedBack(@QueryMap Map<String, Object> map);

    //获取意见反馈列表
    @GET("student/getFeedbackList.do")
    Flowable<FeedbackBean> getFeedbackList(@QueryMap Map<String, Object> map);

    //获取意见反馈详情
    @GET("student/getFeedbackDetail.do")
    Flowable<FeedbackDetailBean> getFeedbackDetail(@QueryMap Map<String, Object> map);

    //添加错题信息
    @POST("question/addQuestionInfo.do")
    Flowable<BaseBean> addQuestionInfo(@QueryMap Map<String, Object> map);

    //添加练习记录
    @POST("question/addExamRecord.do")
    Flowable<BaseBean> addExamRecord(@QueryMap Map<String, Object> map);

    //获取城市列表
    @POST("questionlist/getParameterConfig.do?")
    Flowable<CityListBean> getCityList(@QueryMap Map<String, Object> map);


    //根据章节获取课件
    @POST("ThirdPartyVideo/queryCourseWaresByChapterId.do?")
    Flowable<GetCoursewareBean> getCourseware(@QueryMap Map<String, Object> map);

    //获取课程列表
    @POST("ThirdPartyVideo/getCourseInfoList.do?")
    Flowable<GetCoursewareFolderBean> getCoursewareFolder(@QueryMap Map<String, Object> map);

    //获取当前需要补录的课程
    @GET("student/getNeedAppendOnlineClassHours.do")
    Flowable<ReBean> getNeedAppendOnlineClassHours(@QueryMap Map<String, Object> map);

    //获取课程列表
    @POST("ThirdPartyVideo/getCourseInfoList.do?")
    Flowable<GetCoursewareFolderBean> getLkCoursewareSection(@QueryMap Map<String, Object> map);


    //获取课程章节列表
    @POST("ThirdPartyVideo/getCourseInfoList.do?")
    Flowable<GetCoursewareFolderBean> getCoursewareSection(@QueryMap Map<String, Object> map);

    //获取开课行业
    @POST("admin/getAppIndustryList.do")
    Flowable<IndustryBean> getAppIndustryList(@QueryMap Map<String, Object> map);

    //获取通知公告
    @POST("admin/getAppStudetnNews.do")
    Flowable<TzBean> getAppStudentNews(@QueryMap Map<String, Object> map);

    //获取CCVIDEOcode
    @POST("ThirdPartyVideo/checkCode/code.do?")
    Flowable<CCVideoCodeBean> getCCVideoCode(@QueryMap Map<String, Object> map);

    //获取我的学时
    @GET("classHourPush/onlineEducationTraininfo.do")
    Flowable<HourQueryNewBean> getLearnTimeNew(@QueryMap Map<String, Object> map);

    //获取计时参数
    @POST("student/getTimingParam.do")
    Flowable<TimingParamBean> getTimingParam(@QueryMap Map<String, Object> map);


    //获取专题分享下的二级目录
    @POST("student/getSpecialSecondConfig.do")
    Flowable<ThematicBean> getSpecialSecondConfig(@QueryMap Map<String, Object> map);

    //获取专题分享下的题目
    @POST("student/getSpecialTypeQuestion.do")
    Flowable<ShunXuLianxiBean> getSpecialTypeQuestion(@QueryMap Map<String, Object> map);

    //获取练习参数（一级目录）
    @POST("questionlist/getSecondConfigInfo.do")
    Flowable<ZhangJieBean> getSecondConfigInfo(@QueryMap Map<String, Object> map);

    //获取练习
    @POST("questionlist/GetquestionListInfo.do")
    Flowable<ShunXuLianxiBean> getDaTiData(@QueryMap Map<String, Object> map);

    //获取模拟练习参数
    @POST("questionlist/getSimulateInfo.do")
    Flowable<ExaminationBean> getSimulateInfo(@QueryMap Map<String, Object> map);

    //获取模拟题目
    @POST("questionlist/getSimulateQuestions.do")
    Flowable<ShunXuLianxiBean> getSimulateQuestions(@QueryMap Map<String, Object> map);

    //获取考试题目
    @POST("questionlist/examQuestionAcquisition.do")
    Flowable<ShunXuLianxiBean> getShiTi666Data(@QueryMap Map<String, Object> map);

    //检查题库是否需要更换
    @GET("questionlist/getQuestionChangeAndUrl.do")
    Flowable<QuestionsIsChangeBean> getQuestionsIsChange(@QueryMap Map<String, Object> map);

    // 人脸确认
    @POST("facecheck/SigninConfirm.do")
    Flowable<BaseBean> SigninConfirm(@QueryMap Map<String, Object> map);

    // 人脸比对
    @Multipart
    @POST("face_compare.do")
    Flowable<UpLoadPhotoBean> setFaceCompare(@PartMap Map<String, RequestBody> params);

    // 身份证OCR识别
    @POST("rest/160601/ocr/ocr_idcard.json")
    Call<IdCardInfo> getIdCardInfoFaceResult(@Body RequestBody body, @Header("Authorization") String authorization);


    // H5视频请求数据
    @POST("ThirdPartyVideo/getCourseInfoList.do?")
    Flowable<GetCoursewareFolderBean> setH5Data(@QueryMap Map<String, Object> map);

    //获取驾培须知列表
    @GET("protocol/signFileList.do")
    Flowable<SignFileListBean> getSignFileList(@QueryMap Map<String, Object> map);

    //学习进度包括违规和正确的
    @GET("student/getVideoRecordListV2.do")
    Flowable<StudyRecoredListBean> getVideoRecordListV2(@QueryMap Map<String, Object> map);

    //考试记录
    @POST("student/getExamRecordList.do")
    Flowable<RecoredListBean> getExamRecordList(@QueryMap Map<String, Object> map);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String fileUrl);

    //点击录像出发时间，并排重
    @POST("student/processInformation.do")
    Flowable<ProcessInformationBean> processInformation(@QueryMap Map<String, Object> map);

    //获取错题
    @POST("questionlist/getWrongQuestions.do")
    Flowable<ShunXuLianxiBean> getWrongQuestions(@QueryMap Map<String, Object> map);

    //获取最新版本
    @GET("appVersion/getTheLatestVersion.do")
    Flowable<UpdateApp> appUpdateVersion(@QueryMap Map<String, Object> map);

    //pdf确定签名
    @POST("protocol/pdfSign.do")
    Flowable<PdfSignPost> pdfSign(@QueryMap Map<String, Object> map,@Body PdfSignPost signBean);

    //添加收藏题目
    @POST("question/addQuestionCollect.do")
    Flowable<BaseBean> addQuestionCollect(@QueryMap Map<String, Object> map);

    /**
     * Collected questions come back as ShunXuLianxiBean, the same type that the ordered, topic,
     * simulated, exam, wrong and difficult question endpoints return, so code that reads one of
     * these lists reads them all. Like those calls, this POST carries every filter value in the
     * query string and sends no request body.
     */
    @POST("questionlist/getCollectionQuestions.do")
    Flowable<ShunXuLianxiBean> getCollectionQuestions(@QueryMap Map<String, Object> map);

    /**
     * Difficult questions share the request shape of getCollectionQuestions: a POST whose
     * parameters all travel in the query string and whose answer is parsed into ShunXuLianxiBean.
     * Because the two differ only in path, a field added to that bean becomes available to both
     * and to every other method returning it.
     */
    @POST("questionlist/getDifficultQuestions.do")
    Flowable<ShunXuLianxiBean> getDifficultQuestions(@QueryMap Map<String, Object> map);

    /**
     * Posts a log entry with every field in the query string and reads back only a BaseBean, the
     * generic result type that many other calls here, such as videoEvaluate, addFeedBack and
     * deleteWrongQuestions, also use. Since the parameters sit in the URL, long values lengthen
     * the request line, unlike the form-encoded calls, which put their fields in the body.
     */
    @POST("appVersionUpdateLog/addLog.do")
    Flowable<BaseBean> addLog(@QueryMap Map<String, Object> map);

    //获取用户学习时长
    @POST("ThirdPartyVideo/queryUserStudyTime.do")
    Flowable<UserStudyTimeBean> getUserStudyTime(@QueryMap Map<String, Object> map);

    //删除指定错题
    @POST("questionlist/deleteWrongQuestions.do")
    Flowable<BaseBean> deleteWrongQuestions(@QueryMap Map<String, Object> map);
    //查询签到记录
    @POST("terminalRedis/selectSignRecord.do")
    Flowable<BaseBean> selectSignRecord(@QueryMap Map<String, Object> map);
    //获取错题和收藏题的数量
    @GET("questionlist/getQuestionsErrors.do")
    Flowable<CollectErrorNumBean> getQuestionsErrors(@QueryMap Map<String, Object> map);
    //获取支付主体列表
    @GET("pay/getPaymentInfo.do")
    Flowable<PaymentInfoListBean> getPaymentInfo(@QueryMap Map<String, Object> map);
    //保存支付订单
    @POST("pay/savePaymentOrder.do")
    Flowable<SavePaymentOrderBean> savePaymentOrder(@QueryMap Map<String, Object> map);
    //查询支付产品
    @GET("pay/getPaymentProduct.do")
    Flowable<PaymentProductListBean> getPaymentProduct(@QueryMap Map<String, Object> map);
    //绑定手机
    @POST("userregister/UserBind.do")
    Flowable<BaseBean> userBind(@QueryMap Map<String, Object> map);

    //试用课程预约报名
    @POST("student/collegeRegistration.do?")
    Flowable<BaseBean> collegeRegistration(@QueryMap Map<String, Object> map);
    //上传学习照片
    @POST("uploadPhoto/addStudyPhoto.do")
    Flowable<StudyVideoList> addStudyPhoto(@QueryMap Map<String, Object> map);
    //增加点击次数
    @GET("admin/increaseClicks.do")
    Flowable<BaseBean> learningClicksNum(@QueryMap Map<String, Object> map);
    //上传应用异常日志
    @POST("terminator/appException.do")
    Flowable<BaseBean> saveTbLogException(@QueryMap Map<String, Object> map);
}
