/*
 * Drives the home screen of a driving-theory study app: it loads server data through the
 * presenter, shows the matching login, study-time and notice state, and sends taps on to study,
 * practice, exam and contract screens. getHomeData is the central refresh. initData,
 * pull-to-refresh, subject tabs, returning activity results and a "home_fragment" event all call
 * it. Each request answers asynchronously through success or fail, keyed by request id, and those
 * handlers often start the next step. Fields such as type, clickPosition, studyClickType and
 * mActionType carry the user's choice from a tap to the later reply that acts on it.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.BaseFragment;
import com.yc.drvingtrain.ydj.data.StudyVideoInfo;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.CityListBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.mode.bean.home.IndustryBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemBean;
import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.mode.bean.home.TzBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UserStudyTimeBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter1;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ExaminationActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.IntensiveExercisesctivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ThematicPracticeActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.BrowseActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ErrorCollectActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ExamProcessActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.IndustryActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.MyWebViewActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ProblemMoreActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudetnNewsActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyProcessActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity1;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity2;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.adapter.home.ProblemAdapter;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.StringUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.utils.dialog.DialogUtil;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;
import com.yc.drvingtrain.ydj.version.UpdateAppVersionManager;
import com.yc.drvingtrain.ydj.version.UpdateManager;
import com.yc.drvingtrain.ydj.wedget.RingProgress;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the view and the presenter callback: createView returns this, so every presenter
 * reply lands in success or fail below.
 */
public class HomeFragment extends BaseFragment<CallBack, HomePresenter1> implements CallBack {
    private TextView tv_zjml, tv_address, dropDown_tv, kemuyi_tv, kemusi_tv, video_datijiqiao_tv, shunXuLianXi_xinshou_tv;
    private TextView tv_monikaoshi, tv_zhuanxiang, tv_suijixuexi, tv_cuoti, tv_exam_tree, tv_pxlc;
    private ImageView iv_notice, iv_information, iv_notice_wd, iv_information_wd;
    private View view_titlebar, view;
    private SmartRefreshLayout smartRefresh;
    /**
     * Login flag read from shared preferences, where 1 means logged in; every other value takes
     * the logged-out branches.
     */
    private int isLogin;
    private UserInfo userInfo;
    private TextView user_name;
    /**
     * Cache key for the locally stored study record; built only when logged in, from user id, ID
     * card number and business type.
     */
    private String keySp = "";
    private StudyVideoInfo studyVideoInfo = null;
    private ProblemAdapter problemAdapter;
    /**
     * Shared, final list handed to ProblemAdapter; it is refilled in place so the adapter keeps
     * seeing the same instance.
     */
    private final List<ProblemBean.DataBean> problemList = new ArrayList<>();
    private LinearLayout kemuyi_tv_layout, kemusi_tv_layout;
    private int studyClickType = 0;
    private int mActionType = 0;
    private CityListBean cityListBean;
    private String cityId, cityName;
    private UpdateApp updateApp;
    private int carTypeInteger;
    private QuestionsIsChangeBean changeBean;
    private String urlString;
    private String fileName;
    private String urlString2;
    private String fileName2;
    private Float total;
    /**
     * Practice screen chosen before the storage permission and question check: 1 sequential, 2
     * intensive, 4 thematic, 0 none.
     */
    private int mPosition;
    private int clickPosition = 0;
    /**
     * Current subject, 1 or 4, sent with study-time, exam and practice requests and changed by the
     * tabs and by EventBus strings.
     */
    private int type = 1;
    /**
     * Audit state from the study-time reply; 1 makes the study entries show a confirm dialog
     * first.
     */
    private int auditStatus;
    /**
     * Contract result code from the contract page; 1 switches the contract dialog to the re-sign
     * message and button.
     */
    private int hTErrorCode = -1;
    /**
     * Message and positive-button text that reviewDialog shows; onActivityResult swaps them
     * between the default and re-sign texts.
     */
    private String hTErrorMessage = "";
    private String hTPButton = "";

    /**
     * Annotated views, bound by ButterKnife; problem_mRecyclerView is also assigned directly in
     * initView.
     */
    @BindView(R.id.no_login_layout)
    LinearLayout no_login_layout;
    @BindView(R.id.yes_login_layout)
    RelativeLayout yes_login_layout;
    @BindView(R.id.yes_login_no_bind_layout)
    LinearLayout yes_login_no_bind_layout;
    @BindView(R.id.ringProgress)
    RingProgress ringProgress;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.minute)
    TextView minute;
    @BindView(R.id.drive_type)
    TextView drive_type;
    @BindView(R.id.problem_mRecyclerView)
    RecyclerView problem_mRecyclerView;
    @BindView(R.id.problem_more_layout)
    LinearLayout problem_more_layout;
    //计时培训使用
    private int addAllStudyRecordNum = 0;
    private int halfwayPhotography;//半程拍照
    private int halfwayPhotographyTime;//半程拍照时间
    private int MaxStudyTimeOneFour;//最大学时
    private int MinStudyTimeOneFour;//最小学时
    private int RemainingHours;//今日所剩时长
    private int threshold;
    private int validWaitTime;//有效等待时间
    @BindView(R.id.statusInstructions_layout)
    LinearLayout statusInstructions_layout;
    @BindView(R.id.tv_statusInstructions)
    TextView tv_statusInstructions;

    /**
     * Builds the fragment with two string arguments stored under the keys "param1" and "param2".
     */
    public static HomeFragment getInstance(String param1, String param2) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must pair with the unregister in onDestroy, so both String subscribers
        // below get events only while the fragment exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(getActivity());
    }

    @Override
    public HomePresenter1 createPresenter() {
        return new HomePresenter1(getActivity());
    }

    @Override
    public void initView() {
        // Loads the stored user and login flag before views are found, because keySp needs the
        // user id and ID card number.
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        isLogin = (int) SpUtils.get(getContext(), "isLogin", 0);
        if (isLogin == 1) {
            keySp = userInfo.getUserId() + userInfo.getIDCardNo() + (userInfo.getBusitype() == null ? "" : userInfo.getBusitype());
        }
        // Default contract dialog texts; onActivityResult restores these same values when the
        // contract page returns anything but error code 1.
        hTErrorMessage = mContext.getString(R.string.user_xieyi_2);
        hTPButton = mContext.getString(R.string.go);
        tv_zjml = (TextView) $findViewById(R.id.tv_zjml);
        iv_notice_wd = (ImageView) $findViewById(R.id.iv_notice_wd);
        iv_information_wd = (ImageView) $findViewById(R.id.iv_information_wd);
        view_titlebar = $findViewById(R.id.view_titlebar);
        tv_address = (TextView) $findViewById(R.id.tv_address);
        dropDown_tv = (TextView) $findViewById(R.id.dropDown_tv);
        kemuyi_tv = (TextView) $findViewById(R.id.kemuyi_tv);
        kemusi_tv = (TextView) $findViewById(R.id.kemusi_tv);
        kemuyi_tv_layout = (LinearLayout) $findViewById(R.id.kemuyi_tv_layout);
        kemusi_tv_layout = (LinearLayout) $findViewById(R.id.kemusi_tv_layout);
        iv_notice = (ImageView) $findViewById(R.id.iv_notice);
        iv_information = (ImageView) $findViewById(R.id.iv_information);
        video_datijiqiao_tv = (TextView) $findViewById(R.id.video_datijiqiao_tv);
        shunXuLianXi_xinshou_tv = (TextView) $findViewById(R.id.shunXuLianXi_xinshou_tv);
        tv_monikaoshi = (TextView) $findViewById(R.id.tv_monikaoshi);
        tv_zhuanxiang = (TextView) $findViewById(R.id.tv_zhuanxiang);
        tv_suijixuexi = (TextView) $findViewById(R.id.tv_suijixuexi);
        tv_cuoti = (TextView) $findViewById(R.id.tv_cuoti);
        tv_exam_tree = (TextView) $findViewById(R.id.tv_exam_tree);
        // Reassigns the annotated field from the fragment view so the adapter set up in
        // initProblemView has a view to attach to.
        problem_mRecyclerView = (RecyclerView) $findViewById(R.id.problem_mRecyclerView);
        tv_pxlc = (TextView) $findViewById(R.id.tv_pxlc);
        user_name = (TextView) $findViewById(R.id.user_name);
        smartRefresh = (SmartRefreshLayout) $findViewById(R.id.smartRefresh);
        StatusBarUtil.setFullScreenWhiteLayout(view_titlebar, getActivity());
        // Starts with subject one highlighted (18 vs 15) and its tab selected, matching the
        // initial type of 1.
        setKemuTextSize(18, 15);
        setTextViewSelect(kemuyi_tv_layout);

        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the spinner at once, before the requests finish; the replies then update
                // the screen on their own.
                refreshLayout.finishRefresh();//传入false表示刷新失败
                getHomeData();
            }
        });
        initProblemView();
    }

    /**
     * Keeps a single selected tab: it clears the previous one, then toggles the new one. Tapping
     * the same tab twice still leaves it selected, because it is first cleared and then toggled
     * back on.
     */
    private void setTextViewSelect(View view1) {
        if (view != null) {
            view.setSelected(false);
        }
        view1.setSelected(!view1.isSelected());
        view = view1;
    }

    /**
     * Bigger text marks the chosen subject, for example (15, 18, 4) for subject four; it then
     * reloads everything for that subject.
     */
    private void setKemuData(float kmuyi, float kemusi, int type) {
        setKemuTextSize(kmuyi, kemusi);
        this.type = type;
        getHomeData();
    }

    private void setKemuTextSize(float kmuyi, float kemusi) {
        kemuyi_tv.setTextSize(kmuyi);
        kemusi_tv.setTextSize(kemusi);
    }

    /**
     * Full refresh. Clears cached face photos, reloads the user, sets the address or city-dropdown
     * visibility and sends the update, city, problem, industry and news requests. When logged in
     * with a cached study record, it uploads the record first and lets the upload reply draw the
     * study panel. Without a record, it clears the cache key and draws the panel and profile
     * directly.
     */
    private void getHomeData() {
        UtilsTools.deleteCacheFaceComparePhoto(getContext());
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        isLogin = (int) SpUtils.get(getContext(), "isLogin", 0);
        if (isLogin == 1) {
            // Address text comes from an earlier profile reply, so it stays hidden until the
            // profile has been loaded once.
            if (TextUtils.isEmpty(tv_address.getText().toString())) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setVisibility(View.VISIBLE);
            }
            dropDown_tv.setVisibility(View.GONE);
        } else {
            //未登录显示下拉列表
            tv_address.setVisibility(View.GONE);
            dropDown_tv.setVisibility(View.VISIBLE);
        }
        appUpdateVersion();
        getCityListData();
        getProblemData();
        getAppIndustryList();
        getAppStudentNews();
        if (isLogin == 1) {
            studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(keySp);
            // A record with an empty userId counts as absent, the same as null.
            if (studyVideoInfo == null || TextUtils.isEmpty(studyVideoInfo.getUserId())) {
                setSpUtils();
                setLoginStudyTimeLayout();
                getPersonData();
            } else {
                // The refresh upload; its reply (case 100) calls setLoginStudyTimeLayout and
                // getPersonData itself, so they are not called here.
                addStudyRecordNew2(studyVideoInfo);
            }
        } else {
            yes_login_layout.setVisibility(View.GONE);
            no_login_layout.setVisibility(View.VISIBLE);
            yes_login_no_bind_layout.setVisibility(View.GONE);
            iv_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Three panels, exactly one visible: logged out, logged in but no student bound, or bound with
     * study progress. Only the bound case requests study time for the current subject.
     */
    private void setLoginStudyTimeLayout() {
        if (isLogin == 1) {
            // Concatenating with "" compares the student id as text, so an id of 0 means no
            // student is bound and shows the binding prompt.
            if (("" + userInfo.getStudentId()).equals("0")) {
                yes_login_no_bind_layout.setVisibility(View.VISIBLE);
                yes_login_layout.setVisibility(View.GONE);
            } else {
                yes_login_no_bind_layout.setVisibility(View.GONE);
                yes_login_layout.setVisibility(View.VISIBLE);
                drive_type.setText(userInfo.getDriveTypeName());
                getUserStudyTime("" + type);
            }
            no_login_layout.setVisibility(View.GONE);
        } else {
            yes_login_layout.setVisibility(View.GONE);
            no_login_layout.setVisibility(View.VISIBLE);
            yes_login_no_bind_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests study progress for one subject; the reply (case 55) fills the ring, today's hours
     * and minutes, and auditStatus.
     */
    private void getUserStudyTime(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", "" + userInfo.getStudentId());
        map.put("drivingName", userInfo.getDriveTypeName());
        map.put("subject", type);
        getPresenter().getUserStudyTime(map);
    }

    @Override
    protected void setListener() {
        // Every click goes to this fragment's onClick, which switches on the view id.
        kemuyi_tv_layout.setOnClickListener(this);
        kemusi_tv_layout.setOnClickListener(this);
        problem_more_layout.setOnClickListener(this);
        no_login_layout.setOnClickListener(this);
        yes_login_no_bind_layout.setOnClickListener(this);
        tv_zjml.setOnClickListener(this);
        dropDown_tv.setOnClickListener(this);
        iv_notice.setOnClickListener(this);
        iv_information.setOnClickListener(this);
        tv_monikaoshi.setOnClickListener(this);
        tv_zhuanxiang.setOnClickListener(this);
        tv_suijixuexi.setOnClickListener(this);
        tv_cuoti.setOnClickListener(this);
        tv_exam_tree.setOnClickListener(this);
        video_datijiqiao_tv.setOnClickListener(this);
        shunXuLianXi_xinshou_tv.setOnClickListener(this);
        tv_pxlc.setOnClickListener(this);
    }

    /**
     * Requests the profile for the current user; the reply (case 25) runs the agreement and
     * contract checks and sets the name.
     */
    private void getHomeInfo() {
        if (userInfo != null && !userInfo.equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userInfo.getUserId());
            map.put("packageName", "anzhixuejia");
            getPresenter().getMeData(map);
        }
    }

    /**
     * Requests the city list with a fixed category key; the reply (case 32) picks the first city
     * as the default.
     */
    private void getCityListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("firstMark", "CTIYAREA");
        getPresenter().getCityList(map);
    }

    @Override
    public void initData() {
        getHomeData();
    }

    /**
     * Only for logged-in users, because it needs the driving school id; it fetches the first 10
     * notices to decide on the unread dot.
     */
    private void getAppStudentNews() {
        if (isLogin == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("driveSchoolId", "" + userInfo.getDriveSchoolId());
            map.put("page", "1");
            map.put("size", "10");
            getPresenter().getAppStudentNews(map);
        }
    }

    /**
     * Fetches the first 10 industry news items; the reply only decides whether to show the unread
     * dot.
     */
    private void getAppIndustryList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "1");
        map.put("size", "10");
        getPresenter().getAppIndustryList(map);
    }

    /**
     * Sends an empty map; the reply (case 54) replaces the contents of problemList.
     */
    private void getProblemData() {
        HashMap<String, Object> map = new HashMap<>();
        getPresenter().getTopProblem(map);
    }

    /**
     * The reply (case 16) is passed to UpdateAppVersionManager, which decides whether to prompt
     * for an update.
     */
    private void appUpdateVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", "com.yc.drvingtrain.ydj.sjz.anjia");
        getPresenter().appUpdateVersion(map);
    }

    /**
     * The click handler reads problemList by position, so it relies on the adapter and problemList
     * always holding the same items.
     */
    private void initProblemView() {
        problem_mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        problemAdapter = new ProblemAdapter(getActivity(), problemList);
        problem_mRecyclerView.setAdapter(problemAdapter);
        problemAdapter.setOnItemLayoutClickListener(new ProblemAdapter.OnItemLayoutClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", problemList.get(position).getId());
                bundle.putInt("isMore", 0);
                $startActivity(MyWebViewActivity.class, bundle);
            }
        });
    }

    /**
     * The notice icon is visible only when logged in; the profile request is sent only then.
     */
    private void getPersonData() {
        if (isLogin == 1) {
            iv_notice.setVisibility(View.VISIBLE);
            getHomeInfo();
        } else {
            iv_notice.setVisibility(View.GONE);
        }
    }

    private void studyStateDialog(String status, int type) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
        builder.setTitle(R.string.tishi);
        builder.setMessage(status);
        builder.setNegativeButton(R.string.btn_title_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.goon_play, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mActionType = type;
                studyClickType = 3;
                addStudyRecordForLocalData();
            }
        });
        builder.create().show();
    }

    /**
     * Subject tabs reset clickPosition to 0. Practice buttons set clickPosition before asking for
     * storage permission, and the question-change reply later uses it to pick the screen. Study
     * entries need a login, and auditStatus 1 routes them through a confirm dialog first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kemuyi_tv_layout://科一
                setKemuData(18, 15, 1);
                setTextViewSelect(v);
                clickPosition = 0;
                break;
            case R.id.kemusi_tv_layout://科四
                setKemuData(15, 18, 4);
                setTextViewSelect(v);
                clickPosition = 0;
                break;
            case R.id.no_login_layout:
            case R.id.yes_login_no_bind_layout://立即登录
                // The main activity is finished after starting login, so going back does not
                // return to this screen.
                $startActivity(LoginAcivity.class);
                ((MainActivity) mContext).finish();
                break;
            case R.id.tv_pxlc://培训流程
                $startActivity(StudyProcessActivity.class);
                break;
            case R.id.tv_zjml://征集目录
                if (isLogin == 1) {
                    studyClickType = 2;
                    if (auditStatus == 1) {
                        studyStateDialog(mContext.getString(R.string.audit_status), 2);
                        return;
                    }
                    addStudyRecordForLocalData();
                } else {
                    ToastDialog.loginDialog(getActivity(), "您还没有登录，请登录");
                }
                break;
            case R.id.video_datijiqiao_tv:// 答题技巧
                if (isLogin == 1) {
                    studyClickType = 1;
                    if (auditStatus == 1) {
                        studyStateDialog(mContext.getString(R.string.audit_status), 1);
                        return;
                    }
                    addStudyRecordForLocalData();
                } else {
                    ToastDialog.loginDialog(getActivity(), "您还没有登录，请登录");
                }
                break;
            case R.id.shunXuLianXi_xinshou_tv://顺序练习
                clickPosition = 1;
                setStoragePermission();
                break;
            case R.id.tv_suijixuexi://强化练习
                clickPosition = 2;
                setStoragePermission();
                break;
            case R.id.tv_zhuanxiang://专项练习
                clickPosition = 4;
                setStoragePermission();
                break;
            case R.id.tv_monikaoshi://模拟考试
                Bundle b2 = new Bundle();
                b2.putString("type", "" + type);
                // cityId comes from the default in case 32 or the dropdown choice, so it is null
                // if the city list has not arrived yet.
                b2.putString("cityAreaCode", cityId);
                startUserActivity(ExaminationActivity.class, b2);
                break;
            case R.id.tv_cuoti://易错题
                Bundle b = new Bundle();
                b.putString("type", "" + type);
                b.putString("cityAreaCode", cityId);
                startUserActivity(ErrorCollectActivity.class, b);
                break;
            case R.id.problem_more_layout://更多问题
                $startActivity(ProblemMoreActivity.class);
                break;
            case R.id.tv_exam_tree:
                $startActivity(ExamProcessActivity.class);
                break;
            case R.id.dropDown_tv:
                // Without a loaded city list there is nothing to show, so a toast appears instead
                // of the picker.
                if (cityListBean == null) {
                    ToastUtil.showLong(mContext, "暂无数据");
                    return;
                }
                // Turns each city into a name/id map for the wheel picker; the chosen id is kept
                // in cityId and saved under "cityId".
                List<Map<String, String>> mData = new ArrayList<>();
                for (CityListBean.DataBean bean : cityListBean.data) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", bean.SecondName);
                    map.put("id", bean.SecondMark);
                    mData.add(map);
                }
                DialogUtil.showWheelView(mContext, mData, "选择城市", (name, id1) -> {
                    cityId = id1;
                    cityName = name;
                    dropDown_tv.setText(cityName);
                    SpUtils.put(getActivity(), "cityId", cityId);
                });
                break;
            case R.id.iv_notice:
                $startActivity(StudetnNewsActivity.class);
                break;
            case R.id.iv_information:
                $startActivity(IndustryActivity.class);
                break;
        }
    }

    /**
     * A cached unsent study record must be uploaded before studying. If there is none, the chosen
     * action runs at once. Otherwise the upload reply (case 99) clears the cache and runs the
     * action, or offers a retry.
     */
    private void addStudyRecordForLocalData() {
        studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(keySp);
        if (studyVideoInfo == null || TextUtils.isEmpty(studyVideoInfo.getUserId())) {
            toDoAction();
        } else {
            addStudyRecordNew(studyVideoInfo);
        }
    }

    /**
     * Uploads the cached record for the before-study path. It builds the same map as
     * addStudyRecordNew2, and only the presenter method differs, which decides whether the reply
     * arrives as case 99 or 100.
     */
    private void addStudyRecordNew(StudyVideoInfo studyVideoInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", studyVideoInfo.getUserId());
        map.put("studentId", studyVideoInfo.getStudentId());
        map.put("videoId", studyVideoInfo.getVideoId());
        map.put("subjectId", studyVideoInfo.getSubjectId());
        map.put("driverType", studyVideoInfo.getDriverType());
        map.put("playPoint", studyVideoInfo.getPlayPoint());
        map.put("studyTime", studyVideoInfo.getStudyTime());
        map.put("isFinish", studyVideoInfo.getIsFinish());
        map.put("chapterid", studyVideoInfo.getChapterid());
        map.put("beginTime", studyVideoInfo.getBeginTime());
        map.put("endTime", studyVideoInfo.getEndTime());
        map.put("driveSchoolId", studyVideoInfo.getDriveSchoolId());
        map.put("driveSchoolName", studyVideoInfo.getDriveSchoolName());
        map.put("stuNum", studyVideoInfo.getStuNum());
        map.put("uploadurl", studyVideoInfo.getUploadurl());
        map.put("url", studyVideoInfo.getUrl());
        map.put("cert_sn", studyVideoInfo.getCert_sn());
        map.put("uploadurltime", studyVideoInfo.getAllUploadurltime());
        map.put("inscode", studyVideoInfo.getInscode());
        getPresenter().addStudyRecordNew(map);
    }

    /**
     * Refresh-path upload with the same fields as addStudyRecordNew; its reply is case 100.
     */
    private void addStudyRecordNew2(StudyVideoInfo studyVideoInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", studyVideoInfo.getUserId());
        map.put("studentId", studyVideoInfo.getStudentId());
        map.put("videoId", studyVideoInfo.getVideoId());
        map.put("subjectId", studyVideoInfo.getSubjectId());
        map.put("driverType", studyVideoInfo.getDriverType());
        map.put("playPoint", studyVideoInfo.getPlayPoint());
        map.put("studyTime", studyVideoInfo.getStudyTime());
        map.put("isFinish", studyVideoInfo.getIsFinish());
        map.put("chapterid", studyVideoInfo.getChapterid());
        map.put("beginTime", studyVideoInfo.getBeginTime());
        map.put("endTime", studyVideoInfo.getEndTime());
        map.put("driveSchoolId", studyVideoInfo.getDriveSchoolId());
        map.put("driveSchoolName", studyVideoInfo.getDriveSchoolName());
        map.put("stuNum", studyVideoInfo.getStuNum());
        map.put("uploadurl", studyVideoInfo.getUploadurl());
        map.put("url", studyVideoInfo.getUrl());
        map.put("cert_sn", studyVideoInfo.getCert_sn());
        map.put("uploadurltime", studyVideoInfo.getAllUploadurltime());
        map.put("inscode", studyVideoInfo.getInscode());
        getPresenter().addStudyRecordNew2(map);
    }

    /**
     * Writing null under keySp clears the cached study record, so the next check treats it as
     * absent.
     */
    private void setSpUtils() {
        ReservoirUtils.setStudyVideoInfo_xm(null, keySp);
    }

    /**
     * The reply (case 119) checks today's remaining time and then opens the timed study screen.
     */
    private void getTimingParam() {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        getPresenter().getTimingParam(map);
    }

    @Override
    public void fail(ReqTag req, String error) {
        switch (req.getReqId()) {
            // A failed refresh upload still shows the study panel and profile but keeps the cached
            // record, so the next refresh tries again.
            case 100://上传本地学时记录（首页刷新）
                setLoginStudyTimeLayout();
                getPersonData();
                break;
            case 99://上传本地学时记录（开始学习前）
                // First failure: retry calls addStudyRecordNew again. Second and later: continue
                // clears the cache and runs the action, so the unsent record is dropped.
                addAllStudyRecordNum++;
                if (addAllStudyRecordNum == 1) {
                    NiftyDialogUtils.showDialog(getContext(), "提示", "学时上传失败，请点击重新上传"
                            , "重新上传", "取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    addStudyRecordNew(studyVideoInfo);
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    NiftyDialogUtils.showDialog(getContext(), "提示", "学时上传失败，请点击继续学习"
                            , "继续学习", "取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    setSpUtils();
                                    toDoAction();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            case 32:
            case 119:
                ToastUtil.showLong(mContext, error);
                break;
        }
    }

    @Override
    public void success(ReqTag req, BaseBean result) {
        switch (req.getReqId()) {
            // The first city becomes the default and is saved. The dropdown shows it only when
            // logged out; an empty list hides the dropdown.
            case 32://城市列表
                cityListBean = (CityListBean) result;
                if (cityListBean.data != null && cityListBean.data.size() != 0) {
                    cityId = cityListBean.data.get(0).SecondMark;
                    cityName = cityListBean.data.get(0).SecondName;
                    SpUtils.put(getActivity(), "cityId", cityId);
                    if (isLogin == 0) {
                        dropDown_tv.setText(cityName);
                        tv_address.setVisibility(View.GONE);
                        dropDown_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    dropDown_tv.setVisibility(View.GONE);
                }
                break;
            case 52://行业资讯
                IndustryBean industryBean = (IndustryBean) result;
                // Stops at the first item with zero clicks; the dot is only ever shown here, never
                // hidden.
                for (IndustryBean.DataBean.ListBean bean : industryBean.getData().getList()) {
                    if (bean.getClicks() == 0) {
                        //有未读的行业资讯
                        iv_information_wd.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            case 53://学员通知
                TzBean tzBean = (TzBean) result;
                for (TzBean.DataBean.ListBean bean : tzBean.getData().getList()) {
                    if (bean.getReadSize() == 0) {
                        //有未读的通知
                        iv_notice_wd.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            case 54://常见问题
                // Clear and addAll keep the same list instance that the adapter holds, so
                // notifyDataSetChanged is enough.
                problemList.clear();
                ProblemBean problemBean = (ProblemBean) result;
                problemList.addAll(problemBean.getData());
                problemAdapter.notifyDataSetChanged();
                break;
            case 100:
                // The refresh upload succeeded, so the cache is cleared before showing the study
                // panel and profile.
                setSpUtils();
                setLoginStudyTimeLayout();
                getPersonData();
                break;
            case 99:
                //清空统计数据和缓存数据
                setSpUtils();
                toDoAction();
                break;
            case 25://获取个人信息接口
                MeFragmentBean meFragmentBean = (MeFragmentBean) result;
                String name = "";
                // Missing profile data shows a forced re-login dialog. In that case name stays
                // empty and falls back to the default below.
                if (meFragmentBean.getData() == null || meFragmentBean.getData().equals("")) {
                    AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
                    builder.setTitle(R.string.tishi);
                    builder.setMessage(R.string.timeout_relogin);
                    builder.setPositiveButton(R.string.message_relogin, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppManager.finishAllToLoginActivity(mContext);
                        }
                    });
                    builder.createSignLogin().show();
                } else {
                    name = meFragmentBean.getData().getAbbreviation();
                    SpUtils.put(getActivity(), "jssIcon", meFragmentBean.data.getIcon());
                    tv_address.setText(meFragmentBean.data.getUserAddress());
                    if (TextUtils.isEmpty(meFragmentBean.data.getUserAddress())) {
                        tv_address.setVisibility(View.GONE);
                    } else {
                        tv_address.setVisibility(View.VISIBLE);
                    }
                    dropDown_tv.setVisibility(View.GONE);
                    boolean isHave = false;
                    // Saves the fresh profile as the stored user and reloads it, so userInfo used
                    // by later dialogs matches the server.
                    ReservoirUtils.setUserInfo(meFragmentBean.data);
                    SpUtils.put(mContext, "userId", meFragmentBean.data.getUserId());
                    userInfo = ReservoirUtils.getUserInfo();
                    isUserLogin(userInfo);
                    // Handle 1 shows a forced re-login dialog and returns, skipping the contract
                    // checks and the name update.
                    if (meFragmentBean.data.getHandle() == 1) {
                        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
                        builder.setTitle(R.string.tishi);
                        builder.setMessage(R.string.timeout_relogin_check);
                        builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AppManager.finishAllToLoginActivity(mContext);
                            }
                        });
                        builder.createSignLogin().show();
                        return;
                    }
                    // Each signature entry is checked in turn: type "2" sets isHave and type "1"
                    // is stored as the sign info. The contract checks follow once, after every
                    // entry: contractSignStatus 1 or 3 returns and skips the user name update.
                    // For example, with entries [type "1", type "2"] and status 1, both entries
                    // are seen, and the method exits through setStoragePermission(2).
                    if (meFragmentBean.data.signature != null) {
                        if (meFragmentBean.data.signature.size() != 0) {
                            for (UserInfo.SignatureBean signatureBean : meFragmentBean.data.signature) {
                                if (signatureBean.type.equals("2")) {
                                    isHave = true;
                                }
                                if (signatureBean.type.equals("1")) {
                                    ReservoirUtils.setSignaInfo(signatureBean);
                                }
                            }
                            if (meFragmentBean.data.getContractSignStatus() == 1) {
                                setStoragePermission(2);
                                return;
                            }
                            if (meFragmentBean.data.getContractSignStatus() == 3) {
                                reviewingDialog(R.string.user_ht_3);
                                return;
                            }
                            // Both upload-status checks run, but only one can match. The method
                            // then goes on to the isHave check, so an upload-status dialog and the
                            // agreement request can both appear.
                            if (meFragmentBean.data.getUploadStatus() == 0) {
                                reviewingDialog(R.string.user_ht_1);
                            }
                            if (meFragmentBean.data.getUploadStatus() == 1) {
                                reviewingDialog(R.string.user_ht_2);
                            }
                        }

                    }
                    // No signature entry of type "2", including a null or empty list, leads to the
                    // storage request. Once it is granted, logoutDialog offers the user agreement.
                    if (!isHave) {
                        setStoragePermission(1);
                    }
                }
                // Falls back to the default app name when the abbreviation is empty or the profile
                // was missing.
                name = StringUtil.isEmpty(name) ? "示例驾考" : name;
                user_name.setText(name);
                break;
            case 51:
                //刷题开启 热更新
                changeBean = (QuestionsIsChangeBean) result;
                // This local fileName shadows the field that initUpdateManager fills. The question
                // file for the current subject is looked for in the external cache download
                // folder.
                String fileName = UtilsTools.getFileName(mContext, type) + ".txt";
                String downloadPathq = mContext.getExternalCacheDir().getAbsolutePath() + "/exercisesloader/Download/";
                File filef = new File(downloadPathq + "/" + fileName);
                // If the local file is missing, the model comes from getExercisesModel1, and the
                // matching change flag for car types 1 to 4 is cleared before the download prompt.
                if (!filef.exists()) {
                    carTypeInteger = UtilsTools.getExercisesModel1(mContext);
                    if (carTypeInteger == 1) {
                        SpUtils.put(mContext, "trolleyQuestionsIsChange", "");
                    }
                    if (carTypeInteger == 2) {
                        SpUtils.put(mContext, "freightTrainQuestionsIsChange", "");
                    }
                    if (carTypeInteger == 3) {
                        SpUtils.put(mContext, "passengerCarQuestionsChange", "");
                    }
                    if (carTypeInteger == 4) {
                        SpUtils.put(mContext, "motorcycleQuestionsIsChange", "");
                    }
                    initUpdateManager(carTypeInteger);
                } else {
                    // If the file exists, the model comes from comparing it with the server data.
                    // Types 1 to 4 go to the update prompt; 0 goes to nUpdateToSwitch, which opens
                    // the chosen practice screen.
                    carTypeInteger = UtilsTools.getExercisesModel(mContext, changeBean.getData());
                    initUpdateManager(carTypeInteger);
                    nUpdateToSwitch(carTypeInteger);
                }
                break;
            case 16://版本更新
                updateApp = (UpdateApp) result;
                UpdateAppVersionManager.getInstance().checkAppUpdate(mContext, false, updateApp, new UpdateAppVersionManager.OnCheckFinished() {
                    @Override
                    public void onNeedToUpdate() {
                    }
                });
                break;
            case 55://学时进度
                UserStudyTimeBean studyTimeBean = (UserStudyTimeBean) result;
                // Audit status 1 shows the notice banner and makes the study entries ask for
                // confirmation.
                auditStatus = studyTimeBean.getData().getAuditStatus();
                if (auditStatus == 1) {
                    statusInstructions_layout.setVisibility(View.VISIBLE);
                    tv_statusInstructions.setText(mContext.getString(R.string.audit_status));
                } else {
                    statusInstructions_layout.setVisibility(View.GONE);
                }
                // The label is capped at "100" while the ring gets the raw value. For example
                // 105.0 shows "100", while 42.5 shows "42.5" and 42.0 shows "42.0".
                float p = (float) studyTimeBean.getData().getStudyPercent();
                String studyPercent;
                if (p >= 100) {
                    studyPercent = "100";
                } else {
                    studyPercent = "" + p;
                }
                ringProgress.setCenterText(studyPercent);
                ringProgress.setTestTag(p);
                hour.setText("" + studyTimeBean.getData().getToDayStudyInfo().getHour());
                minute.setText("" + studyTimeBean.getData().getToDayStudyInfo().getMinute());
                break;
            case 119://计时参数
                TimingParamBean bean = (TimingParamBean) result;
                // Stores every timing value, then blocks study when today's remaining time is
                // below the minimum. For example, 20 remaining with a minimum of 30 shows the
                // limit dialog and stops there.
                if (bean != null && !bean.equals("")) {
                    halfwayPhotography = bean.getData().getHalfwayPhotography();
                    halfwayPhotographyTime = bean.getData().getHalfwayPhotographyTime();
                    MaxStudyTimeOneFour = bean.getData().getMaxStudyTimeOneFour();
                    MinStudyTimeOneFour = bean.getData().getMinStudyTimeOneFour();
                    RemainingHours = bean.getData().getRemainingHours();
                    threshold = bean.getData().getThreshold();
                    validWaitTime = bean.getData().getValidWaitTime();
                    if (RemainingHours < MinStudyTimeOneFour) {
                        NiftyDialogUtils.showDialog(getContext(), "提示", "您今天已达到当日最大学时，暂无法学习"
                                , "确定", "", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, null);
                        return;
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", type);
                    bundle2.putString("platForm", userInfo.getCoursewarePlatform());
                    bundle2.putInt("halfwayPhotography", halfwayPhotography);
                    bundle2.putInt("halfwayPhotographyTime", halfwayPhotographyTime);
                    bundle2.putInt("MaxStudyTimeOneFour", MaxStudyTimeOneFour);
                    bundle2.putInt("MinStudyTimeOneFour", MinStudyTimeOneFour);
                    bundle2.putInt("RemainingHours", RemainingHours);
                    bundle2.putInt("threshold", threshold);
                    bundle2.putInt("validWaitTime", validWaitTime);
                    bundle2.putInt("validWaitTime", validWaitTime);
                    // Tells the study screen it was opened from here.
                    bundle2.putString("intoFlag", "home_fragment");
                    startUserActivity(StartStudyCBSActivity.class, bundle2);
                } else {
                    ToastUtil.showLong(mContext, "请联系管理员！");
                }
                break;
        }
    }

    /**
     * Chooses the next step for a study entry. studyClickType 1 gets timing parameters, 2 opens
     * StudyActivity, and 3 (after the audit dialog) decides by mActionType: 1 gets timing,
     * anything else opens StudyActivity.
     */
    private void toDoAction() {
        if (studyClickType == 1) {
            getTimingParam();
        } else if (studyClickType == 2) {
            toDoStudyActivity();
        } else {
            if (mActionType == 1) {
                getTimingParam();
            } else {
                toDoStudyActivity();
            }
        }
    }

    private void toDoStudyActivity() {
        // mKemuType comes from the host MainActivity. Subjects 1, 2 and 3 are all sent as 1, other
        // values as they are; for example type 4 stays 4.
        int type = ((MainActivity) mContext).mKemuType;
        Bundle b2 = new Bundle();
        b2.putInt("mKemuType", type);
        if (this.type == 1 || this.type == 2 || this.type == 3) {
            b2.putInt("type", 1);
        } else {
            b2.putInt("type", this.type);
        }
        startUserActivity(StudyActivity.class, b2);
    }

    /**
     * The alert adds the storage label only when the storage permission is missing. The request
     * uses code 1027 and is stored on the host activity before it starts. Once granted, it asks
     * the server for question changes, whose reply continues the practice flow.
     */
    private void setStoragePermission() {
        String temp = !EasyPermission.build().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) ? "   存储权限" : "";
        PermissionAlertInfo mPermissionAlertInfo = new PermissionAlertInfo("“示例驾考”需要申请以下权限\n\n" + temp, getString(R.string.purview4));
        ((BaseActivity) mContext).easyPermission = EasyPermission.build()
                .mRequestCode(1027)
                .mAlertInfo(mPermissionAlertInfo)
                .setAutoOpenAppDetails(true)
                .mPerms(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mResult(new EasyPermissionResult() {

                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        getQuestionsIsChange();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        return super.onDismissAsk(requestCode, permissions);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                });
        ((BaseActivity) mContext).easyPermission.requestPermission();
    }

    private void getQuestionsIsChange() {
        HashMap<String, Object> map = new HashMap<>();
        getPresenter().getQuestionsIsChange(map);
    }

    /**
     * Same request as the version above, but the grant continues the account flow: 1 shows the
     * user-agreement dialog, 2 shows the contract dialog with the current hTErrorMessage and
     * hTPButton. Other values do nothing.
     */
    private void setStoragePermission(int intType) {
        String temp = !EasyPermission.build().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) ? "   存储权限" : "";
        PermissionAlertInfo mPermissionAlertInfo = new PermissionAlertInfo("“示例驾考”需要申请以下权限\n\n" + temp, getString(R.string.purview4));
        ((BaseActivity) mContext).easyPermission = EasyPermission.build()
                .mRequestCode(1027)
                .mAlertInfo(mPermissionAlertInfo)
                .setAutoOpenAppDetails(true)
                .mPerms(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mResult(new EasyPermissionResult() {

                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        if (intType == 1) {
                            logoutDialog();
                            return;
                        }
                        if (intType == 2) {
                            reviewDialog(hTErrorMessage, hTPButton);
                            return;
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        return super.onDismissAsk(requestCode, permissions);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                });
        ((BaseActivity) mContext).easyPermission.requestPermission();
    }

    /**
     * Requests the phone-state permission with its own code, 1028; every callback only calls the
     * default behaviour.
     */
    private void setReadPhoneStatePermission() {
        String temp = !EasyPermission.build().hasPermission(Manifest.permission.READ_PHONE_STATE) ? "   读取手机状态权限" : "";
        PermissionAlertInfo mPermissionAlertInfo = new PermissionAlertInfo("“示例驾考”需要申请以下权限\n\n" + temp, getString(R.string.purview4));
        ((BaseActivity) mContext).easyPermission = EasyPermission.build()
                .mRequestCode(1028)
                .mAlertInfo(mPermissionAlertInfo)
                .setAutoOpenAppDetails(true)
                .mPerms(Manifest.permission.READ_PHONE_STATE)
                .mResult(new EasyPermissionResult() {

                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        return super.onDismissAsk(requestCode, permissions);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                });
        ((BaseActivity) mContext).easyPermission.requestPermission();
    }

    /**
     * The user may return to login or open the agreement page, whose result code 102 makes
     * onActivityResult show its message and refresh.
     */
    private void logoutDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getContext());
        builder.setTitle(R.string.tishi);
        builder.setMessage(R.string.user_xieyi);
        builder.setNegativeButton(R.string.relogin, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.setPositiveButton(R.string.go, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getContext(), WebViewActivity1.class);
                Bundle b = new Bundle();
                b.putString("title", "用户使用协议");
                // Opens the URL of the first signature entry, if any. The page's result returns
                // through onActivityResult as 102.
                b.putString("url", userInfo.signature == null || userInfo.signature.isEmpty() ? "" : userInfo.signature.get(0).signature);
                b.putInt("type", 2);
                intent.putExtras(b);
                startActivityForResult(intent, 102, b);
            }
        });
        builder.create().show();
    }

    /**
     * Error text and button label come from the current contract state. The certificate serial
     * picks BrowseActivity or WebViewActivity2; both open the contract URL with type 10 and expect
     * result code 101.
     */
    private void reviewDialog(String error, String pBtn) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getContext());
        builder.setTitle(R.string.tishi);
        builder.setMessage(error);
        builder.setNegativeButton(R.string.relogin, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.setPositiveButton(pBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (userInfo.getCert_sn().equals("15BE6CD8363")) {
                    Intent intent = new Intent(getContext(), BrowseActivity.class);
                    Bundle b = new Bundle();
                    b.putString("title", "学员合同");
                    b.putString("url", userInfo.getH5Url());
                    b.putInt("type", 10);
                    intent.putExtras(b);
                    startActivityForResult(intent, 101, b);
                } else {
                    Intent intent = new Intent(getContext(), WebViewActivity2.class);
                    Bundle b = new Bundle();
                    b.putString("title", "学员合同");
                    b.putString("url", userInfo.getH5Url());
                    b.putInt("type", 10);
                    intent.putExtras(b);
                    startActivityForResult(intent, 101, b);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 审核中提示
     */
    private void reviewingDialog(int rid) {
        // The only button ends all activities and returns to login, so the user cannot stay while
        // under review.
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getContext());
        builder.setTitle(R.string.tishi);
        builder.setMessage(rid);
        builder.setPositiveButton(R.string.btn_title_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode: 102 comes from the agreement page and 101 from
        // the contract page.
        if (resultCode == 102) {
            String message = data.getStringExtra("message");
            showShortToast(message);
            getHomeData();
        }
        if (resultCode == 101) {
            // Error code 1 stores the page's message with the re-sign label. Any other code,
            // including a missing one that reads as 0, restores the default texts. The refresh
            // then reaches case 25, where contract status 1 shows reviewDialog with these texts.
            hTErrorCode = data.getIntExtra("errorcode", 0);
            if (hTErrorCode == 1) {//再次签署
                hTErrorMessage = data.getStringExtra("message");
                hTPButton = mContext.getString(R.string.rego);
            } else {//去签署
                hTErrorMessage = mContext.getString(R.string.user_xieyi_2);
                hTPButton = mContext.getString(R.string.go);
            }
            getHomeData();
        }
    }

    /**
     * For car types 1 to 4 it sets two file names (the type followed by 1 and by 4), their URLs
     * and the size, then shows the download prompt. Any other type, including 0, does nothing.
     */
    private void initUpdateManager(int type) {
        if (type == 1) {
            fileName = "11";
            urlString = changeBean.getData().getTrolley1();
            total = Float.valueOf(changeBean.getData().getTrolleyFileSize());
            fileName2 = "14";
            urlString2 = changeBean.getData().getTrolley4();
            UpdateManager.getInstance().showNoticeDialog(this.type, mContext, fileName, changeBean.getData(), type, urlString, total, fileName2, urlString2);
        }
        if (type == 2) {
            fileName = "21";
            urlString = changeBean.getData().getFreightTrain1();
            total = Float.valueOf(changeBean.getData().getFreightTrainFileSize());
            fileName2 = "24";
            urlString2 = changeBean.getData().getFreightTrain4();
            UpdateManager.getInstance().showNoticeDialog(this.type, mContext, fileName, changeBean.getData(), type, urlString, total, fileName2, urlString2);
        }

        if (type == 3) {
            fileName = "31";
            urlString = changeBean.getData().getPassengerCar1();
            total = Float.valueOf(changeBean.getData().getPassengerCarFileSize());
            fileName2 = "34";
            urlString2 = changeBean.getData().getPassengerCar4();
            UpdateManager.getInstance().showNoticeDialog(this.type, mContext, fileName, changeBean.getData(), type, urlString, total, fileName2, urlString2);
        }
        if (type == 4) {
            fileName = "41";
            urlString = changeBean.getData().getMotorcycle1();
            total = Float.valueOf(changeBean.getData().getMotorcycleFileSize());
            fileName2 = "44";
            urlString2 = changeBean.getData().getMotorcycle4();
            UpdateManager.getInstance().showNoticeDialog(this.type, mContext, fileName, changeBean.getData(), type, urlString, total, fileName2, urlString2);
        }
    }

    /**
     * Acts only when the model check returns 0. It then opens the screen chosen by clickPosition,
     * only for subjects 1 or 4. For example, clickPosition 2 with type 4 opens
     * IntensiveExercisesctivity with type "4".
     */
    private void nUpdateToSwitch(int type) {
        if (type == 0) {
            if (clickPosition == 1) {//顺序
                if (this.type == 1 || this.type == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "" + this.type);
                    bundle.putString("cityAreaCode", cityId);
                    $startActivity(ShunXuActivity.class, bundle);
                }
            }
            if (clickPosition == 2) {//强化
                if (this.type == 1 || this.type == 4) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "" + this.type);
                    bundle2.putString("cityAreaCode", cityId);
                    $startActivity(IntensiveExercisesctivity.class, bundle2);
                }
            }
            if (clickPosition == 4) {//专项
                if (this.type == 1 || this.type == 4) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("type", "" + this.type);
                    bundle3.putString("cityAreaCode", cityId);
                    $startActivity(ThematicPracticeActivity.class, bundle3);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//消息接收者的 threadMode 设置为ThreadMode.MAIN 表明的是在主线程中执行 Event 函数
    public void changeData(String data) {
        // Either marker reads the second comma-separated field: "1" sets subject 1, any other
        // value sets 4, and fewer than two fields leaves type as is. It does not refresh or change
        // the tab sizes.
        if (data.contains(EvantAction.shuxn)) {
            String[] shxn = data.split(",");
            if (shxn.length >= 2) {
                if (shxn[1].equals("1")) {
                    type = 1;
                } else {
                    type = 4;
                }
            }
        }
        if (data.contains(EvantAction.home)) {
            String[] shxn = data.split(",");
            if (shxn.length >= 2) {
                if (shxn[1].equals("1")) {
                    type = 1;
                } else {
                    type = 4;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // Only an exact "home_fragment" string reapplies the status bar layout and refreshes; both
        // subscribers receive every String event posted.
        if (event.equals("home_fragment")) {
            StatusBarUtil.setFullScreenWhiteLayout(view_titlebar, getActivity());
            getHomeData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CallBack createView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

}
