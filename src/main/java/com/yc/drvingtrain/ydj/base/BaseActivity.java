/*
 * Builds screens on one shared frame. onCreate inflates a common title-bar layout, pours the
 * subclass layout into its content area and attaches the presenter, then runs initView,
 * setListener and initData in that order. The title-bar helpers restyle that bar and the status
 * bar through ImmersionBar. The answer-record helpers keep right, wrong and collected question ids
 * in lists that getReservoirData loads and the mark methods then change in place. The media
 * helpers start and stop video on AnimalReadFragment pages as the pager moves.
 */
package com.yc.drvingtrain.ydj.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.home.WrongRightListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AnimalReadFragment;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;
import com.yc.drvingtrain.ydj.wedget.ReaderViewPager;
import com.zyq.easypermission.EasyPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 页面基类：标题栏包住 getLayout() 的内容；创建 presenter 并交给它 createView()，
 * 然后依次 initView、setListener、initData。也放着三个练习页共用的答题记录和媒体处理。
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends FragmentActivity implements View.OnClickListener {
    /**
     * Set to the activity itself in onCreate, so BaseFragment.host() can cast it back to
     * BaseActivity.
     */
    protected Context mContext;
    /**
     * Subclasses create this when they ask for permissions; onRequestPermissionsResult hands
     * results to it only when it is non-null.
     */
    public EasyPermission easyPermission;
    /**
     * Stays null when createPresenter returns null, and then no view is attached.
     */
    private P presenter;

    /**
     * The title-bar views below are looked up in onCreate before any subclass hook runs, so they
     * are non-null from initView on.
     */
    protected View view_bar;
    protected RelativeLayout ll_bar;
    protected LinearLayout baseleft_tv_layout;
    protected TextView left_tv;
    protected TextView cent_tv;
    protected LinearLayout exam_layout;
    protected TextView right_tv1;

    // 练习记录：答对、答错、收藏的题（getReservoirData 填充）
    protected WrongRightListBean wrongRightListBean = new WrongRightListBean();
    /**
     * After getReservoirData runs, rightLists and wrongLists are the lists inside
     * wrongRightListBean itself, so marking a question also changes that bean.
     */
    protected List<WrongRightListBean.RightListsBean> rightLists = new ArrayList<>();
    protected List<WrongRightListBean.WrongListsBean> wrongLists = new ArrayList<>();
    protected List<Integer> collectedLists = new ArrayList<>();
    /**
     * Points at the same list as collectedLists; getReservoirData reassigns both together so they
     * stay one list.
     */
    protected List<Integer> collectedListBean = collectedLists;

    /**
     * Layout resource that is inflated into base_content, below the title bar.
     */
    public abstract int getLayout();

    /**
     * May return null for a screen with no presenter; createView is then never called.
     */
    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    public abstract void widgetClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered here and removed in onDestroy, so AppManager holds only screens that have not
        // been destroyed.
        AppManager.addActivity(this);
        // The base frame goes in first, because the title-bar lookups and the content inflate
        // below need its views.
        setContentView(R.layout.activity_base);
        view_bar = findViewById(R.id.view_bar);
        ll_bar = findViewById(R.id.ll_bar);
        baseleft_tv_layout = findViewById(R.id.baseleft_tv_layout);
        left_tv = findViewById(R.id.left_tv);
        cent_tv = findViewById(R.id.cent_tv);
        exam_layout = findViewById(R.id.exam_layout);
        right_tv1 = findViewById(R.id.right_tv1);
        // Tapping the left title area closes the screen.
        baseleft_tv_layout.setOnClickListener(v -> finish());
        // With attachToRoot set to true, the subclass layout is added straight into the
        // base_content FrameLayout.
        LayoutInflater.from(this).inflate(getLayout(), (FrameLayout) findViewById(R.id.base_content), true);
        // The presenter is built and attached before initView, so initView, setListener and
        // initData can already call getPresenter.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        // Subclasses register this activity as the click listener and handle every click in
        // widgetClick.
        widgetClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (easyPermission != null) {
            easyPermission.handleResult(requestCode, permissions, grantResults);
        }
    }

    // ---------------- 标题栏 ----------------

    public void setTitle(String title) {
        // This String overload writes the title-bar text; Activity.setTitle(CharSequence), called
        // with a non-String argument, still sets only the window title and not cent_tv.
        cent_tv.setText(title);
    }

    public void setTitleBlack(String title) {
        cent_tv.setText(title);
        cent_tv.setTextColor(Color.BLACK);
    }

    public void setLeft_tv_visibility(int visibility) {
        baseleft_tv_layout.setVisibility(visibility);
    }

    public void setCent_tv_visibility(int visibility) {
        cent_tv.setVisibility(visibility);
    }

    public void setLl_bar(int visibility) {
        ll_bar.setVisibility(visibility);
    }

    public void setViewBar(int visibility) {
        view_bar.setVisibility(visibility);
    }

    /** 蓝色标题栏，白字 */
    public void setBlueBarLayout() {
        // The bar background and statusBarColor use the same color resource, so they match;
        // statusBarDarkFont(false) keeps the status icons light on blue.
        ll_bar.setBackgroundResource(R.color.color_4CA5FD);
        cent_tv.setTextColor(Color.WHITE);
        left_tv.setTextColor(Color.WHITE);
        ImmersionBar.with(this).statusBarColor(R.color.color_4CA5FD).statusBarDarkFont(false).init();
    }

    /** 白色标题栏，黑字，状态栏深色字 */
    public void showWhiteBarStyleLayout(Activity activity) {
        ll_bar.setBackgroundColor(Color.WHITE);
        cent_tv.setTextColor(Color.BLACK);
        left_tv.setTextColor(Color.BLACK);
        // ImmersionBar is given the activity that is passed in rather than this, so the caller
        // picks whose status bar gets styled.
        ImmersionBar.with(activity).statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
    }

    /** 视频页的白色标题栏，右边显示学习时长 */
    public void showWhiteBarStyleLayoutWithRight(Activity activity) {
        showWhiteBarStyleLayout(activity);
        right_tv1.setVisibility(View.VISIBLE);
    }

    /** 退出全屏播放：恢复标题栏和状态栏 */
    public void setStopFullScreenPlay() {
        setLl_bar(View.VISIBLE);
        setLeft_tv_visibility(View.VISIBLE);
        setViewBar(View.VISIBLE);
        // FLAG_SHOW_BAR brings the system bars back, and fitsSystemWindows keeps the content below
        // them.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true).init();
    }

    /** 右边的文字，由页面重写 */
    protected void setRight_tv1() {
    }

    // ---------------- 登录、跳转、提示 ----------------

    /** 登录标记和本地用户都在才算登录；否则把标记清为未登录 */
    public boolean isUserLogin(UserInfo userInfo) {
        // The stored flag must be an int. For example, flag 1 with userId 42 gives true, while
        // flag 1 with userId 0 or a null user gives false.
        boolean login = (int) SpUtils.get(this, "isLogin", 0) == 1 && userInfo != null && userInfo.getUserId() != 0;
        if (!login) {
            // A failed check resets the flag, so later calls return false until something stores 1
            // again.
            SpUtils.put(this, "isLogin", 0);
        }
        return login;
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void $startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void $startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** 登录用户打开页面，游客提示登录 */
    public void startUserActivity(Class<?> cls, Bundle bundle) {
        // The saved user is read on every call. isUserLogin may also clear the login flag here.
        if (isUserLogin(ReservoirUtils.getUserInfo())) {
            $startActivity(cls, bundle);
        } else {
            ToastDialog.loginDialog(this, "您还没有登录，请登录");
        }
    }

    // ---------------- 练习记录 ----------------

    /** 题库的本地副本目录（每个用户一份） */
    public File getCourseFilePath(String userId) {
        // For example, userId "7" gives the folder exercisesloader/json/7 under the external
        // cache; the File object is only built, and nothing is created on disk.
        return new File(getExternalCacheDir(), "exercisesloader/json/" + userId + "/");
    }

    /** 读出 prefix 下保存的答对、答错和收藏记录 */
    public void getReservoirData(String prefix) {
        // Needs a saved user. The user id is part of both storage keys, so each user's records are
        // kept apart.
        int userId = ReservoirUtils.getUserInfo().getUserId();
        // For example, prefix "k1_" and user 7 read the key "k1_SP_WRONG_RIGHT_7"; the same prefix
        // selects the matching collected key below.
        WrongRightListBean saved = ReservoirUtils.getWrongRightInfo(prefix + "SP_WRONG_RIGHT_" + userId);
        // A missing record or missing inner lists are replaced by empty ones, so the mark methods
        // can add to the right and wrong lists without null checks.
        wrongRightListBean = saved == null ? new WrongRightListBean() : saved;
        if (wrongRightListBean.getRightLists() == null) {
            wrongRightListBean.setRightLists(new ArrayList<>());
        }
        if (wrongRightListBean.getWrongLists() == null) {
            wrongRightListBean.setWrongLists(new ArrayList<>());
        }
        // These are aliases, not copies: later adds and removes land in wrongRightListBean.
        rightLists = wrongRightListBean.getRightLists();
        wrongLists = wrongRightListBean.getWrongLists();
        collectedLists = ReservoirUtils.getCollectedInfo(prefix + "SP_COLLECTED_" + userId);
        collectedListBean = collectedLists;
    }

    public void setAddCollectedData(List<ShunXuLianxiBean.DataBean> list, int position) {
        ShunXuLianxiBean.DataBean bean = list.get(position);
        bean.isCollect = 1;
        // Keeps each question id at most once in the collected list.
        if (!collectedLists.contains(bean.QuestionId)) {
            collectedLists.add(bean.QuestionId);
        }
    }

    public void setDelCollectedData(List<ShunXuLianxiBean.DataBean> list, int position) {
        ShunXuLianxiBean.DataBean bean = list.get(position);
        bean.isCollect = 0;
        // Integer.valueOf forces remove(Object); a plain int would remove by index instead.
        // Removing an id that is not in the list does nothing.
        collectedLists.remove(Integer.valueOf(bean.QuestionId));
    }

    /** 答对：记入答对，移出答错 */
    public void setAddRightData(List<ShunXuLianxiBean.DataBean> list, int position) {
        int questionId = list.get(position).QuestionId;
        // Iterator.remove lets every matching wrong entry be dropped during the loop without a
        // ConcurrentModificationException.
        for (Iterator<WrongRightListBean.WrongListsBean> it = wrongLists.iterator(); it.hasNext(); ) {
            if (it.next().getQuestionId() == questionId) {
                it.remove();
            }
        }
        // Returns early if the question is already marked right, so no duplicate is added. For
        // example, question 12 answered wrong and then right ends up only in rightLists.
        for (WrongRightListBean.RightListsBean right : rightLists) {
            if (right.getQuestionId() == questionId) {
                return;
            }
        }
        WrongRightListBean.RightListsBean right = new WrongRightListBean.RightListsBean();
        right.setQuestionId(questionId);
        rightLists.add(right);
    }

    /** 答错：记入答错，移出答对 */
    public void setAddErrorData(List<ShunXuLianxiBean.DataBean> list, int position) {
        int questionId = list.get(position).QuestionId;
        for (Iterator<WrongRightListBean.RightListsBean> it = rightLists.iterator(); it.hasNext(); ) {
            if (it.next().getQuestionId() == questionId) {
                it.remove();
            }
        }
        // Reuses the duplicate-safe add, so answering the same question wrong twice leaves a
        // single wrong entry.
        setAddWrongData(list, position);
    }

    /** 记入答错（错题列表载入时用） */
    public void setAddWrongData(List<ShunXuLianxiBean.DataBean> list, int position) {
        int questionId = list.get(position).QuestionId;
        for (WrongRightListBean.WrongListsBean wrong : wrongLists) {
            if (wrong.getQuestionId() == questionId) {
                return;
            }
        }
        WrongRightListBean.WrongListsBean wrong = new WrongRightListBean.WrongListsBean();
        wrong.setQuestionId(questionId);
        wrongLists.add(wrong);
    }

    /**
     * 答题模式（1）和背题模式（2）切换：每题和每页记下模式，当前页显示或隐藏答案并重画选项。
     * 题目还没载入时只记下模式。
     */
    public void setOnCheckedData(int tiType, int visibility, View dati_tv, View beiti_tv, List<ShunXuLianxiBean.DataBean> list,
                                 AnimalReadFragment readFragment, int prePosition, List<AnimalReadFragment> fragments,
                                 ReaderViewPager readerViewPager, ShunXuLianxiBean bean) {
        // For tiType 1 or 2, exactly one of the two mode buttons ends up selected.
        dati_tv.setSelected(tiType == 1);
        beiti_tv.setSelected(tiType == 2);
        // Every question and every page gets the new mode, so pages built later also show it.
        for (ShunXuLianxiBean.DataBean data : list) {
            data.tiType = tiType;
        }
        for (AnimalReadFragment fragment : fragments) {
            fragment.tiType = tiType;
        }
        // When no questions are loaded, or prePosition is past the last page, only the mode is
        // stored and nothing is redrawn.
        if (bean == null || prePosition >= fragments.size()) {
            return;
        }
        AnimalReadFragment current = fragments.get(prePosition);
        // right_answer_layout is null until that page's view exists; once it does, setAdapter
        // redraws the options for the new mode.
        if (current.right_answer_layout != null) {
            current.right_answer_layout.setVisibility(visibility);
            current.setAdapter();
        }
    }

    // ---------------- 题目里的图片和视频 ----------------

    private static boolean isMp4(String path) {
        // The extension check ignores case: "a.MP4" counts, while a null or empty path does not.
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".mp4");
    }

    /** 离开的一页（curPosition）是 mp4 时，清掉播放中的视频 */
    public void removeVideoLayoutAnimal(AnimalReadFragment fragment, int curPosition, String imagePath, int position) {
        // Acts only when the page has really changed, that is, when curPosition differs from
        // position.
        if (curPosition != position && isMp4(imagePath) && fragment.video_layout != null) {
            fragment.video_layout.removeAllViews();
        }
    }

    /** 离开的一页有讲解视频时，停掉播放器 */
    public void removeVideoFxLayout(AnimalReadFragment fragment, int curPosition, String videoPath, int position) {
        // A path that contains a slash is treated as a real video, and the static videoPause stops
        // that page's jtfx_video player.
        if (curPosition != position && !TextUtils.isEmpty(videoPath) && videoPath.contains("/")) {
            AnimalReadFragment.videoPause(fragment.jtfx_video);
        }
    }

    /** 新的一页是 mp4 时播放 */
    public void videoPlayAnimal(AnimalReadFragment fragment, String imgUrl, String imagePath) {
        // imagePath decides whether to play and imgUrl is what gets played; a page with no
        // video_layout is skipped.
        if (isMp4(imagePath) && fragment.video_layout != null) {
            fragment.playMp4(imgUrl);
        }
    }

    /** 回到页面时重新播放当前页的 mp4 */
    public void videoViewStartAnimal(AnimalReadFragment fragment, List<ShunXuLianxiBean.DataBean> list, int position) {
        // Checks only the upper bound, so a position past the end of the list plays nothing.
        if (position < list.size()) {
            videoPlayAnimal(fragment, list.get(position).imgUrl, list.get(position).ImagePath);
        }
    }
}
