/*
 * Runs a timed video-study session in which the learner must pass a camera face comparison before
 * study time counts, at set points during it, and before the session is settled. Startup chains
 * presenter requests: school registration (57) loads the courseware (35), which asks for camera
 * permission, then fetches a play code (24) that initCBSVideoData hands to the player; every reply
 * comes back through success or fail, keyed by request id. A one-second runnable advances the
 * study counter while playing, schedules photos, and catches the daily cap or a date change; these
 * triggers and the exit path all go through ittStart, whose comparison result lands in
 * setFaceCompareData. The flags isBackFlag, isContinuePlaying, isContinueSubmitPlaying,
 * isMaxStudyTimeOneFour and ktCurTimeFlag, set before the photo, decide what follows the photo and
 * what follows the record upload (67).
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.VideoParameBean;
import com.yc.drvingtrain.ydj.mode.bean.home.StartLearningBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.study.CCVideoCodeBean;
import com.yc.drvingtrain.ydj.mode.bean.study.PeoperFaceBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.SuperPlayerCoursewarePresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.AutoFitTextureView;
import com.yc.drvingtrain.ydj.utils.DeviceUtils;
import com.yc.drvingtrain.ydj.utils.GlideUtils;
import com.yc.drvingtrain.ydj.utils.InitTimetoTakePic;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StringUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.date.DateTime;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Face-checked video study screen. Study time is a seconds counter (allPlayerPosition) that only
 * grows while a video plays. Photos are taken at set points, and on exit, on a long pause, at the
 * daily limit or across midnight the collected per-video progress and photo URLs are submitted as
 * one record. If the record is not submitted, it is saved locally under keySp when the screen
 * stops.
 */
public class StartStudyCBSActivity extends BaseActivity<CallBack, SuperPlayerCoursewarePresenter>
        implements View.OnClickListener, CallBack, SuperPlayerView.OnSuperPlayerViewCallback {

    private ImageView coverImage;
    private TextView signin, signout;
    private LinearLayout signlayout;
    private TextView video_status_tv;
    private LinearLayout video_status_out_layout;
    private RelativeLayout superplayer_rl_player;
    private SuperPlayerView mSuperPlayerView;
    /**
     * Camera helper from initView; it holds the photo file (getPaiFile) that this class deletes
     * after each comparison outcome except a plain failure, where the failure dialog still shows
     * the photo.
     */
    private InitTimetoTakePic itt;
    private UserInfo userInfo;
    private LinearLayout loading;
    private TextView tipTextView;
    /**
     * Courseware list from request 35, indexed by playIndex; after a successful load
     * mCoursewareListData is the same list object, so setPlayPoint on an item is seen through both
     * names.
     */
    private List<StartLearningBean.DataBean> startList = new ArrayList<>();
    private AutoFitTextureView texture_view_camera;
    private Dialog faceDialog;
    private LinearLayout introduce_layout;
    private ImageView show_image;
    /**
     * endTime also works as a pause marker: a non-empty value means playback stopped at
     * endTimeDate, and onPlaying and setFaceCompareData compare that gap with validWaitTime;
     * playeyBtStart clears both.
     */
    private String beginTime = "", endTime = "";//开始学习时间 ,结束学习时间
    /**
     * Seconds, like MinStudyTimeOneFour: both are compared directly with the per-second counter
     * allPlayerPosition.
     */
    private int RemainingHours;//当日剩余学时
    private int MaxStudyTimeOneFour;//当日最大学时
    private int MinStudyTimeOneFour;//最小有效学时
    /**
     * Shown to the user divided by 60 with integer division, e.g. 300 seconds prints as 5 minutes
     * and 330 also prints as 5.
     */
    private int validWaitTime;// 有效的暂停时间(秒)  用于学习页面和开始学习页面,超过此时间则此次学习无效
    private LinearLayout ll_play_layout;//容器
    private FrameLayout compare_face_lalyout;//人脸
    private LinearLayout dialog_loading_layour;//loading
    private ImageView texture_view_camera_image;
    private TextView all_time, jie_title_name, type_bf_name, jj_content;
    private TextView time;
    private ImageView playey_bt;//点击后播放视频
    private LinearLayout time_layout;
    /**
     * Five-second countdown started once the camera is ready; when it finishes it takes the
     * comparison photo.
     */
    public TimeCount timeCount;
    /**
     * Set to 1 only in onPlayEnd and back to 0 when the next play code arrives; while it is 1,
     * setAllVideoStudyParame stores the video's full play time as its play point.
     */
    private int isFinish = 0;//视频播放结束标识
    private FrameLayout diaologutils2_framelayout;
    public StartLearningBean.DataBean mCoursewareBean = null; //当前播放视频
    /**
     * Reused for every video; initPlayer overwrites its title, appID and videoId before each play.
     */
    private final SuperPlayerModel model = new SuperPlayerModel();
    public List<StartLearningBean.DataBean> mCoursewareListData = new ArrayList<>();
    public int playIndex = 0;//当前播放第几个视频
    private int halfwayPhotography;//是否半场拍照
    private int halfwayPhotographyTime;//半场拍照时长
    /**
     * Comparison threshold passed unchanged to itt.start; comes from the intent and may be
     * replaced by request 39.
     */
    public int threshold;
    private String mDriveType = "";
    //播放状态（0.未播放；1.播放；2.暂停 3.播完）
    private int playState = 0;
    /**
     * Last player progress read: refreshed on each counting tick and before a record is cached,
     * then stored as the play point of an unfinished video.
     */
    private long lPlayerPosition = 0;
    /**
     * With a 1000 ms interval, onTick shows millisUntilFinished / 1000, so the on-screen count
     * runs down from about 5 before the photo is taken.
     */
    private final long millisInFuture = 5000; //倒计时总时长
    private final long countDownInterval = 1000; //倒计时间隔
    /**
     * Set by setBackData and by the give-up branch of setFaceCompareData; after the next passed
     * photo it makes setFaceCompareData upload the record, and the request-67 reply then leaves
     * the screen.
     */
    private boolean isBackFlag = false;
    /**
     * Set when the user confirms the daily-limit dialog; after the photo it routes
     * setFaceCompareData to an upload, after which the request-67 reply leaves the screen.
     */
    private boolean isMaxStudyTimeOneFour = false;
    private Date endTimeDate = null;
    private String allPlayerTimeShow = "00:00:00";
    /**
     * Study seconds counted by runnableRecord; reset only in onStartStudy and sent as studyTime,
     * or saved locally.
     */
    private int allPlayerPosition = 0;
    /**
     * These comma-joined strings are rebuilt from the map and URL lists just before each upload or
     * local save.
     */
    private String allVideoId = "";
    private String allIsFinish = "";
    private String allPlayPoint = "";
    private String allChapterid = "";
    private String allUploadurl = "";
    private String allUploadurltime = "";
    //    缓存所有视频学习信息
    private final List<VideoParameBean> allVideoParame = new ArrayList<>();
    /**
     * One VideoParameBean per video id touched in this session; this map is the source of every
     * upload and local save, and an empty map means there is nothing to submit.
     */
    private Map<Long, VideoParameBean> allVideoParameMap = new HashMap<>();
    /**
     * Scratch lists refilled from the map in a single loop, so position i in each list describes
     * the same video.
     */
    private final List<Integer> allVideoIdInteger = new ArrayList<>();
    private final List<Integer> allIsFinishInteger = new ArrayList<>();
    private final List<Integer> allPlayPointInteger = new ArrayList<>();
    private final List<Integer> allChapteridInteger = new ArrayList<>();
    /**
     * Photo URLs and their second-resolution timestamps, appended together on each passed
     * comparison so the two joined strings stay aligned; both are emptied when onStartStudy resets
     * the session.
     */
    public List<String> uploadurlAllList = new ArrayList<>();
    public List<String> allUploadurltimeList = new ArrayList<>();
    private boolean isContinuePlaying = false;//是否继续播放（重学）
    private boolean isContinueSubmitPlaying = false;//是否继续播放（提交学时）
    /**
     * Number of passed comparisons; the runnable reads 0, 1 and 2 to pick the next photo point,
     * and onStop saves locally only when it is non-zero.
     */
    private int isPaiZhaoFlag = 0;//已拍照次数
    /**
     * Keeps the first photo from being requested again on later ticks while the count still reads
     * 0 during that first comparison.
     */
    private boolean isFirstPaiZhao = false;
    /**
     * Set when a tick finds the date differs from beginTime's date; while set, pause and end
     * events leave endTime at 23:59:59 of the start day. onStartStudy reloads the day's rules when
     * it sees it, then clears it, and a failed upload shows a settlement message while it is set.
     */
    private boolean ktCurTimeFlag = false;
    /**
     * Set to true only through backWork; onStop writes the session to local storage only while
     * this is false.
     */
    private boolean isRecordIsSuccess = false;
    public boolean isFullScreen = false;
    /**
     * Records that full screen was left for the photo, so setFaceCompareData can return to full
     * screen afterwards.
     */
    public boolean isFullScreenType = false;
    /**
     * Date-only format used to compare beginTime's day with today's.
     */
    private final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * True between onStop and onResume; onPlayEnd ignores end events during that window.
     */
    private boolean isStop = false;
    private boolean registIsSuccess = false;
    private String registMessage = "";
    private int type = 1; //科目（1.科目一 4.科目四）
    /**
     * Local-storage key for the unsubmitted session, built in initView.
     */
    private String keySp = "";
    /**
     * Chooses the exit path: "super_player_activity" sets result 10001, any other value posts
     * "home_fragment" on the event bus before finishing.
     */
    private String intoFlag = "";
    /**
     * Keeps onPlaying from stacking a second pause-timeout dialog while one is open.
     */
    private boolean isShowingDialog = false;
    /**
     * True for the first profile load; false after the user asks to retry a failed comparison,
     * making the request-80 reply (success or fail) call reFaceCompare.
     */
    private boolean isInitFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The event-bus registration here is undone in onDestroy.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView() {
        // The limits read below from intent extras are starting values; a cross-day restart may
        // replace them via request 39. getExtras() is dereferenced directly, so the launching
        // intent must carry extras.
        userInfo = ReservoirUtils.getUserInfo();
        // User id, ID card number and busitype are concatenated with no separator; a null busitype
        // adds nothing.
        keySp = userInfo.getUserId() + userInfo.getIDCardNo() + (userInfo.getBusitype() == null ? "" : userInfo.getBusitype());
        allPlayerTimeShow = DateTime.timeConversion(allPlayerPosition);
        intoFlag = getIntent().getExtras().getString("intoFlag");//监听是否从我的从点击视频
        type = getIntent().getExtras().getInt("type");
        halfwayPhotography = getIntent().getIntExtra("halfwayPhotography", 0);
        halfwayPhotographyTime = getIntent().getIntExtra("halfwayPhotographyTime", 0);
        MaxStudyTimeOneFour = getIntent().getIntExtra("MaxStudyTimeOneFour", 0);
        MinStudyTimeOneFour = getIntent().getIntExtra("MinStudyTimeOneFour", 0);
        RemainingHours = getIntent().getIntExtra("RemainingHours", 0);
        threshold = getIntent().getIntExtra("threshold", 0);
        validWaitTime = getIntent().getIntExtra("validWaitTime", 0);
        showWhiteBarStyleLayoutWithRight(this);
        setTitleBlack("视频学习");
        setRight_tv1();
        texture_view_camera_image = findViewById(R.id.texture_view_camera_image);
        texture_view_camera = findViewById(R.id.texture_view_camera);
        time_layout = findViewById(R.id.time_layout);
        time = findViewById(cn.jzvd.R.id.time);
        itt = InitTimetoTakePic.getInstance(StartStudyCBSActivity.this);

        ll_play_layout = findViewById(R.id.ll_play_layout);
        ll_play_layout.setVisibility(View.VISIBLE);
        compare_face_lalyout = findViewById(R.id.compare_face_lalyout);
        compare_face_lalyout.setVisibility(View.GONE);
        dialog_loading_layour = findViewById(R.id.dialog_loading_layour);
        video_status_out_layout = findViewById(R.id.video_status_out_layout);
        video_status_out_layout.setVisibility(View.VISIBLE);
        signin = findViewById(R.id.signin);
        signout = findViewById(R.id.signout);
        signlayout = findViewById(R.id.signlayout);
        video_status_tv = findViewById(R.id.video_status_tv);
        signlayout.setVisibility(View.VISIBLE);
        video_status_tv.setVisibility(View.GONE);
        tipTextView = findViewById(R.id.tipTextView);
        superplayer_rl_player = findViewById(R.id.superplayer_rl_player);
        introduce_layout = findViewById(R.id.introduce_layout);
        all_time = findViewById(R.id.all_time);
        type_bf_name = findViewById(R.id.type_bf_name);
        jj_content = findViewById(R.id.jj_content);
        jie_title_name = findViewById(R.id.jie_title_name);
        show_image = findViewById(R.id.show_image);
        mSuperPlayerView = findViewById(R.id.superVodPlayerView);
        playey_bt = findViewById(R.id.playey_bt);
        coverImage = findViewById(R.id.coverImage);
        loading = findViewById(R.id.loading);
        diaologutils2_framelayout = findViewById(R.id.diaologutils2_framelayout);
        // On a fresh screen the counter is 0, so the loading overlay stays up until the first face
        // result hides it.
        if (allPlayerPosition == 0) {
            diaologutils2_framelayout.setVisibility(View.VISIBLE);
        } else {
            diaologutils2_framelayout.setVisibility(View.GONE);
        }
        dialog_loading_layour.setVisibility(View.GONE);
        // The header back button stays disabled until ittStart enables it at the first photo.
        baseleft_tv_layout.setEnabled(false);
        type_bf_name.setText("训美");
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        // The cover image is loaded with both memory and disk caching turned off.
        Glide.with(this).load(R.drawable.pic1).apply(options).into(coverImage);
        mSuperPlayerView.setPlayerViewCallback(this);
        //true:显示返回按钮  false:隐藏返回按钮
        mSuperPlayerView.showOrHideBackBtn(false);
        //disable左边按钮的设置，
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBackClick();
            }
        });
        ToastUtil.showShort(this, "即将进入人脸拍照签到～");
        // Starts the one-second study loop at once; it does nothing until playState becomes 1.
        handlerRecord.postDelayed(runnableRecord, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets onPlayEnd handle end events again after a stop.
        isStop = false;
    }

    //开启倒计时
    private void CamereTimerState() {
        timeCount = new TimeCount(millisInFuture, countDownInterval);
        timeCount.start();
    }

    //人脸比对
    private void FaceState(PeoperFaceBean bean) {
        diaologutils2_framelayout.setVisibility(View.GONE);
        if (bean.getResult() == 0) {
            //人脸比对失败
            String msg = bean.getMsg();
            if (!isFinishing()) {
                // The dialog is built on the UI thread and skipped when the activity is already
                // finishing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOCRDialog(msg);
                    }
                });
            }
        } else if (bean.getResult() == 2) {
            //登出
            if (itt.getPaiFile().exists()) {
                itt.getPaiFile().delete();
            }
            logoutDialog(bean.getMsg());
        } else {
            if (itt.getPaiFile().exists()) {
                itt.getPaiFile().delete();
            }
            //人脸比对成功
            setFaceCompareData(1, bean.getFaceUrl());
        }
    }

    /**
     * 登出 dialog 转跳到登录页
     */
    private void logoutDialog(String message) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(this);
        builder.setTitle(R.string.tishi);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.message_relogin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(mContext);
            }
        });
        builder.createSignLogin().show();
    }

    /**
     * 人脸比对失败,重新识别
     */
    private void showOCRDialog(String message) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater
                .from(this).inflate(R.layout.aa_dialog_ocr, null);
        faceDialog = new Dialog(this);
        faceDialog.setCancelable(false);
        faceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        faceDialog.setContentView(linearLayout);
        faceDialog.show();
        // 设置宽度
        android.view.WindowManager.LayoutParams lp = faceDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (isFullScreen) {
            lp.width = (int) (dm.widthPixels * 0.4);
        } else {
            lp.width = (int) (dm.widthPixels * 0.8);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        faceDialog.getWindow().setAttributes(lp);
        faceDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = linearLayout.findViewById(R.id.dialog_msg);
        msg.setText(message);
        linearLayout.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            faceDialog.dismiss();
            if (itt.getPaiFile().exists()) {
                itt.getPaiFile().delete();
            }
            setFaceCompareData(2, null);
        });
        linearLayout.findViewById(R.id.dialog_on).setOnClickListener(view -> {
            faceDialog.dismiss();
            personFaceState();
        });
        ImageView paizhao_image = linearLayout.findViewById(R.id.paizhao_image);
        GlideUtils.loadImageView(this, itt.getPai(), paizhao_image);
        ImageView touxiang_image = linearLayout.findViewById(R.id.touxiang_image);
        // Shows the taken photo beside the stored student picture that request 80 saved under
        // "studentPic".
        GlideUtils.loadImageViewLoading(this, (String) SpUtils.get(this, "studentPic", ""), touxiang_image, R.drawable.head_icn0);
    }

    //重新获取个人信息后再次人脸比对
    private void personFaceState() {
        isInitFlag = false;
        getMeData();
    }

    /**
     * 重新进入人脸比对
     */
    private void reFaceCompare() {
        compare_face_lalyout.setVisibility(View.VISIBLE);
        ll_play_layout.setVisibility(View.GONE);
        if (itt.getPaiFile().exists()) {
            itt.getPaiFile().delete();
        }
        if (texture_view_camera.isAvailable()) {
            itt.start(1, bean -> FaceState(bean), threshold, texture_view_camera, bean -> CamereTimerState(), texture_view_camera.getWidth(), texture_view_camera.getHeight());
        } else {
            texture_view_camera.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    @Override
    protected void initData() {
        isInitFlag = true;
        collegeRegistration();
        getMeData();
    }

    @Override
    public SuperPlayerCoursewarePresenter createPresenter() {
        return new SuperPlayerCoursewarePresenter(this);
    }

    @Override
    protected void setListener() {
        show_image.setOnClickListener(this);
        signin.setOnClickListener(this);
        signout.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.show_image:
                if (jj_content.getVisibility() == View.GONE) {
                    jj_content.setVisibility(View.VISIBLE);
                    show_image.setBackgroundResource(R.drawable.row_u);
                } else {
                    jj_content.setVisibility(View.GONE);
                    show_image.setBackgroundResource(R.drawable.row_d_s);
                }
                break;
            case R.id.signout:
                leftBackClick();
                break;
        }
    }

    /**
     * With no video loaded yet, the screen closes without any record. Otherwise playback is
     * paused, the pause start is kept if it was playing, and the user confirms. The warning
     * appears below the minimum, e.g. 1700 s studied against 1800 s reads "30 minutes".
     */
    private void leftBackClick() {
        if (mCoursewareBean == null) {
            isRecordIsSuccess = false;
            if (intoFlag.equals("super_player_activity")) {
                setResult(10001);
                finish();
            } else {
                EventBus.getDefault().post("home_fragment");
                finish();
            }
        } else {
            if (playState == 1) {
                endTime = DateTime.time();
                endTimeDate = DateTime.now();
            }
            mSuperPlayerView.onPause();
            playState = 2;
            NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                    "确定退出？",
                    (allPlayerPosition < MinStudyTimeOneFour) ? ("您本次学习时长小于最小有效学时" + (MinStudyTimeOneFour / 60) + "分钟，退出学习时将无效") : "您确定退出当前观看视频",
                    "确定",
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming takes an exit photo; setFaceCompareData then uploads
                            // because isBackFlag is set.
                            setBackData();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //如果是已完成状态,点击取消不再执行任何操作
                            if (mSuperPlayerView.getMProgress() == 100) {
                                return;
                            }
                            //判断是否超过有效暂停时间(秒)
                            if (DateTime.getDifference(endTimeDate, DateTime.now(), 0) > validWaitTime) {
                                showStudyDialog();
                            } else {
                                mSuperPlayerView.onResume();
                                playState = 1;
                            }
                        }
                    });
        }
    }

    //展示当前学习时间超出距离上次学习时间弹窗
    private void showStudyDialog() {
        if (allPlayerPosition < MinStudyTimeOneFour) {
            isShowingDialog = true;
            NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                    "提示",
                    "您本次学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,并且学习时长小于最小有效学时 " + (MinStudyTimeOneFour / 60) + "分钟，需要重新开始学习",
                    "重新学习",
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isShowingDialog = false;
                            isContinuePlaying = true;
                            ittStart();
                        }
                    },
                    null);
        } else {
            isShowingDialog = true;
            NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                    "提示",
                    "您当前学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,需要提交学时后才可继续学习",
                    "提交学时",
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isShowingDialog = false;
                            isContinueSubmitPlaying = true;
                            ittStart();
                        }
                    },
                    null);
        }
    }

    @Override
    protected void setRight_tv1() {
        super.setRight_tv1();
        right_tv1.setText(allPlayerTimeShow);
        right_tv1.setTextColor(getResources().getColor(R.color.color_4CA5FD));
        right_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    //提交学时后继续学习
    private void goOnStudyRecord() {
        if (allVideoParameMap == null || allVideoParameMap.equals("")) {
            onStartStudy();
            return;
        }
        if (allVideoParameMap.equals("")) {
            addStudyRecordNew();
        } else {
            if (allVideoParameMap == null || allVideoParameMap.size() == 0) {
                onStartStudy();
            } else {
                addStudyRecordNew();
            }
        }
    }

    //开始播放
    private void setStartPlay(int index) {
        //首先判断该驾校注册是否成功
        if (!registIsSuccess) {
            this.showShortToast(registMessage);
            return;
        }
        if (playey_bt.getVisibility() == View.VISIBLE) {
            playey_bt.setVisibility(View.GONE);
        }
        setCameraPermission(startList.get(playIndex).getCourseId(), startList.get(playIndex).getCoursePath());
        playIndex = index;
    }

    //重学
    private void reStudy() {
        if (startList == null || startList.size() <= 0) {
            return;
        }
        if (allVideoParameMap == null || allVideoParameMap.equals("")) {
            onStartStudy();
            return;
        }
        if (allVideoParameMap.equals("")) {
            addStudyRecordNew();
        } else {
            if (allVideoParameMap == null || allVideoParameMap.size() == 0) {
                onStartStudy();
            } else {
                addStudyRecordNew();
            }
        }
    }

    //初始化播放数据
    public void initCBSVideoData(CCVideoCodeBean ccVideoCodeBean) {
        if (playey_bt.getVisibility() == View.VISIBLE) {
            playey_bt.setVisibility(View.GONE);
        }
        if (coverImage.getVisibility() == View.VISIBLE) {
            coverImage.setVisibility(View.GONE);
        }
        isFinish = 0;
        superplayer_rl_player.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
        mCoursewareBean = mCoursewareListData.get(playIndex);
        mSuperPlayerView.hideSeekBarProgress(View.INVISIBLE);

        // beginTime is set only while no comparison has passed, so later videos in the same
        // session keep the session's start time.
        if (isPaiZhaoFlag == 0) {
            beginTime = DateTime.time();
        }
        initPlayer(mCoursewareBean, ccVideoCodeBean);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(StartLearningBean.DataBean bean, CCVideoCodeBean ccVideoCodeBean) {
        mCoursewareBean = bean;

        model.title = bean.getCourseware();
        model.appID = Integer.valueOf(ccVideoCodeBean.getData().getSiteid());

        model.videoId = new SuperPlayerVideoId();
        model.videoId.psign = ccVideoCodeBean.getData().getToken();
        model.videoId.fileID = startList.get(playIndex).getCoursePath();

        mSuperPlayerView.playWithModelNeedLicence(model);
    }

    /**
     * 摄像头权限
     */
    private void setCameraPermission(String courseid, String path) {
        String tishi = "";
        if (!EasyPermission.build().hasPermission(Manifest.permission.CAMERA)) {
            tishi = tishi + "   摄像头权限";
        }
        PermissionAlertInfo info = new PermissionAlertInfo("“安智学驾”需要申请以下权限\n\n" + tishi, getString(R.string.purview2));
        easyPermission = EasyPermission.build()
                .mRequestCode(1025)
                .mAlertInfo(info)
                .setAutoOpenAppDetails(true)
                .mPerms(Manifest.permission.CAMERA)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        jie_title_name.setText(startList.get(playIndex).getCourseware());
                        all_time.setText(DateTime.timeConversion(startList.get(playIndex).getPlayTime()));
                        getCCVideoCode(courseid, path);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                        backWork();
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        return super.onDismissAsk(requestCode, permissions);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                }).requestPermission();
    }

    //播放下一个视频
    private void playNextVideo() {
        playIndex++;
        if (playIndex >= mCoursewareListData.size()) {
            playIndex = 0;
            NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                    "提示",
                    "视频已学完，请确认签退并提交学时!",
                    "确认签退",
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setBackData();
                        }
                    },
                    null);
        } else {
            setCameraPermission(startList.get(playIndex).getCourseId(), startList.get(playIndex).getCoursePath());
        }
    }

    //记录当前播放视频部分学习记录
    private void addRecordInfo() {
        if (startList == null || startList.size() <= 0) {
            return;
        }
        lPlayerPosition = mSuperPlayerView.getProgress();
        setAllVideoStudyParame();
        playNextVideo();
    }

    /**
     * Differs from setSpUtilsDataClear only by leaving isRecordIsSuccess false, so onStop can
     * still save the new session locally.
     */
    private void setSpUtilsDataClear2() {
        isRecordIsSuccess = false;
        clearSpData();
    }

    /**
     * Resets every per-session value before the first video restarts. After a date change it also
     * reloads the day's rules (39); that reply may end the session through backWork if too little
     * time remains.
     */
    private void onStartStudy() {
        setSpUtilsDataClear2();
        if (ktCurTimeFlag) {
            diaologutils2_framelayout.setVisibility(View.GONE);
            getTimingParam();
        }
        isBackFlag = false;
        ktCurTimeFlag = false;
        allVideoParameMap.clear();
        allVideoParame.clear();
        allVideoIdInteger.clear();
        allIsFinishInteger.clear();
        allPlayPointInteger.clear();
        allChapteridInteger.clear();
        uploadurlAllList.clear();
        allVideoId = "";
        allIsFinish = "";
        allPlayPoint = "";
        allChapterid = "";
        allUploadurl = "";
        allPlayerPosition = 0;
        allPlayerTimeShow = "00:00:00";
        right_tv1.setText(allPlayerTimeShow);
        isPaiZhaoFlag = 0;
        isFirstPaiZhao = false;
        isContinuePlaying = false;
        isContinueSubmitPlaying = false;
        endTime = "";
        endTimeDate = null;
        // The new session's begin time comes from timeAddSS.
        beginTime = DateTime.timeAddSS();
        playIndex = 0;
        setCameraPermission(startList.get(0).getCourseId(), startList.get(playIndex).getCoursePath());
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pauses and marks the pause start if it was playing. The session is saved locally only if it
     * was not submitted, a pause or end time exists and at least one comparison passed, e.g. after
     * the first photo passes and the user switches apps.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        if (playState == 1) {
            endTime = DateTime.time();
            endTimeDate = DateTime.now();
            mSuperPlayerView.onPause();
            playState = 2;
        }
        if (!isRecordIsSuccess) {
            //学时未提交成功则保存到本地
            if (!TextUtils.isEmpty(endTime)) {
                if (isPaiZhaoFlag != 0) {
                    setSpUtilsSaveRecord();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (itt != null) {
            if (itt.getPaiFile() != null && itt.getPaiFile().exists()) {
                itt.getPaiFile().delete();
            }
        }
        EventBus.getDefault().unregister(this);
        handlerRecord.removeCallbacks(runnableRecord);
        if (null != timeCount) {
            timeCount.cancel();
        }
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
    }

    //课件已全部学完
    private void showNoVideoDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
        builder.setTitle(R.string.tishi);
        builder.setMessage("您已学完所有课件，请退出当前页面");
        builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //通知视频列表刷新数据
                EventBus.getDefault().post(intoFlag);
                finish();
            }
        });
        builder.createSignLogin().show();
    }

    @Override
    public void success(ReqTag reqTag, BaseBean bean) {
        switch (reqTag.getReqId()) {
            case 39://学时规则
                TimingParamBean timingParamBean = (TimingParamBean) bean;
                if (timingParamBean != null && !timingParamBean.equals("")) {
                    //半场拍照(1:是，0:否)
                    halfwayPhotography = timingParamBean.getData().getHalfwayPhotography();
                    //半场拍照时长(单位s)
                    halfwayPhotographyTime = timingParamBean.getData().getHalfwayPhotographyTime();
                    //当日最大学时
                    MaxStudyTimeOneFour = timingParamBean.getData().getMaxStudyTimeOneFour();
                    //最小有效学时
                    MinStudyTimeOneFour = timingParamBean.getData().getMinStudyTimeOneFour();
                    //当日剩余学时
                    RemainingHours = timingParamBean.getData().getRemainingHours();
                    threshold = timingParamBean.getData().getThreshold();
                    //有效的暂停时间(秒)
                    validWaitTime = timingParamBean.getData().getValidWaitTime();
                    // If today's remaining seconds are below the minimum valid session, e.g. 600
                    // against 1800, the user is told the limit is reached and backWork closes the
                    // screen.
                    if (RemainingHours < MinStudyTimeOneFour) {
                        NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                                "提示",
                                "您今天已达到当日最大学时，暂无法学习",
                                "确定",
                                "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        backWork();
                                    }
                                },
                                null);
                        return;
                    }
                } else {
                    ToastUtil.showLong(this, "请联系管理员！");
                }
                break;
            case 80://个人信息
                MeFragmentBean meFragmentBean = (MeFragmentBean) bean;
                // handle 1 forces re-login before anything from the profile is stored.
                if (meFragmentBean.data.getHandle() == 1) {
                    AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
                    builder.setTitle(R.string.tishi);
                    builder.setMessage(R.string.timeout_relogin_check);
                    builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppManager.finishAllToLoginActivity(mContext);
                        }
                    });
                    builder.createSignLogin().show();
                    return;
                }
                SpUtils.put(StartStudyCBSActivity.this, "studentPic", meFragmentBean.getData().getStudentPic());
                ReservoirUtils.setUserInfo(meFragmentBean.data);
                SpUtils.put(this, "userId", meFragmentBean.getData().getUserId());
                // Only a retry after a failed comparison continues into a new comparison; the
                // first load stops here.
                if (!isInitFlag) {
                    reFaceCompare();
                }
                break;
            case 35://课件数据
                startList = ((StartLearningBean) bean).getData();
                if (startList == null || startList.size() == 0) {
                    showNoVideoDialog();
                    return;
                }
                // Both names now refer to one list and playIndex restarts at 0; restart flags
                // reset the session through onStartStudy, while the first load plays directly.
                mCoursewareListData = startList;
                playIndex = 0;
                if (isContinuePlaying) {
                    onStartStudy();
                } else if (isContinueSubmitPlaying) {
                    onStartStudy();
                } else {
                    setStartPlay(0);
                }
                break;
            case 67://学习记录
                // Both restart flags refetch the courseware; every other case leaves through
                // backWork, which marks the record as submitted.
                if (isContinuePlaying) {
                    getStartLearningData();
                } else if (isContinueSubmitPlaying) {
                    getStartLearningData();
                } else if (isBackFlag) {
                    backWork();
                } else if (isMaxStudyTimeOneFour) {
                    backWork();
                } else {
                    backWork();
                }
                break;
            case 24://视频播放码
                CCVideoCodeBean ccVideoCodeBean = (CCVideoCodeBean) bean;
                initCBSVideoData(ccVideoCodeBean);
                break;
            case 57://驾校注册
                registIsSuccess = true;
                getStartLearningData();
                break;
        }
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        switch (reqTag.getReqId()) {
            case 80://个人信息
                showShortToast(msg);
                if (!isInitFlag) {
                    reFaceCompare();
                }
                break;
            case 35://课件数据
                showNoVideoDialog();
                break;
            case 67://学习记录
                // Both dialogs offer another upload or an exit that does not mark the record
                // submitted, so onStop can still save it locally.
                if (ktCurTimeFlag) {
                    NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                            "提示",
                            "学时结算失败",
                            "重新结算",
                            "退出观看",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    addStudyRecordNew();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    isRecordIsSuccess = false;
                                    if (intoFlag.equals("super_player_activity")) {
                                        setResult(10001);
                                        finish();
                                    } else {
                                        EventBus.getDefault().post("home_fragment");
                                        finish();
                                    }
                                }
                            });
                } else {
                    NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                            "提示",
                            msg,
                            "重新提交",
                            "退出观看",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    addStudyRecordNew();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    isRecordIsSuccess = false;
                                    if (intoFlag.equals("super_player_activity")) {
                                        setResult(10001);
                                        finish();
                                    } else {
                                        EventBus.getDefault().post("home_fragment");
                                        finish();
                                    }
                                }
                            });
                }
                break;
            case 24://视频播放码
                showShortToast(msg);
                break;
            case 57://驾校注册
                registIsSuccess = false;
                this.registMessage = msg;
                showShortToast(msg);
                break;
        }
    }

    private void setSpUtilsDataClear() {
        isRecordIsSuccess = true;
        clearSpData();
    }


    /**
     * Stores null under keySp, then empties the video map and the timestamp list.
     */
    private void clearSpData() {
        ReservoirUtils.setStudyVideoInfo_xm(null, keySp);
        allVideoParameMap.clear();
        allUploadurltime = "";
        allUploadurltimeList.clear();
    }

    /**
     * Marks the record as handled so onStop will not save it, then leaves by the intoFlag path.
     */
    private void backWork() {
        setSpUtilsDataClear();
        if (intoFlag.equals("super_player_activity")) {
            setResult(10001);
            finish();
        } else {
            EventBus.getDefault().post("home_fragment");
            finish();
        }
    }

    //根据视频ID缓存视频信息
    private void setAllVideoStudyParame() {
        long playPoint;//视频播放时间点
        if (isFinish == 1) {
            playPoint = startList.get(playIndex).getPlayTime();
        } else {
            // Writing the live position back into the list item makes playeyBtStart resume there
            // and makes the runnable count only past that point.
            startList.get(playIndex).setPlayPoint((int) mSuperPlayerView.getProgress());
            playPoint = lPlayerPosition;
        }
        if (allVideoParameMap.size() != 0) {
            long videoId = Long.valueOf(startList.get(playIndex).getId());//当前播放视频ID
            // An existing entry is updated in place; the loop only acts on the key equal to
            // videoId.
            if (allVideoParameMap.containsKey(videoId)) {
                for (Map.Entry<Long, VideoParameBean> entry : allVideoParameMap.entrySet()) {
                    Long key = entry.getKey();
                    if (videoId == key) {
                        allVideoParame.clear();
                        VideoParameBean parameBean = allVideoParameMap.get(key);
                        parameBean.setChapterid(startList.get(playIndex).getChapterId());
                        parameBean.setIsFinish(isFinish);
                        parameBean.setPlayPoint(playPoint);
                        allVideoParame.add(parameBean);
                        allVideoParameMap.put(videoId, parameBean);
                    }
                }
            } else {
                //添加视频信息
                allVideoParame.clear();
                VideoParameBean parameBean = new VideoParameBean();
                parameBean.setChapterid(startList.get(playIndex).getChapterId());
                parameBean.setIsFinish(isFinish);
                parameBean.setPlayPoint(playPoint);
                parameBean.setVideoId(videoId);
                allVideoParame.add(parameBean);
                allVideoParameMap.put(videoId, parameBean);
            }
        } else {
            //添加视频信息
            allVideoParame.clear();
            long videoId = Long.valueOf(startList.get(playIndex).getId());//当前播放视频ID
            VideoParameBean parameBean = new VideoParameBean();
            parameBean.setChapterid(startList.get(playIndex).getChapterId());
            parameBean.setIsFinish(isFinish);
            parameBean.setPlayPoint(playPoint);
            parameBean.setVideoId(videoId);
            allVideoParame.add(parameBean);
            allVideoParameMap.put(videoId, parameBean);
        }
    }

    /**
     * Hides the player, shows the camera, disables sign-out and enables the header back button.
     * Full screen is left and remembered. The camera starts at once or when the surface appears;
     * its ready callback starts the countdown, whose end takes the photo that FaceState judges.
     */
    private void ittStart() {
        compare_face_lalyout.setVisibility(View.VISIBLE);
        ll_play_layout.setVisibility(View.GONE);
        signout.setEnabled(false);
        diaologutils2_framelayout.setVisibility(View.GONE);
        dialog_loading_layour.setVisibility(View.VISIBLE);
        baseleft_tv_layout.setEnabled(true);
        if (isFullScreen) {
            isFullScreenType = true;
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
        } else {
            isFullScreenType = false;
        }
        setTitleBlack("人脸比对拍照");
        setLeft_tv_visibility(View.GONE);
        right_tv1.setVisibility(View.GONE);
        if (texture_view_camera.isAvailable()) {
            itt.start(1, bean -> FaceState(bean), threshold, texture_view_camera, bean -> CamereTimerState(), texture_view_camera.getWidth(), texture_view_camera.getHeight());
        } else {
            texture_view_camera.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    /**
     * 附带学习记录提交人脸
     */
    public void setFaceCompareData(int type, String url) {
        if (startList != null && startList.size() > 0) {
            setAllVideoStudyParame();
        }
        //人脸比对成功
        signout.setEnabled(true);
        compare_face_lalyout.setVisibility(View.GONE);
        ll_play_layout.setVisibility(View.VISIBLE);
        setLeft_tv_visibility(View.VISIBLE);
        setTitleBlack("视频学习");
        setRight_tv1();
        right_tv1.setVisibility(View.VISIBLE);
        if (isFullScreenType) {
            mSuperPlayerView.handleSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        }
        signin.setSelected(true);
        signin.setText("已签到");
        switch (type) {
            case 1:
                uploadurlAllList.add(url);
                allUploadurl = TextUtils.join(",", uploadurlAllList);
                // Milliseconds divided by 1000 with integer division, e.g. 1234567 ms gives 1234.
                long timestamp = (System.currentTimeMillis() / 1000);//照片拍摄的UNIX时间戳（以秒为单位）。
                allUploadurltimeList.add(String.valueOf(timestamp));
                allUploadurltime = TextUtils.join(",", allUploadurltimeList);
                isPaiZhaoFlag += 1;
                // Flags are checked in this priority order; only when none is set does the normal
                // resume path run.
                if (isBackFlag) {
                    //提交学习记录
                    addStudyRecordNew();
                } else if (isContinueSubmitPlaying) {
                    goOnStudyRecord();
                } else if (isContinuePlaying) {
                    reStudy();
                } else if (isMaxStudyTimeOneFour) {
                    addStudyRecordNew();
                } else {
                    //判断是否超过有效暂停时间(秒)
                    if (DateTime.getDifference(endTimeDate, DateTime.now(), 0) > validWaitTime) {
                        if (allPlayerPosition < MinStudyTimeOneFour) {
                            NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                                    "提示",
                                    "您本次学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,并且学习时长小于最小有效学时 " + (MinStudyTimeOneFour / 60) + "分钟，需要重新开始学习",
                                    "重新学习",
                                    "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            isContinuePlaying = true;
                                            if ((allVideoParameMap == null || allVideoParameMap.equals(""))) {
                                                onStartStudy();
                                                return;
                                            }
                                            if (allVideoParameMap.equals("")) {
                                                addStudyRecordNew();
                                            } else {
                                                if (allVideoParameMap == null || allVideoParameMap.size() == 0) {
                                                    onStartStudy();
                                                } else {
                                                    addStudyRecordNew();
                                                }
                                            }
                                        }
                                    },
                                    null);
                        } else {
                            NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                                    "提示",
                                    "您当前学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,需要提交学时后才可继续学习",
                                    "提交学时",
                                    "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            isContinueSubmitPlaying = true;
                                            goOnStudyRecord();
                                        }
                                    },
                                    null);
                        }
                    } else {
                        endTime = "";
                        endTimeDate = null;
                        mSuperPlayerView.onResume();
                        playState = 1;
                    }
                }
                break;
            case 2:
                // With no passed comparison or no cached video the screen simply closes; otherwise
                // the other flags are cleared so the request-67 reply leaves instead of
                // restarting.
                if (isPaiZhaoFlag == 0) {
                    //登出
                    backWork();
                    return;
                }
                if (allVideoParameMap == null || allVideoParameMap.equals("")) {
                    //登出
                    backWork();
                    return;
                }
                if (allVideoParameMap.equals("")) {
                    //登出
                    backWork();
                } else {
                    if (allVideoParameMap == null || allVideoParameMap.size() == 0) {
                        //登出
                        backWork();
                    } else {
                        //提交学习记录
                        isBackFlag = true;
                        isContinuePlaying = false;
                        isContinueSubmitPlaying = false;
                        isMaxStudyTimeOneFour = false;
                        addStudyRecordNew();
                    }
                }
                break;
        }
    }

    //跨天时根据当前学习时长决定重学或提交学时
    private void ktPlayer() {
        if (allPlayerPosition < MinStudyTimeOneFour) {//当前学习时长小于最小有效学时，直接重头继续学习
            isContinuePlaying = true;
            if (mCoursewareBean != null) {
                ittStart();
            }
        } else {//当前学时已达最小有效学时，拍照后提交学时
            isContinueSubmitPlaying = true;
            if (mCoursewareBean != null) {
                ittStart();
            }
        }
    }

    //退出前拍照并提交学时
    private void setBackData() {
        // The flag is set even when no courseware exists, though no photo is taken then.
        isBackFlag = true;
        if (startList == null || startList.size() <= 0) {
            return;
        }
        ittStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 页面停止时保存学习信息到本地
     */
    private void setSpUtilsSaveRecord() {
        //保存之前删除上次的记录
        lPlayerPosition = mSuperPlayerView.getProgress();
        ReservoirUtils.setStudyVideoInfo_xm(null, keySp);
        if (startList != null && startList.size() > 0) {
            setAllVideoStudyParame();
        }
        //保存到本地
        saveAllStudyVideoInfo();
    }

    //保存学习信息到本地
    private void saveAllStudyVideoInfo() {
        // Nothing is written when no video has been cached.
        if (allVideoParameMap == null || allVideoParameMap.equals("")) {
            return;
        }
        if (allVideoParameMap.equals("")) {
        } else {
            if (allVideoParameMap == null || allVideoParameMap.size() == 0) {
                return;
            }
        }
        String StudentId = userInfo.getStudentId() + "";
        String UserId = userInfo.getUserId() + "";
        String IDNumber = userInfo.getStuNum();
        String DriveSchool = userInfo.getDriveSchoolName();
        String DriveSchoolId = userInfo.getDriveSchoolId() + "";

        // If still playing, endTime is refreshed so the saved record ends at the time of saving.
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            endTime = DateTime.time();
        }
        allVideoIdInteger.clear();
        allIsFinishInteger.clear();
        allPlayPointInteger.clear();
        allChapteridInteger.clear();
        for (Map.Entry<Long, VideoParameBean> entry : allVideoParameMap.entrySet()) {
            Long key = entry.getKey();
            VideoParameBean parameBean = allVideoParameMap.get(key);
            allVideoIdInteger.add((int) parameBean.getVideoId());
            allIsFinishInteger.add(parameBean.getIsFinish());
            allPlayPointInteger.add((int) parameBean.getPlayPoint());
            allChapteridInteger.add(parameBean.getChapterid());
        }
        allVideoId = TextUtils.join(",", allVideoIdInteger);
        allIsFinish = TextUtils.join(",", allIsFinishInteger);
        allPlayPoint = TextUtils.join(",", allPlayPointInteger);
        allChapterid = TextUtils.join(",", allChapteridInteger);
        allUploadurl = TextUtils.join(",", uploadurlAllList);
        allUploadurltime = TextUtils.join(",", allUploadurltimeList);

        // Each list is comma-joined in map iteration order, e.g. videos 5 (finished, 900) and 8
        // (at 120) give "5,8", "1,0" and "900,120".
        String userDriveTypeName = userInfo.getUserDriveTypeName();//用户的车型，为空时默认C1
        if (TextUtils.isEmpty(userDriveTypeName)) {
            mDriveType = "C1";
        } else {
            mDriveType = userDriveTypeName;
        }
        ReservoirUtils.setStudyVideoInfo_xm(DeviceUtils.setAllStudyVideoData(DriveSchool, DriveSchoolId, mDriveType, allChapterid, beginTime, endTime, allIsFinish, allPlayPoint, "", StudentId, UserId, allVideoId, IDNumber, allPlayerPosition + "", type + "", allUploadurl, userInfo.getUrl(), userInfo.getCert_sn(), allUploadurltime, userInfo.getInscode()), keySp);
    }

    @Override
    public void onStartFullScreenPlay() {
        isFullScreen = true;
        setLl_bar(View.GONE);
        setLeft_tv_visibility(View.GONE);
        setViewBar(View.GONE);
        ImmersionBar.with(this)
                //隐藏状态栏或导航栏或两者，须与fitsSystemWindows(boolean)同时使用
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .init();
        introduce_layout.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        isFullScreen = false;
        setStopFullScreenPlay();
        introduce_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {
        mSuperPlayerView.resetPlayer();
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {
        showFloatWindow();
    }

    /**
     * Floating mode is used only while playing; otherwise the player is reset and the screen
     * closes without the exit dialog.
     */
    private void showFloatWindow() {
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT);
        } else {
            mSuperPlayerView.resetPlayer();
            finish();
        }
    }

    @Override
    public void onStartFloatWindowPlay() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onPlayPause() {
        if (playState == 1) {//正在播放
            if (!ktCurTimeFlag) {
                endTime = DateTime.time();
                endTimeDate = DateTime.now();
            }
        }
        playState = 2;
        if (mCoursewareBean != null) {
            mCoursewareBean.setPlayPoint((int) (mSuperPlayerView.getProgress()));
        }
    }

    @Override
    public void onPlaying() {
        if (!TextUtils.isEmpty(endTime)) {
            //判断是否超过有效暂停时间(秒)
            if (DateTime.getDifference(endTimeDate, DateTime.now(), 0) > validWaitTime) {
                if (mCoursewareBean != null) {
                    mSuperPlayerView.onPause();
                    playState = 2;
                }
                //已经展示则不再展示
                if (!isShowingDialog) {
                    showStudyDialog();
                }
            } else {
                playeyBtStart();
            }
        } else {
            playeyBtStart();
        }
    }

    @Override
    public void onError(int i) {

    }

    @Override
    public void onPlayEnd() {
        // End events are ignored while stopped and counted only when getMProgress reports 100.
        if (isStop) return;
        if (mSuperPlayerView.getMProgress() == 100) {
            mSuperPlayerView.setMProgress();
        } else {
            return;
        }
        playState = 3;
        isFinish = 1;

        // After a date change the end time already set to 23:59:59 is kept.
        if (!ktCurTimeFlag) {
            endTime = DateTime.time();
            endTimeDate = DateTime.now();
        }
        addRecordInfo();
    }

    @Override
    public void onShowCacheListClick() {

    }

    /**
     * Clears the pause marker and seeks to the item's stored play point, the same point below
     * which the runnable does not count time.
     */
    private void playeyBtStart() {
        playState = 1;
        //清空结束时间
        endTime = "";
        endTimeDate = null;
        mSuperPlayerView.getmVodController().onSeekTo(mCoursewareBean.getPlayPoint());
        //隐藏加载框
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }


    /**
     * 查询当天学时规则
     */
    private void getTimingParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        getPresenter().getTimingParam(map);
    }

    /**
     * 获取 个人信息
     */
    private void getMeData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId() + "");
        map.put("packageName", "anzhixuejia");
        getPresenter().getMeData(map);
    }

    /**
     * 驾校注册
     */
    public void collegeRegistration() {
        Map<String, Object> map = new HashMap<>();
        map.put("idcard", userInfo.getIDCardNo());
        map.put("phone", userInfo.getMobilephone());
        map.put("name", userInfo.getStudenName());
        map.put("stunum", userInfo.getStuNum());
        getPresenter().collegeRegistration(map);
    }

    /**
     * 获取 课件数据
     */
    private void getStartLearningData() {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        map.put("subject", type + "");
        map.put("coursewarePlatform", userInfo.getCoursewarePlatform());
        //车型
        map.put("trainType", userInfo.getDriveTypeName());
        getPresenter().getStartLearningData(map);
    }

    //获取CC视频播放码
    public void getCCVideoCode(String courseid, String path) {
        Map<String, Object> map = new HashMap<>();
        map.put("idcard", userInfo.getIDCardNo() + "");
        map.put("courseId", courseid);
        map.put("wareId", path);
        getPresenter().getCCVideoCode(map);
    }

    /**
     * 学习记录上传
     */
    private void addStudyRecordNew() {
        allVideoIdInteger.clear();
        allIsFinishInteger.clear();
        allPlayPointInteger.clear();
        allChapteridInteger.clear();
        for (Map.Entry<Long, VideoParameBean> entry : allVideoParameMap.entrySet()) {
            Long key = entry.getKey();
            VideoParameBean parameBean = allVideoParameMap.get(key);
            allVideoIdInteger.add((int) parameBean.getVideoId());
            allIsFinishInteger.add(parameBean.getIsFinish());
            allPlayPointInteger.add((int) parameBean.getPlayPoint());
            allChapteridInteger.add(parameBean.getChapterid());
        }
        allVideoId = TextUtils.join(",", allVideoIdInteger);
        allIsFinish = TextUtils.join(",", allIsFinishInteger);
        allPlayPoint = TextUtils.join(",", allPlayPointInteger);
        allChapterid = TextUtils.join(",", allChapteridInteger);
        allUploadurl = TextUtils.join(",", uploadurlAllList);
        allUploadurltime = TextUtils.join(",", allUploadurltimeList);
        String userDriveTypeName = userInfo.getUserDriveTypeName();
        Map<String, Object> map = new HashMap<>();
        map.put("uploadurltime", allUploadurltime + "");
        map.put("userId", userInfo.getUserId() + "");
        map.put("studentId", userInfo.getStudentId() + "");
        map.put("videoId", allVideoId);
        map.put("subjectId", type);
        if (TextUtils.isEmpty(userDriveTypeName)) {
            map.put("driverType", "C1");
        } else {
            map.put("driverType", userDriveTypeName);
        }
        map.put("playPoint", allPlayPoint);
        map.put("studyTime", allPlayerPosition);
        map.put("isFinish", allIsFinish);
        map.put("chapterid", allChapterid);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("driveSchoolId", userInfo.getDriveSchoolId() + "");
        map.put("driveSchoolName", userInfo.getDriveSchoolName());
        map.put("stuNum", userInfo.getStuNum());
        map.put("uploadurl", allUploadurl + "");
        map.put("url", userInfo.getUrl());
        map.put("cert_sn", userInfo.getCert_sn());
        map.put("inscode", userInfo.getInscode());
        getPresenter().addStudyRecordNew(map);
    }

    //倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            time_layout.setVisibility(View.INVISIBLE);
            tipTextView.setText("人脸比对中...");
            diaologutils2_framelayout.setVisibility(View.VISIBLE);
            compare_face_lalyout.setVisibility(View.VISIBLE);
            ll_play_layout.setVisibility(View.GONE);
            // The photo is taken with the preview image view's current height; its result reaches
            // FaceState through the callback given to itt.start.
            itt.takePhoto(texture_view_camera_image.getHeight());
            if (timeCount != null) {
                timeCount.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            time.setText(millisUntilFinished / 1000 + "");
            time_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CallBack createView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cbs_start_study;
    }

    /**
     * System back does nothing; the screen is left through the header button, sign-out, or a
     * dialog.
     */
    @Override
    public void onBackPressed() {

    }

    //设置TextureView
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                              int width, int height) {
            itt.start(1, bean -> FaceState(bean), threshold, texture_view_camera, bean -> CamereTimerState(), texture_view_camera.getWidth(), texture_view_camera.getHeight());
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

    };

    //消息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String tag) {
        if (tag.equals("study_fragment")) {
            EventBus.getDefault().post("study_fragment");
            finish();
        }
    }

    // 每个1秒执行一次
    private final Handler handlerRecord = new Handler();
    /**
     * Each tick while playing counts one second only once progress has reached the item's stored
     * play point, e.g. at 100 s with a stored 120 s nothing is counted. It then checks the daily
     * cap, the photo schedule and the date. The tick reschedules itself after 1000 ms, even after
     * an exception, except after the cap dialog's return, which ends the loop.
     */
    private final Runnable runnableRecord = new Runnable() {
        @Override
        public void run() {
            try {
                if (playState == 1) {
                    lPlayerPosition = 0;
                    lPlayerPosition = mSuperPlayerView.getProgress();
                    if (lPlayerPosition >= startList.get(playIndex).getPlayPoint()) {
                        allPlayerPosition++;
                        allPlayerTimeShow = DateTime.timeConversion(allPlayerPosition);
                        right_tv1.setText(allPlayerTimeShow);
                        //达到当日剩余学时
                        if (allPlayerPosition >= RemainingHours) {
                            endTime = DateTime.time();
                            endTimeDate = DateTime.now();
                            mSuperPlayerView.onPause();
                            playState = 2;
                            NiftyDialogUtils.showDialog(StartStudyCBSActivity.this,
                                    "提示",
                                    "您今天已累计学习 " + MaxStudyTimeOneFour + " 学时,已完成今日学时,继续学习将无效",
                                    "退出观看",
                                    "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            isMaxStudyTimeOneFour = true;
                                            if (startList == null || startList.size() <= 0) {
                                                return;
                                            }
                                            ittStart();
                                        }
                                    },
                                    null);
                            return;
                        }
                        //按拍照次数触发拍照
                        if (isPaiZhaoFlag == 0 && !isFirstPaiZhao) {
                            isFirstPaiZhao = true;
                            toStartTakePhotos();
                        } else if (isPaiZhaoFlag == 1) {
                            if (halfwayPhotography == 1 && allPlayerPosition == halfwayPhotographyTime) {
                                toStartTakePhotos();
                            }
                        } else if (isPaiZhaoFlag == 2) {
                            if (allPlayerPosition == MinStudyTimeOneFour) {
                                toStartTakePhotos();
                            }
                        }
                        // A begin day different from today ends the session at 23:59:59 of the
                        // begin day; ktPlayer runs 500 ms later behind the "settling" overlay.
                        if (!DateTime.today().equals(sdf.format(DateTime.parse(beginTime)))) {
                            //跨天（结算当前视频已播放时长并提交学习记录）
                            ktCurTimeFlag = true;
                            endTime = StringUtil.formatDate(beginTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + " 23:59:59";
                            endTimeDate = DateTime.now();
                            mSuperPlayerView.onPause();
                            playState = 2;
                            tipTextView.setText("结算中...");
                            diaologutils2_framelayout.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    ktPlayer();
                                }
                            }, 500);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handlerRecord.postDelayed(this, 1000);
        }
    };

    /**
     * Marks the pause start and pauses before the photo, so the pause check after the comparison
     * measures from here.
     */
    private void toStartTakePhotos() {
        endTime = DateTime.time();
        endTimeDate = DateTime.now();
        mSuperPlayerView.onPause();
        playState = 2;
        ittStart();
    }
}
