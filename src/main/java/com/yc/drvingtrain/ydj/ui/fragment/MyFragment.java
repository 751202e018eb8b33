/*
 * Shows the "me" screen: the user's avatar, name, driving type and phone, plus menu rows for scan
 * sign-in, cache clearing, logout, account deregistration, version checks and several detail
 * pages. Login state comes from the cached UserInfo and the "isLogin" flag, and onResume re-reads
 * both and switches the layout between logged-in and logged-out rows. Network work goes through
 * MyFragment_Presenter, and every reply comes back through success or fail, which pick the
 * handling by request id. A later profile reload can be set off by pull-to-refresh, the
 * "change_data_me" EventBus event or the PersonDetailActivity broadcast, each only when the user
 * is logged in. Cache clearing runs on a worker thread and reports completion through MyHandler.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.BaseFragment;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.me.MyFragment_Presenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AboutMyActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AdviceActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ExamRecoredActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.HourseQueryActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ModifyPassWordActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.NewsActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.PersonDetailActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.PrivacyXieYiActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ScanActivity;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.DeviceUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;
import com.yc.drvingtrain.ydj.utils.glide.ShowImageUtils;
import com.yc.drvingtrain.ydj.version.UpdateAppVersionManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own CallBack view: createView returns this, so the presenter delivers request
 * results to success and fail here.
 */
public class MyFragment extends BaseFragment<CallBack, MyFragment_Presenter> implements CallBack {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ll_go_login)
    LinearLayout ll_go_login;
    @BindView(R.id.rl_clean)
    RelativeLayout rl_clean;
    @BindView(R.id.rl_close)
    LinearLayout rl_close;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    @BindView(R.id.rl_opinion)
    RelativeLayout rl_opinion;
    @BindView(R.id.rl_server)
    RelativeLayout rl_server;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_updataPass)
    RelativeLayout rl_UpDataPass;
    @BindView(R.id.rl_ysxy)
    RelativeLayout rl_ysxy;
    @BindView(R.id.rl_video)
    RelativeLayout rl_Exam;
    @BindView(R.id.rl_news)
    RelativeLayout rl_news;
    @BindView(R.id.userName_tv)
    TextView userNameTv;
    @BindView(R.id.username_login_n)
    LinearLayout username_login_n;
    @BindView(R.id.username_login_y)
    LinearLayout username_login_y;
    @BindView(R.id.telephone)
    TextView telephone;
    @BindView(R.id.drive_type)
    TextView drive_type;
    @BindView(R.id.version_num)
    TextView version_num;
    @BindView(R.id.rl_version_update)
    RelativeLayout rl_version_update;
    @BindView(R.id.rl_zhuxiao)
    LinearLayout rl_zhuxiao;
    @BindView(R.id.view_titlebar)
    View view_titlebar;
    /**
     * Copy of the stored "isLogin" value, where 1 means logged in; onResume and setSpUtils update
     * it, and Event and MyReceiver read it before reloading the profile.
     */
    private int isLogin;

    @Override
    public MyFragment_Presenter createPresenter() {
        return new MyFragment_Presenter(getContext());
    }

    /**
     * Puts title and url under "param1" and "param2" in the arguments Bundle; nothing else in this
     * class reads them back.
     */
    public static MyFragment getInstance(String title, String url) {
        MyFragment sf = new MyFragment();
        Bundle args = new Bundle();
        args.putString("param1", title);
        args.putString("param2", url);
        sf.setArguments(args);
        return sf;
    }

    private Context context;
    private UserInfo userInfo;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * type and EventType hold the second and third fields of the last scanned QR text; EventType
     * is also parsed into loginFlag.
     */
    private String type, EventType;
    private String Devnum;
    private String UID;
    private String userImage;
    private String StudentId;
    private MeFragmentBean meFragmentBean;
    private UpdateApp updateApp;
    private String carType="";
    /**
     * Per-user key for the stored study video info, built in initView and used by clearSpData to
     * wipe that entry.
     */
    private String keySp="";

    private MyReceiver myReceiver;
    private MyHandler myHandler;



    @Override
    public void initView() {
        // Registered for the Event subscriber; onDestroy unregisters it, so each initView must be
        // paired with a destroy.
        EventBus.getDefault().register(this);

        setStatusBarHeight();
        showTransparentBarStyleLayout();

        userInfo = ReservoirUtils.getUserInfo();
        //判断是否登录
        isUserLogin(userInfo);
        carType = UtilsTools.getCarType(mContext);
        // This local shadows the isLogin field, and the refresh listener below captures this local
        // value.
        int isLogin = (Integer) SpUtils.get(mContext, "isLogin", 0);

        if (isLogin == 1) {
            // Key is user id, ID card number and business type joined as text, with a null
            // business type turned into an empty string; for example user 12, ID "X" and a null
            // type give "12X".
            keySp=userInfo.getUserId()+userInfo.getIDCardNo()+(userInfo.getBusitype()==null?"":userInfo.getBusitype());
            if (TextUtils.isEmpty(userInfo.getCustomerServicePhone())) {
                rl_server.setVisibility(View.GONE);
            } else {
                rl_server.setVisibility(View.VISIBLE);
            }

            // The deregister row is shown only when the stored mobile number equals this fixed
            // number; for any other number, or an empty one, it stays hidden.
            if (!TextUtils.isEmpty(userInfo.getMobilephone())&&userInfo.getMobilephone().equals("13000000000"))
            {
                rl_zhuxiao.setVisibility(View.VISIBLE);

            }else {
                rl_zhuxiao.setVisibility(View.GONE);
            }

            telephone.setText(userInfo.getMobilephone());
        }

        rl_zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuxiaoDialog();
            }
        });

        //客服电话
        if (TextUtils.isEmpty(userInfo.getCustomerServicePhone())) {
            rl_server.setVisibility(View.GONE);
        } else {
            rl_server.setVisibility(View.VISIBLE);

        }

        // context must be set before the version label, receiver registration and the cleanup
        // thread, all of which use it.
        context = getActivity();
        myHandler = new MyHandler(this);//新建一个内部的handler

        version_num.setText("V" + DeviceUtils.getVersionName(context));

        // Listens for PersonDetailActivity.SEND_BROADCAST so MyReceiver can reload the profile
        // after the detail screen reports a change; the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PersonDetailActivity.SEND_BROADCAST);
        myReceiver = new MyReceiver();
        context.registerReceiver(myReceiver, intentFilter);

        smartRefresh.setEnableLoadMore(false);
        // The refresh spinner is stopped at once, and the data reload runs only when the login
        // value read at the start of initView was 1.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                if (isLogin == 1) {
                    getMeData();
                }
            }
        });
    }

    /**
     * 设置titleView的高度然后显示titleView
     * 直接将titleView顶到手机信号的那一栏
     */
    public void setStatusBarHeight() {
        // The cast requires view_titlebar's parent to be a FrameLayout; with another parent it
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_titlebar.getLayoutParams();
        params.height = getStatusBarHeight();
        view_titlebar.setLayoutParams(params);
        view_titlebar.setVisibility(View.VISIBLE);
    }

    /**
     * 透状态栏布局
     */
    public void showTransparentBarStyleLayout() {
        ((BaseActivity) mContext).setLl_bar(View.GONE);
        // Hides the activity's own bar and draws a transparent status bar with light icons, so the
        // title view sized in setStatusBarHeight fills that area.
        ImmersionBar.with((BaseActivity) mContext)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * 这个方法是获取手机信号栏的高度用的
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the system "status_bar_height" dimension by name; if it is absent the id is 0
        // and the method returns 0, which gives the title view zero height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 账号注销提醒
     */
    private void zhuxiaoDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
        builder.setTitle(R.string.zhuxiao_back);
        builder.setMessage(R.string.zhuxiao_tint);
        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored data is cleared first, then the deregister flag is written, so it
                        // stays. After that, every activity is closed back to the login screen.
                        SpUtils.clearData(getActivity());
                        SpUtils.put(context, "isZhuXiao", 1);
                        dialog.dismiss();
                        AppManager.finishAllToLoginActivity(getActivity());
                    }
                });
        builder.create().show();
    }

    /**
     * 获取我的模块数据
     */
    private void getMeData() {
        // Sends the user id and a fixed package name to the presenter; the reply comes back to
        // success under request id 25, where the profile is stored and shown.
        if (userInfo != null && !userInfo.equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userInfo.getUserId());
            map.put("packageName", "anzhixuejia");
            getPresenter().getMeData(map);
        }
    }

    @Override
    protected void setListener() {
        rl_ysxy.setOnClickListener(this);
        username_login_n.setOnClickListener(this);
        rl_UpDataPass.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        iv_head.setOnClickListener(this);//个人中心
        rl_search.setOnClickListener(this);//学时查询
        rl_setting.setOnClickListener(this);//设置
        rl_about.setOnClickListener(this);//关于
        rl_opinion.setOnClickListener(this);//意见反馈
        rl_server.setOnClickListener(this);//客服电话
        rl_clean.setOnClickListener(this);//清理缓存
        rl_close.setOnClickListener(this);//退出登录
        ll_go_login.setOnClickListener(this);//登录
        rl_Exam.setOnClickListener(this);
        rl_version_update.setOnClickListener(this);
        // The scan row is not a bound field, so it is looked up directly here; its clicks go to
        // the rl_scan case of onClick.
        $findViewById(R.id.rl_scan).setOnClickListener(this);//扫码签到
    }

    /**
     * 版本更新
     */
    private void appUpdateVersion() {
        Map<String, Object> map = new HashMap<>();
        // The package name sent is a fixed string, and the presenter's reply comes back to success
        // under id 16.
        map.put("packageName", "com.yc.drvingtrain.ydj.sjz.anjia");
        getPresenter().appUpdateVersion(map);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ysxy: //隐私协议
                $startActivity(PrivacyXieYiActivity.class);
                break;
            case R.id.rl_news:  //消息
                startUserActivity(NewsActivity.class, null);
                break;
            case R.id.rl_scan:  //扫码签到，结果回到 onActivityResult
                // Login is checked against freshly loaded UserInfo; the scanner is started with
                // request code 101, but onActivityResult matches the result code 101, not the
                // request code.
                if (isUserLogin(ReservoirUtils.getUserInfo())) {
                    startActivityForResult(new Intent(mContext, ScanActivity.class), 101);
                } else {
                    ToastDialog.loginDialog(getActivity(), "您还没有登录，请登录");
                }
                break;
            case R.id.rl_about:   //关于
                $startActivity(AboutMyActivity.class);
                break;
            case R.id.rl_opinion://意见反馈
                startUserActivity(AdviceActivity.class, null);
                break;
            case R.id.rl_server: //联系客服
                // ACTION_DIAL only opens the dialer with the service number filled in, and nothing
                // is called until the user confirms there.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.getCustomerServicePhone()));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
                break;
            case R.id.rl_search: //学时查询
                startUserActivity(HourseQueryActivity.class, null);
                break;
            case R.id.iv_head://个人中心
                startUserActivity(PersonDetailActivity.class, null);
                break;
            case R.id.rl_clean:  //清除缓存
                cleanThreadDialog();

                break;
            case R.id.rl_close: //退出登录
                logoutDialog();
                break;
            // All three login entries open the login screen and then close MainActivity, so going
            // back does not return to this fragment.
            case R.id.no_login_layout:
            case R.id.ll_go_login:  //去登录
            case R.id.username_login_n:
                $startActivity(LoginAcivity.class);
                ((MainActivity) context).finish();
                break;
            case R.id.yes_login_no_bind_layout: //您已登录，请绑定
                $startActivity(LoginAcivity.class);
                ((MainActivity) mContext).finish();
                break;
            case R.id.rl_updataPass: //修改密码
                startUserActivity(ModifyPassWordActivity.class, null);
                break;
            case R.id.rl_video:  //我的考试
                startUserActivity(ExamRecoredActivity.class, null);
                break;
            case R.id.rl_version_update: //版本更新
                appUpdateVersion();
                break;
            default:
                break;
        }

    }

    //清理时弹出的dialog
    private void cleanThreadDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
        builder.setTitle(R.string.menu_clean);
        builder.setMessage(R.string.clear_sp_tint);
        builder.setNegativeButton(R.string.btn_title_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.btn_title_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // The cleanup runs off the main thread because it deletes folders and
                        // rewrites many stored values; its result reaches the UI only through
                        // myHandler.
                        new Thread(new cleanThread()).start();

                    }
                });
        builder.create().show();

    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Each case matches a presenter request id: 25 is the profile, 16 the version check, and
        // 33 and 32 are the two steps of the scan sign-in.
        switch (reqTag.getReqId()) {
            case 25: //我的 模块的列表信息
                meFragmentBean = (MeFragmentBean) baseBean;
                //判断data有没有参数
                if (meFragmentBean.getData() == null || meFragmentBean.getData().equals("")) {
                    AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
                    builder.setTitle(R.string.tishi);
                    builder.setMessage(R.string.timeout_relogin);
                    builder.setPositiveButton(R.string.message_relogin,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    AppManager.finishAllToLoginActivity(mContext);
                                }
                            });
                    builder.createSignLogin().show();
                    return;
                }
                //handle 为 1 时需重新登录
                if (meFragmentBean.data.getHandle() == 1)
                {
                    AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
                    builder.setTitle(R.string.tishi);
                    builder.setMessage(R.string.timeout_relogin_check);
                    builder.setPositiveButton(R.string.recall_privacy_y,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                    AppManager.finishAllToLoginActivity(mContext);

                                }
                            });
                    builder.createSignLogin().show();
                    return;
                }
                //保存用户数据
                ReservoirUtils.setUserInfo(meFragmentBean.data);
                SpUtils.put(mContext, "userId", meFragmentBean.data.getUserId());
                drive_type.setText(meFragmentBean.data.getDriveTypeName());
                String imagePhoto = meFragmentBean.data.getUserPic(); //图片路径
                if (TextUtils.isEmpty(meFragmentBean.data.getCustomerServicePhone())) {
                    rl_server.setVisibility(View.GONE);
                } else {
                    rl_server.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(imagePhoto)) {
                    iv_head.setImageResource(R.drawable.head_icn0);
                } else {
                    ShowImageUtils.showImageViewToCircle(getActivity().getApplication(), R.drawable.head_icn0, imagePhoto, iv_head);
                }
                //身份证号是否为空
                if (meFragmentBean.data.getIDCardNo() == null || meFragmentBean.data.getIDCardNo().equals("")) {
                    userNameTv.setText(meFragmentBean.data.getUserName() != null ? meFragmentBean.data.getUserName() : "");

                } else {  //判断是否有学员Id
                    if (meFragmentBean.data.getStudentId() == 0) {
                        userNameTv.setText(meFragmentBean.data.getRealName() != null ? meFragmentBean.data.getRealName() : "");

                    } else {
                        userNameTv.setText(meFragmentBean.data.getStudenName() != null ? meFragmentBean.data.getStudenName() : ""); //学员姓名

                    }
                }

                //判断是否有IDCardNo参数，学时查询标签是否显示
                if (TextUtils.isEmpty(meFragmentBean.data.getIDCardNo())) {
                    rl_search.setVisibility(View.GONE);
                } else {
                    rl_search.setVisibility(View.VISIBLE);
                }
                break;
            case 16: //版本更新
                updateApp = (UpdateApp) baseBean;
                // The update manager decides whether to prompt and what the prompt does; the
                // onNeedToUpdate callback given here does nothing.
                UpdateAppVersionManager.getInstance().checkAppUpdate(mContext, true, updateApp, new UpdateAppVersionManager.OnCheckFinished() {
                    @Override
                    public void onNeedToUpdate() {

                    }
                });

                break;
            case 33:

                String message = baseBean.message;

                // For example, with EventType "1" (loginFlag 1), a non-empty message shows
                // "already logged in" and an empty one submits the scan; for any other flag it is
                // the reverse, so a non-empty message submits and an empty one shows that the
                // login info is empty.
                if (loginFlag == 1) {
                    if (message!=null&&!message.equals("")&&message.length()>0)
                    {
                        ToastUtil.showLong(getActivity(), "学员已登录不能重复登录");
                    }else {

                        SubmitScanInfo(Devnum, EventType, UID);
                    }
                } else {
                    if (message!=null&&!message.equals("")&&message.length()>0)
                    {
                        SubmitScanInfo(Devnum, EventType, UID);

                    }else {

                        ToastUtil.showLong(getActivity(), "该学员登录信息为空，不能登出");

                    }

                }
                break;
            case 32:
                ToastUtil.showLong(getContext(), "扫码成功");
                // UID is cleared after a confirmed sign-in, and in fail as well, so a UID from one
                // QR code is never sent with a later scan that has no fourth field.
                UID = null;
                break;
        }

    }

    @Override
    public void fail(ReqTag reqTag, String message) {
        switch (reqTag.getReqId()) {
            // Only failures of request 32 get a toast with the server message; failures of the
            // other requests are not shown.
            case 32:
                UID = null;
                ToastUtil.showLong(getContext(), message);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // Only the "change_data_me" event is handled; it reapplies the transparent bar layout and
        // reloads the profile when the isLogin field is 1.
        if (event.equals("change_data_me")) {

            setStatusBarHeight();
            showTransparentBarStyleLayout();


            if (isLogin == 1) {
                getMeData();
            }
        }
    }

    @Override
    public CallBack createView() {
        return this;
    }


    /**
     * Cleanup job started by cleanThreadDialog: it shows a loading dialog, waits one second,
     * clears data through setSpUtils, then messages myHandler.
     */
    private class cleanThread implements Runnable {
        public cleanThread() {
        }
        @Override
        public void run() {

            HttpUiTips.showDialog(context, context.getResources().getString(R.string.loading));

            try {
                // The one-second pause keeps the loading dialog visible before the cleanup; an
                // interrupt only prints the stack trace and the cleanup still runs.
                Thread.sleep(1000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            isClean = setSpUtils();

            if (isClean) {

                // setSpUtils returns true on every path that finishes, so message 1 is sent after
                // each completed cleanup and MyHandler closes the loading dialog.
                myHandler.sendEmptyMessage(1);
            }
        }
    }

    //清除完成后提示的handler
    private static class MyHandler extends Handler {
        /**
         * Holding the fragment weakly lets it be collected while a message is pending;
         * handleMessage then skips its work once the reference is gone.
         */
        private final WeakReference<MyFragment> mfragment;

        public MyHandler(MyFragment fragment) {
            mfragment = new WeakReference<>(fragment);

        }

        @Override
        public void handleMessage(Message msg) {
            MyFragment fragment=mfragment.get();
            super.handleMessage(msg);
            if (fragment != null) {
                switch (msg.what) {
                    case 1:
                        HttpUiTips.dismissDialog(mfragment.get().context);
                        ToastUtil.showLong(mfragment.get().context, "清除成功");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private boolean isClean = false;

    //清除
    private void clearSpData() {

        // Writes null under keySp, removing the stored study video info of the user whose key was
        // built in initView.
        ReservoirUtils.setStudyVideoInfo_xm(null,keySp);

    }


    /**
     * Resets cached practice data for the current user, city and car type: the face-compare
     * photos, the video info, the download and question-bank folders, the question-change flags,
     * the counters and the wrong and collected question lists.
     */
    private boolean setSpUtils() {

        UtilsTools.deleteCacheFaceComparePhoto(getContext());

        // isLogin is re-read so the video info is cleared only for a logged-in user, and the field
        // also picks up the current value for later reloads.
        isLogin = (int) SpUtils.get(getContext(), "isLogin", 0);
        if (isLogin == 1) {
            //清除视频缓存信息
            clearSpData();

        }

        //删除下载目录里的文件
        UtilsTools.deleteFolderFile(mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "exercisesloader" + File.separator + Environment.DIRECTORY_DOWNLOADS + "/", true);


        //清除题库的json文件

        UtilsTools.deleteFolderFile(mContext.getExternalCacheDir().getAbsolutePath() + "/exercisesloader/json/" + userInfo.getUserId() + "/", true);


        // These four question-change flags are reset to empty strings, not removed.
        SpUtils.put(context, "freightTrainQuestionsIsChange", "");
        SpUtils.put(context, "motorcycleQuestionsIsChange", "");
        SpUtils.put(context, "passengerCarQuestionsChange", "");
        SpUtils.put(context, "trolleyQuestionsIsChange", "");

        // Counter keys are user id, a fixed name, city id and car type joined as text, so only
        // entries of the current city and car type are reset.
        String cityId = (String) SpUtils.get(context, "cityId", "");
        String car_type = UtilsTools.getCarType(context);
        int userId = userInfo.getUserId();

        // For example, user 7 with city id "3" gives keys that start with "7rightNumKe43" and then
        // the car type text; the two "counts" keys have no user id.
        SpUtils.put(context, userId + "rightNumKe4" + cityId + car_type, 0);
        SpUtils.put(context, userId + "rightNumKe1" + cityId + car_type, 0);
        SpUtils.put(context, userId + "errorNumKe4" + cityId + car_type, 0);
        SpUtils.put(context, userId + "errorNumKe1" + cityId + car_type, 0);
        SpUtils.put(context, "counts4" + cityId + car_type, 0);
        SpUtils.put(context, "counts" + cityId + car_type, 0);
        SpUtils.put(context, userId + "positionRecored" + cityId + car_type, 0);
        SpUtils.put(context, userId + "position" + cityId + car_type, 0);


        //清除科目一的错题
        ReservoirUtils.setWrongRightInfo("1" + cityId + car_type + "SP_WRONG_RIGHT_" + userId, null);//这是错题模块用来存错题的sp
        // Each subject's wrong and collected lists use keys that start with the subject number
        // ("1" here, "4" below) and end with the user id, and writing null clears them.
        ReservoirUtils.setCollectedInfo("1" + cityId + car_type + "SP_COLLECTED_" + userId, null);   //这是收藏模块用来存收藏题的sp

        //清除科目四的错题
        ReservoirUtils.setWrongRightInfo("4" + cityId + car_type + "SP_WRONG_RIGHT_" + userId, null);//这是错题模块用来存错题的sp
        ReservoirUtils.setCollectedInfo("4" + cityId + car_type + "SP_COLLECTED_" + userId, null);//这是收藏模块用来存收藏题的sp

        // Always returns true, and cleanThread checks this result before it messages the handler.
        return true;
    }


    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reloads the profile on the PersonDetailActivity broadcast only when the isLogin
            // field is 1.
            if (isLogin == 1) {
                getMeData();
            }
        }
    }

    private void logoutDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
        builder.setTitle(R.string.menu_back);
        builder.setMessage(R.string.logout_tint3);
        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Logging out only closes all screens back to login; unlike deregistering,
                        // it clears no stored data and sets no flag.
                        AppManager.finishAllToLoginActivity(getActivity());
                    }
                });
        builder.create().show();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_me;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A scan result is recognized by result code 101; the text under "resultString" must hold
        // at least three ';'-separated fields.
        if (resultCode == 101) {    //扫码登录
            Bundle bundle = data.getExtras();
            String resultString = bundle.getString("resultString");

            // For example "1234567890123456;2;1;abc" has four fields: device number, person type
            // "2", event type "1" and UID "abc", and it passes every check below.
            if (resultString.split(";").length < 3) {
                dialog("请扫描正确的二维码");
                return;
            }
            String result[] = resultString.split(";"); // 分割字符串


            Devnum = result[0];// 得到终端编号
            type = result[1]; //人员类型，1 为学员
            EventType = result[2]; //事件类型
            try {
                // A non-numeric event type rejects the code; the parsed number becomes loginFlag,
                // which success case 33 uses.
                loginFlag = Integer.parseInt(EventType);
            } catch (NumberFormatException e) {
                dialog("请扫描正确的二维码");
                return;
            }
            // Device numbers shorter than 16 characters are rejected.
            if (Devnum.length() < 16) {
                ToastUtil.showLong(getActivity(), "终端编号不正确");
                return;
            }
            // Person type "1" is rejected with a message addressed to students, so only other
            // types go on.
            if (type.equals("1")) {
                dialog("您是学员，请扫描正确的二维码");
                return;
            }
            // The fourth field is optional; when it is absent, UID keeps its current value, which
            // is null after any earlier sign-in finished.
            if (result.length > 3) {
                UID = resultString.split(";")[3];
            }

            selectYiChen();//查询打卡记录

        }

    }

    private int loginFlag;

    private void selectYiChen() {

        SearchScanInfo();
    }

    /**
     * 提交扫码数据
     */
    private void SubmitScanInfo(String equn, String eventType, String UID) {

        // Builds the sign-in request from the cached student number and the scanned values, with
        // Type fixed to "2"; UID is added only when it is not null.
        String stuNum = userInfo.getStuNum();
        Map<String, Object> map = new HashMap<>();

        map.put("ObjectNum", stuNum);
        map.put("Devnum", equn);
        map.put("Type", "2");
        map.put("EventType", eventType);

        if (UID != null) {

            map.put("UID", UID);
        }


        getPresenter().SigninConfirm(map);
    }

    /**
     * 查询打卡记录
     */
    private void SearchScanInfo() {
        // Queries sign records by the cached student number; success case 33 then decides from
        // loginFlag and the reply message whether to call SubmitScanInfo.
        String stuNum = userInfo.getStuNum();
        Map<String, Object> map = new HashMap<>();
        map.put("pattern", stuNum);

        getPresenter().selectSignRecord(map);

    }


    @Override
    public void onResume() {
        super.onResume();
        //判断返回后的头像
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        // Login state is re-read on every resume so the rows below match the latest login or
        // logout.
        isLogin = (int) SpUtils.get(context, "isLogin", 0);

        //客服电话
        if (TextUtils.isEmpty(userInfo.getCustomerServicePhone())) {
            rl_server.setVisibility(View.GONE);
        } else {
            rl_server.setVisibility(View.VISIBLE);
        }

        // Logged in: show the avatar (or the default icon when there is no picture), the logout
        // row and the logged-in name block, and hide both login entries; logged out: the reverse.
        if (isLogin == 1) {
            userImage = userInfo.getUserPic();
            StudentId = userInfo.getStudentId() + "";
            userInfo.getIDCardNo();

            if (TextUtils.isEmpty(userImage)) {
                iv_head.setImageResource(R.drawable.head_icn0);
            } else {
                ShowImageUtils.showImageViewToCircle(getActivity().getApplication(), R.drawable.head_icn0, userImage, iv_head);
            }
            rl_close.setVisibility(View.VISIBLE);
            ll_go_login.setVisibility(View.GONE);
            username_login_n.setVisibility(View.GONE);
            username_login_y.setVisibility(View.VISIBLE);
        } else {
            rl_close.setVisibility(View.GONE);
            ll_go_login.setVisibility(View.VISIBLE);
            username_login_n.setVisibility(View.VISIBLE);
            username_login_y.setVisibility(View.GONE);

        }
        // The profile is requested on each resume while logged in, so the name, driving type and
        // avatar come from the server and not only from the cache.
        if (isLogin == 1) {
            getMeData();
        }
    }

    //对话框
    private void dialog(String str) {
        // Non-cancelable notice used for rejected QR codes; its confirm button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示");
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initView and the EventBus subscription, so no
        // broadcast or event reaches the destroyed fragment.
        if (myReceiver != null)
            getActivity().unregisterReceiver(myReceiver);
        EventBus.getDefault().unregister(this);
    }
}
