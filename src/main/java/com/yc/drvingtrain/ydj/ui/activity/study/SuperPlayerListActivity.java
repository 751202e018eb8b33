/*
 * Shows the courseware list of one chapter and decides, before each study session, whether a
 * cached study record must be uploaded first and whether the daily study limit allows starting.
 * The chapter id, subject and timing parameters arrive as intent extras. initData requests the
 * courseware list, and a non-empty result triggers a request for the current learning video, which
 * gates item taps and the continue-learning button. Either path reads the record cached under
 * keySp; if one exists it is uploaded, and on success it is cleared and switchFlag picks the next
 * step. Presenter results come back through success and fail, dispatched by request id.
 */
package com.yc.drvingtrain.ydj.ui.activity.study;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.data.StudyVideoInfo;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.home.CurrentLearingVideosBean;
import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.SuperPlayerCoursewarePresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSLearnedActivity;
import com.yc.drvingtrain.ydj.ui.adapter.study.CoursewareListAdapter;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.date.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放列表
 */
public class SuperPlayerListActivity extends BaseActivity<CallBack, SuperPlayerCoursewarePresenter> implements
        View.OnClickListener, CallBack {
    /**
     * Timing parameters, through validWaitTime below: they start from intent extras (0 when
     * absent), are overwritten by a timing-parameter response, and are forwarded unchanged to
     * StartStudyCBSActivity.
     */
    private int halfwayPhotography;
    private int halfwayPhotographyTime;
    private int MaxStudyTimeOneFour;
    private int MinStudyTimeOneFour;
    /**
     * 剩余学时
     */
    private int RemainingHours;
    private int threshold;
    private int validWaitTime;
    private ListView kejian_listview;
    /**
     * Replaced by each non-empty courseware response; item clicks index into it by list position,
     * so it must hold the same data the adapter shows.
     */
    public List<GetCoursewareBean.DataBean> coursewareListData = new ArrayList<>();
    public CoursewareListAdapter coursewareListAdapter;
    /**
     * Chapter id kept as a string; each courseware request parses it with Integer.parseInt, so a
     * missing or non-numeric extra throws there.
     */
    private String parentId;
    private TextView zhang_title_name, all_time;
    private LinearLayout courseware_empty;
    private String coursewareTitleName;
    private String subjectId = "";
    private String allTime = "";
    private UserInfo userInfo;
    private StudyVideoInfo studyVideoInfo;
    /**
     * Cache key for this user's pending study record, shared by every read, upload and clear in
     * this activity.
     */
    private String keySp = "";
    /**
     * Stays null until a current-learning-video response arrives; while null, both the list and
     * the continue button treat all courseware as learned.
     */
    private CurrentLearingVideosBean.DataBean curVideoData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus registration must happen here for Event to receive posts; it is paired with the
        // unregister in onDestroy.
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    /**
     * Same exit as the back key and the title-bar back button: posts "study_fragment" to any
     * subscriber, then closes.
     */
    private void backWork() {
        EventBus.getDefault().post("study_fragment");
        finish();
    }

    private void getTimingParam() {
        Map<String, String> params = new HashMap<>();
        // Appending "" turns the student id into a String, because this map holds only strings.
        params.put("studentId", userInfo.getStudentId() + "");
        getPresenter().getTimingParam(params);
    }

    @Override
    protected void setRight_tv1() {
        super.setRight_tv1();
        right_tv1.setText("继续学习");
        right_tv1.setTextColor(getResources().getColor(R.color.color_4CA5FD));
        right_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        right_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curVideoData == null) {
                    showNoVideoDialog();
                } else {
                    // A cached record with a user id is uploaded first (switchFlag 2 opens the
                    // study screen once the upload succeeds). With no record the study screen
                    // opens at once, using the timing values already held, without fetching new
                    // ones.
                    studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(keySp);
                    if (studyVideoInfo == null || TextUtils.isEmpty(studyVideoInfo.getUserId())) {
                        intoStartStudyCBSActivity();
                    } else {
                        switchFlag = 2;
                        addStudyRecordNew(studyVideoInfo);
                    }
                }
            }
        });
    }

    /**
     * Counts failed record uploads over the activity's whole life; it is never reset, so only the
     * first failure offers a retry.
     */
    private int addAllStudyRecordNum = 0;

    /**
     * Copies the cached record field by field into the upload request; the outcome comes back in
     * the 67 branch of success or fail, which read switchFlag.
     */
    private void addStudyRecordNew(StudyVideoInfo studyVideoInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", studyVideoInfo.getUserId());
        params.put("studentId", studyVideoInfo.getStudentId());
        params.put("videoId", studyVideoInfo.getVideoId());
        params.put("subjectId", studyVideoInfo.getSubjectId());
        params.put("driverType", studyVideoInfo.getDriverType());
        params.put("playPoint", studyVideoInfo.getPlayPoint());
        params.put("studyTime", studyVideoInfo.getStudyTime());
        params.put("isFinish", studyVideoInfo.getIsFinish());
        params.put("chapterid", studyVideoInfo.getChapterid());
        params.put("beginTime", studyVideoInfo.getBeginTime());
        params.put("endTime", studyVideoInfo.getEndTime());
        params.put("driveSchoolId", studyVideoInfo.getDriveSchoolId());
        params.put("driveSchoolName", studyVideoInfo.getDriveSchoolName());
        params.put("stuNum", studyVideoInfo.getStuNum());
        params.put("uploadurl", studyVideoInfo.getUploadurl());
        params.put("url", studyVideoInfo.getUrl());
        params.put("cert_sn", studyVideoInfo.getCert_sn());
        // The request key "uploadurltime" is filled from getAllUploadurltime, not from a getter
        // with the same name.
        params.put("uploadurltime", studyVideoInfo.getAllUploadurltime());
        params.put("inscode", studyVideoInfo.getInscode());
        getPresenter().addStudyRecordNew(params);
    }

    @Override
    public void initView() {
        userInfo = ReservoirUtils.getUserInfo();

        // A null busitype adds nothing, where plain string concatenation would add the text "null"
        // and give a different key.
        keySp = userInfo.getUserId() + userInfo.getIDCardNo() + (userInfo.getBusitype() == null ? "" : userInfo.getBusitype());

        parentId = getIntent().getStringExtra("parentId");
        subjectId = getIntent().getStringExtra("subjectId");
        coursewareTitleName = getIntent().getStringExtra("coursewareTitleName");
        allTime = getIntent().getStringExtra("allTime");

        halfwayPhotography = getIntent().getIntExtra("halfwayPhotography", 0);
        halfwayPhotographyTime = getIntent().getIntExtra("halfwayPhotographyTime", 0);
        MaxStudyTimeOneFour = getIntent().getIntExtra("MaxStudyTimeOneFour", 0);
        MinStudyTimeOneFour = getIntent().getIntExtra("MinStudyTimeOneFour", 0);
        RemainingHours = getIntent().getIntExtra("RemainingHours", 0);
        threshold = getIntent().getIntExtra("threshold", 0);
        validWaitTime = getIntent().getIntExtra("validWaitTime", 0);

        // The title bar layout is set up before setRight_tv1 configures its right text view.
        showWhiteBarStyleLayoutWithRight(this);

        setTitleBlack("视频学习");

        setRight_tv1();

        courseware_empty = findViewById(R.id.courseware_empty);
        zhang_title_name = findViewById(R.id.zhang_title_name);
        all_time = findViewById(R.id.all_time);
        kejian_listview = findViewById(R.id.kejian_listview);

        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("study_fragment");
                finish();
            }
        });

        coursewareListAdapter = new CoursewareListAdapter(this, coursewareListData);
        kejian_listview.setAdapter(coursewareListAdapter);
        kejian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // Status code 1 marks learned courseware. Replay opens the learned-course player
                // with its path and play time, does not count hours, and returns without touching
                // the cached record.
                if (coursewareListData.get(position).getStatusCode() == 1) {

                    NiftyDialogUtils.showDialog(SuperPlayerListActivity.this,
                            "提示",
                            "当前课件为已学课件,继续学习不计学时！",
                            "继续播放", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alterDialog, int which) {
                                    alterDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("courseware", coursewareListData.get(position).getCourseware());
                                    bundle.putString("courseId", coursewareListData.get(position).getCourseid());
                                    bundle.putString("coursePath", coursewareListData.get(position).getCoursePath());
                                    bundle.putLong("playTime", coursewareListData.get(position).getPlayTime());
                                    startUserActivity(StartStudyCBSLearnedActivity.class, bundle);
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface alterDialog, int which) {
                                    alterDialog.dismiss();
                                }
                            });
                    return;
                }

                // Playback must follow the server's current video. Tapping any other unlearned
                // item only shows a reminder, and confirming continues the current video through
                // the same record check as tapping it directly.
                if (curVideoData != null) {
                    if (!curVideoData.getCoursePath().equals(coursewareListData
                            .get(position)
                            .getCoursePath())) {

                        NiftyDialogUtils.showDialog(
                                SuperPlayerListActivity.this,
                                "提示",
                                "请按照顺序播放！",
                                "顺序播放", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface alterDialog, int which) {
                                        alterDialog.dismiss();

                                        studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(keySp);
                                        if (studyVideoInfo == null || TextUtils.isEmpty(studyVideoInfo.getUserId())) {
                                            // With no cached record, timing parameters are fetched
                                            // first, and their response decides whether the study
                                            // screen opens.
                                            getTimingParam();
                                        } else {
                                            // The flag is set before the upload so that its
                                            // success handler fetches timing parameters next.
                                            switchFlag = 1;
                                            addStudyRecordNew(studyVideoInfo);
                                        }
                                    }
                                }, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface alterDialog, int which) {
                                        alterDialog.dismiss();
                                    }
                                });
                        return;
                    } else {
                        studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(keySp);
                        if (studyVideoInfo == null || TextUtils.isEmpty(studyVideoInfo.getUserId())) {
                            getTimingParam();
                        } else {
                            switchFlag = 1;
                            addStudyRecordNew(studyVideoInfo);
                        }
                    }
                } else {
                    // A null current video means the server gave nothing left to study.
                    showNoVideoDialog();
                }
            }
        });
    }

    /**
     * Single-button notice that all courseware is learned; the button only dismisses it.
     */
    private void showNoVideoDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
        builder.setTitle(R.string.tishi);
        builder.setMessage("您已学完所有课件!");
        builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.createSignLogin().show();
    }

    /**
     * Delivered on the main thread, so it may touch views. Only the "super_player_activity" string
     * reloads the list; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        if (event.equals("super_player_activity")) {
            getCoursewareData(Integer.parseInt(parentId));
        }
    }

    private void getCurrentLearningVideos() {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", userInfo.getStudentId() + "");
        params.put("subject", subjectId);
        // Platform and train type come from the stored user info, and the subject from the intent
        // extra.
        params.put("coursewarePlatform", userInfo.getCoursewarePlatform());
        params.put("trainType", userInfo.getDriveTypeName());
        getPresenter().getCurrentLearningVideos(params);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        zhang_title_name.setText(coursewareTitleName);
        // allTime must be a numeric string; Integer.valueOf throws on null or on text that is not
        // a number.
        all_time.setText(DateTime.timeConversion(Integer.valueOf(allTime)));
        getCoursewareData(Integer.parseInt(parentId));
    }

    public void getCoursewareData(int chapterId) {
        // The student id goes in as a string and the chapter id as an int.
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", userInfo.getStudentId() + "");
        params.put("chapterId", chapterId);
        getPresenter().getCourseware(params);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public SuperPlayerCoursewarePresenter createPresenter() {
        return new SuperPlayerCoursewarePresenter(this);
    }

    private void setSpUtils() {
        // Storing null under keySp drops the uploaded record, so later checks find none and skip a
        // second upload.
        ReservoirUtils.setStudyVideoInfo_xm(null, keySp);
    }

    /**
     * Picks the step after an upload succeeds or is skipped: 1 fetches timing parameters, 2 opens
     * the study screen directly.
     */
    private int switchFlag = 1;

    @Override
    public void success(ReqTag reqTag, BaseBean basebean) {
        switch (reqTag.getReqId()) {
            case 23: // courseware list
                GetCoursewareBean coursewareBean = (GetCoursewareBean) basebean;
                // An empty response hides the list and leaves the old data in place; the current
                // video is not requested again.
                if (coursewareBean.data == null || coursewareBean.data.size() == 0) {
                    kejian_listview.setVisibility(View.GONE);
                    courseware_empty.setVisibility(View.VISIBLE);
                } else {
                    coursewareListData.clear();
                    coursewareListData = coursewareBean.data;

                    if (coursewareListData != null && coursewareListData.size() != 0) {
                        kejian_listview.setVisibility(View.VISIBLE);
                        courseware_empty.setVisibility(View.GONE);
                        coursewareListAdapter.setListData(coursewareListData);
                        // Highlights the first unlearned item, or position 0 when all are learned.
                        // For example, status codes 1, 1, 0, 0 select position 2.
                        coursewareListAdapter.setThisPosition(0);
                        for (GetCoursewareBean.DataBean dataBean : coursewareListData) {
                            if (dataBean.getStatusCode() != 1) {
                                coursewareListAdapter.setThisPosition(coursewareListData.indexOf(dataBean));
                                break;
                            }
                        }
                        coursewareListAdapter.notifyDataSetChanged();
                        // The current video is requested only after a non-empty list, so taps made
                        // before its response arrive see curVideoData as it was.
                        getCurrentLearningVideos();
                    }
                }

                break;
            case 39: // timing parameters
                TimingParamBean timingParamBean = (TimingParamBean) basebean;
                if (timingParamBean != null
                        && !timingParamBean.equals("")) {
                    halfwayPhotography = timingParamBean.getData().getHalfwayPhotography();
                    halfwayPhotographyTime = timingParamBean.getData().getHalfwayPhotographyTime();
                    MaxStudyTimeOneFour = timingParamBean.getData().getMaxStudyTimeOneFour();
                    MinStudyTimeOneFour = timingParamBean.getData().getMinStudyTimeOneFour();
                    RemainingHours = timingParamBean.getData().getRemainingHours();
                    threshold = timingParamBean.getData().getThreshold();
                    validWaitTime = timingParamBean.getData().getValidWaitTime();

                    // Daily gate, e.g. RemainingHours 30 with MinStudyTimeOneFour 45 shows the
                    // limit dialog; 45 or more opens the study screen.
                    if (RemainingHours < MinStudyTimeOneFour) {
                        NiftyDialogUtils.showDialog(SuperPlayerListActivity.this,
                                "提示",
                                "您今天已达到当日最大学时，暂无法学习",
                                "确定", "", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface alterDialog, int which) {
                                        alterDialog.dismiss();
                                        backWork();
                                    }
                                },
                                null);
                    } else {
                        intoStartStudyCBSActivity();
                    }

                } else {
                    ToastUtil.showLong(SuperPlayerListActivity.this, "请联系管理员！");
                }
                break;
            case 67: // study record upload
                // The record is cleared before moving on, so leaving the next screen early does
                // not resend it.
                setSpUtils();
                if (switchFlag == 1) {
                    getTimingParam();
                } else if (switchFlag == 2) {
                    intoStartStudyCBSActivity();
                }
                break;
            case 40: // current learning video
                CurrentLearingVideosBean currentLearingVideosBean = (CurrentLearingVideosBean) basebean;
                if (currentLearingVideosBean != null && !currentLearingVideosBean.equals("")) {
                    curVideoData = currentLearingVideosBean.getData();
                } else {
                    ToastUtil.showLong(this, "您已学完所有课件！");
                }
                break;
        }
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        switch (reqTag.getReqId()) {
            case 23:
                // A failed reload keeps any list already shown and shows the empty view only when
                // nothing was loaded before.
                if (coursewareListData != null && coursewareListData.size() != 0) {
                    kejian_listview.setVisibility(View.VISIBLE);
                    courseware_empty.setVisibility(View.GONE);
                } else {
                    kejian_listview.setVisibility(View.GONE);
                    courseware_empty.setVisibility(View.VISIBLE);
                }
                break;
            case 24:
            case 39:
            case 40:
                showShortToast(msg);
                break;
            case 67:
                addAllStudyRecordNum++;
                // First failure: retry with the same studyVideoInfo. Any later failure, e.g. the
                // retry failing and making the count 2, offers to continue instead, which drops
                // the cached record without uploading it.
                if (addAllStudyRecordNum == 1) {
                    NiftyDialogUtils.showDialog(SuperPlayerListActivity.this,
                            "提示",
                            "学时上传失败，请点击重新上传",
                            "重新上传", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alterDialog, int which) {
                                    alterDialog.dismiss();
                                    addStudyRecordNew(studyVideoInfo);
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface alterDialog, int which) {
                                    alterDialog.dismiss();
                                }
                            });
                } else {
                    NiftyDialogUtils.showDialog(SuperPlayerListActivity.this,
                            "提示",
                            "学时上传失败，请点击继续学习",
                            "继续学习", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alterDialog, int which) {
                                    alterDialog.dismiss();
                                    setSpUtils();
                                    if (switchFlag == 1) {
                                        getTimingParam();
                                    } else if (switchFlag == 2) {
                                        intoStartStudyCBSActivity();
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface alterDialog, int which) {
                                    alterDialog.dismiss();
                                }
                            });
                }

                break;
        }
    }

    private void intoStartStudyCBSActivity() {
        Bundle bundle = new Bundle();
        // subjectId must parse as an int, or Integer.valueOf throws before the launch.
        bundle.putInt("type", Integer.valueOf(subjectId));
        bundle.putString("platForm",   userInfo.getCoursewarePlatform());

        bundle.putInt("halfwayPhotography", halfwayPhotography);
        bundle.putInt("halfwayPhotographyTime", halfwayPhotographyTime);
        bundle.putInt("MaxStudyTimeOneFour", MaxStudyTimeOneFour);
        bundle.putInt("MinStudyTimeOneFour", MinStudyTimeOneFour);
        bundle.putInt("RemainingHours", RemainingHours);
        bundle.putInt("threshold", threshold);
        bundle.putInt("validWaitTime", validWaitTime);

        // The same string this activity's Event subscriber reacts to.
        bundle.putString("intoFlag", "super_player_activity");

        // Request code 10001 is the value onActivityResult compares against.
        $startActivityForResult(StartStudyCBSActivity.class, bundle, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comparison is made on resultCode: the list reloads only when the launched screen
        // returns result 10001.
        if (resultCode == 10001) {
            getCoursewareData(Integer.parseInt(parentId));
        }

    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post("study_fragment");
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CallBack createView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cbs_super_player;
    }
}
