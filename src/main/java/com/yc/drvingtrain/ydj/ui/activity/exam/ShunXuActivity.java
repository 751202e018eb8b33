/*
 * Runs sequential practice over a list of driving-test questions, one AnimalReadFragment per page
 * in a ReaderViewPager, with a six-column grid of question numbers in a sliding panel. initView
 * reads the mode radio group and the intent extras, and initData then loads the questions. They
 * come either from a per-user cache file read by ReadCourseFileAsyTask or from the downloaded text
 * file parsed with fastjson, which is then written back as the cache. setData prepares each item,
 * builds the fragments and right/wrong marks in GlobalUtil.str, and offers to resume a saved
 * position. String events from the fragments record selections and right or wrong answers. onStop
 * and onDestroy persist the cache, the lists, the counts and the last position under keys built
 * from type, area, car type and user.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.mode.bean.home.WrongRightListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.ShunXuLianPresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.TopicAdapter;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AnimalReadFragment;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;
import com.yc.drvingtrain.ydj.wedget.ReaderViewPager;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShunXuActivity extends BaseActivity<CallBack, ShunXuLianPresenter> implements CallBack {
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;
    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;//SlidingUpPanelLayout组件
    private AnimalReadFragment readFragment;
    private ShunXuLianxiBean shunXuBean;
    private TopicAdapter topicAdapter;
    /**
     * Question count as a string; it stays null until setData finds items, and onStop and
     * onDestroy treat null as nothing loaded.
     */
    private String counts;
    /**
     * Page that was shown before the current selection; onPageSelected uses it to tear down that
     * page's image and video, then moves it forward.
     */
    private int curPosition;
    /**
     * Index of the question on screen; collect clicks, answer events, the resume prompt and the
     * saved position all act on this index.
     */
    private int prePosition;
    /**
     * Collect state last requested; success for request 25 reads it to set both checkbox labels
     * and the item's isCollect.
     */
    private boolean isCollect = false;
    /**
     * Incremented only when a question is newly added to the right list; the counters on screen
     * use the list sizes instead.
     */
    private int rightNum = 0;//答对题
    private int errorNum = 0;//答错
    private int PageNum = 1;
    private String type;
    private UserInfo userInfo;
    /**
     * Set in onStop so onResume restarts the current video only after the screen has been stopped,
     * not on the first resume.
     */
    private boolean isStop = false;
    /**
     * Saved question index for types 1 and 4; -1 means no saved position, and so no resume prompt.
     */
    private int positionRecored = -1;
    public List<ShunXuLianxiBean.DataBean> listBean = new ArrayList<>();
    /**
     * One slot per question: "1" or "0" once collected or uncollected this session, null
     * otherwise, which iscollect treats as no change.
     */
    private String[] strCollect;//保存是否收藏
    /**
     * Mode passed to each fragment: 1 hides the answer layout on each page, 2 shows it.
     */
    public int tiType = 1;//1,答题模式
    private String carType = "";//车型
    private AlertDialog dialog = null;
    private List<AnimalReadFragment> mFragmentArrayList = new ArrayList<>();
    private QuestionsIsChangeBean changeBean;
    private String filePathName;
    private String cityAreaCode;
    /**
     * Stays "0" for guests; it is part of the cache path and of the SpUtils keys, so guest
     * progress is kept apart from each user's.
     */
    private String userId = "0";
    /**
     * Login flag from SpUtils; 0 makes both collect checkboxes show the login dialog and undo
     * their toggle.
     */
    private int isLogin;

    @Override
    public CallBack createView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shun_xu;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        // userInfo supplies the id only when the stored flag is exactly 1; any other value keeps
        // userId at "0".
        isLogin = (int) SpUtils.get(this, "isLogin", 0);
        if (isLogin == 1) {
            userId = String.valueOf(userInfo.getUserId());
        }
        carType = UtilsTools.getCarType(this);
        setCent_tv_visibility(View.GONE);
        showWhiteBarStyleLayout(this);
        // Swaps whatever exam_layout held for the answer/recite radio group.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.removeAllViews();
        exam_layout.addView(view);
        RadioButton dati_tv = view.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = view.findViewById(R.id.beiti_tv);
        RadioGroup radio_group = view.findViewById(R.id.radio_group);
        // Each switch passes the fields' values at click time to setOnCheckedData, with 1 and GONE
        // for answer mode or 2 and VISIBLE for recite mode.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton checkedsex = radioGroup.findViewById(i);
                if (checkedsex == dati_tv) {
                    tiType = 1;
                    setOnCheckedData(1, View.GONE, dati_tv, beiti_tv, listBean, readFragment, prePosition, mFragmentArrayList, readerViewPager, shunXuBean);
                } else if (checkedsex == beiti_tv) {
                    tiType = 2;
                    setOnCheckedData(2, View.VISIBLE, dati_tv, beiti_tv, listBean, readFragment, prePosition, mFragmentArrayList, readerViewPager, shunXuBean);
                }
            }
        });
        // The listener is already attached, so checking this button inside its RadioGroup also
        // fires it and runs setOnCheckedData for mode 1.
        dati_tv.setChecked(true);
        tiType = 1;
        readerViewPager.setVisibility(View.VISIBLE);
        readerViewPagerBt.setVisibility(View.GONE);
        // "type" must be present and numeric: getListShunXuData passes it to Integer.valueOf, and
        // later code calls equals on it.
        changeBean = (QuestionsIsChangeBean) getIntent().getSerializableExtra("changeBean");
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        // Tapping the counter goes through widgetClick, which toggles the question grid.
        mSubjectCountTv.setOnClickListener(this);
        initSlidingUpPanel();
        initList();
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets changeData receive the fragments' string events; onDestroy unregisters
        // before posting its own event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The cache file name is "sx" plus type, area code and car type; for example type "1",
        // area "X" and car "Y" give "sx1XY".
        filePathName = "sx" + type + cityAreaCode + carType;
        // The counters are set right after this call from the sizes of rightLists and wrongLists.
        getReservoirData(type + cityAreaCode + carType);
        mRight.setText(rightLists.size() + "");
        mRightB.setText(rightLists.size() + "");
        mWrong.setText(wrongLists.size() + "");
        mWrongB.setText(wrongLists.size() + "");
        getListShunXuData();
    }

    /**
     * A cache file for this user wins; otherwise the downloaded text file is read and parsed here
     * on the calling thread.
     */
    private void getListShunXuData() {
        // Integer.valueOf throws for a non-numeric type, before any file is touched.
        String fileName = UtilsTools.getFileName(this, Integer.valueOf(type)) + ".txt";
        String path = getExternalCacheDir().getAbsolutePath() + "/exercisesloader/Download/";
        if (UtilsTools.exercisesFileIsExists(filePathName, getCourseFilePath(userId))) {
            new ReadCourseFileAsyTask().execute();
        } else {
            shunXuBean = new ShunXuLianxiBean();
            File file = new File(path);

            String result = UtilsTools.readTextFile(fileName, file);


            // A parse failure shows a toast and leaves listRoot null, which falls through to the
            // empty view.
            ShunXuLianxiBean listRoot = null;
            try {
                listRoot = JSON.parseObject(result, ShunXuLianxiBean.class);
            } catch (Exception e) {
                ToastUtil.showShort(this, "数据解析异常");
            }
            if (listRoot == null) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                return;
            } else {
                List<ShunXuLianxiBean.DataBean> shunXuListBeans = new ArrayList<>();

                // setData is called on each pass with the same growing list, so shunXuBean ends up
                // holding every item; with zero items it is never called and the null check below
                // keeps listBean empty.
                for (int i = 0; i < listRoot.data.size(); i++) {
                    shunXuListBeans.add(listRoot.data.get(i));
                    shunXuBean.setData(shunXuListBeans);
                }
                if (shunXuBean.data != null) {
                    listBean.addAll(shunXuBean.data);
                }
                // setData builds the pages first, then AsyncTaskOperation writes shunXuBean as the
                // cache so the next open takes the cache branch.
                setData();
                AsyncTaskOperation();
            }
        }
    }

    private void AsyncTaskOperation() {
        // AsyncTask.execute runs the write off the main thread on AsyncTask's default serial
        // executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                SaveData();
            }
        });
    }

    private void SaveData() {
        // The true argument makes fastjson pretty-print the JSON that goes into the cache file.
        String data = JSON.toJSONString(shunXuBean, true);
        UtilsTools.saveToSDCard(filePathName, data, getCourseFilePath(userId));
    }

    private void setData() {
        // With no questions the empty view replaces the content, and counts stays null.
        if (listBean == null || listBean.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            return;
        }
        counts = listBean.size() + "";
        // GlobalUtil.str is sized to the question count: null means unanswered, "0" right and "1"
        // wrong, as set below and in changeData.
        GlobalUtil.str = new String[Integer.parseInt(counts)];
        strCollect = new String[Integer.parseInt(counts)];
        // Each pass clears the item's earlier selections and stamps the current mode before its
        // fragment is created.
        for (int i = 0; i < listBean.size(); i++) {
            listBean.get(i).tiType = tiType;
            listBean.get(i).mSelectedQuestionId = "";
            listBean.get(i).mSelectedMaps = "";
            // For question type 3 the correct option indices are joined with colons; if options 0
            // and 2 have IsCorrect 1, the value is "0:2:".
            if (listBean.get(i).QuesType == 3) {
                String strs = "";
                for (int m = 0; m < listBean.get(i).questionitems.size(); m++) {
                    if (listBean.get(i).questionitems.get(m).IsCorrect == 1) {
                        strs = strs + m + ":";
                    }
                }
                listBean.get(i).ownerAnswerPositionValueMap = strs;
            }
            AnimalReadFragment animalReadFragment = AnimalReadFragment.newInstance(listBean.get(i), i, tiType);
            mFragmentArrayList.add(animalReadFragment);
            for (WrongRightListBean.RightListsBean right : rightLists) {
                if (listBean.get(i).QuestionId == right.getQuestionId()) {
                    GlobalUtil.str[i] = "0";
                }
            }
            // The wrong loop runs after the right loop, so a question in both lists is marked "1".
            for (WrongRightListBean.WrongListsBean wrong : wrongLists) {
                if (listBean.get(i).QuestionId == wrong.getQuestionId()) {
                    GlobalUtil.str[i] = "1";
                }
            }
            // isCollect is reset and then set to 1 only if the id appears in collectedLists.
            listBean.get(i).isCollect = 0;
            for (Integer integer : collectedLists) {
                if (listBean.get(i).QuestionId == integer) {
                    listBean.get(i).isCollect = 1;
                }
            }
        }
        ll_have.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // The pager adapter reads mFragmentArrayList, so it is set only after every fragment has
        // been added.
        initReadViewPager();
        Bundle bundle = new Bundle();
        bundle.putString("toast", "viewpager");
        bundle.putInt("counts", Integer.parseInt(counts));

        // The resume prompt is offered only while the dialog field is null.
        if (dialog == null) {
            setPosition();
        }
        // Posted sticky, so a subscriber registering later still gets the "viewpager" bundle with
        // the question count.
        EventBus.getDefault().postSticky(bundle);
        if (counts != null) {
            // The grid adapter already shares listBean; setDataNum gives it the count to show.
            topicAdapter.setDataNum(Integer.parseInt(counts));
        }
        // prePosition is 0 on first load, so the checkboxes start from the first question's
        // collect state.
        if (listBean.get(prePosition).isCollect == 1) {
            mCollectIvB.setText("已收藏");
            mCollectIv.setText("已收藏");
            mCollectIv.setChecked(true);
            mCollectIvB.setChecked(true);
        } else {
            mCollectIvB.setText("收藏");
            mCollectIv.setText("收藏");
            mCollectIv.setChecked(false);
            mCollectIvB.setChecked(false);
        }
        // Shown 1-based: prePosition 0 with 50 questions gives "1/50".
        mSubjectCountTv.setText(prePosition + 1 + "/" + Integer.parseInt(counts));
        mSubjectCountTvB.setText(prePosition + 1 + "/" + Integer.parseInt(counts));
    }

    @Override
    public ShunXuLianPresenter createPresenter() {
        return new ShunXuLianPresenter(this);
    }

    @Override
    protected void setListener() {
        bottom_layout_b.setOnClickListener(this);
        // The CheckBox has already toggled when onClick runs, so isChecked is the state the user
        // asked for.
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin == 0) {
                    ToastDialog.loginDialog(ShunXuActivity.this, "您还没有登录，请登录");
                    // Guests get the login dialog, and the toggle is undone so the box keeps its
                    // previous state.
                    mCollectIv.setChecked(!mCollectIv.isChecked());
                    return;
                }
                // The request goes out with "1" or "0" after local state is updated; success later
                // rewrites labels and isCollect from the isCollect field.
                if (mCollectIv.isChecked()) {
                    mCollectIv.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition] = "1";
                    setAddCollectedData(listBean, prePosition);
                    collectList("1");
                } else {
                    mCollectIv.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    // Uncollecting clears the item's isCollect at once, before the server replies.
                    listBean.get(prePosition).isCollect = 0;
                    setDelCollectedData(listBean, prePosition);
                    collectList("0");
                }
            }
        });

        // Same flow as the first checkbox, driven by the second checkbox's own state.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin == 0) {
                    ToastDialog.loginDialog(ShunXuActivity.this, "您还没有登录，请登录");
                    mCollectIvB.setChecked(!mCollectIvB.isChecked());
                    return;
                }
                if (mCollectIvB.isChecked()) {
                    mCollectIvB.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition] = "1";
                    setAddCollectedData(listBean, prePosition);
                    collectList("1");
                } else {
                    mCollectIvB.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    listBean.get(prePosition).isCollect = 0;
                    setDelCollectedData(listBean, prePosition);
                    collectList("0");
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // The counter toggles the grid layout, and a tap on the grid layout itself hides it.
        switch (v.getId()) {
            case R.id.subject_Count_tv:
                if (bottom_layout_b.getVisibility() == View.GONE) {
                    bottom_layout_b.setVisibility(View.VISIBLE);
                } else {
                    bottom_layout_b.setVisibility(View.GONE);
                }
                break;
            case R.id.bottom_layout_b:
                bottom_layout_b.setVisibility(View.GONE);
                break;
        }

    }


    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {

        // Only request id 25 is handled; any other id is ignored.
        switch (reqTag.getReqId()) {

            case 25://添加收藏
                // The reply carries no state used here; labels, checks and the item's isCollect
                // all follow isCollect as set by the last click.
                if (isCollect) {
                    mCollectIvB.setText("已收藏");
                    mCollectIv.setText("已收藏");
                    listBean.get(prePosition).isCollect = 1;
                    ToastUtil.showShort(this, "收藏成功");
                } else {
                    mCollectIvB.setText("收藏");
                    mCollectIv.setText("收藏");
                    listBean.get(prePosition).isCollect = 0;
                    ToastUtil.showShort(this, "取消收藏成功");
                }
                mCollectIv.setChecked(isCollect);
                mCollectIvB.setChecked(isCollect);
                // The grid is redrawn so the collect state of the current question shows there
                // too.
                topicAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        // On failure only the content/empty switch is redone, based on whether any questions were
        // loaded.
        if (listBean == null || listBean.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    private void setPosition() {
        // Types 1 and 4 read different saved keys; for any other type positionRecored stays -1 and
        // no prompt appears.
        if (type.equals("1")) {
            positionRecored = (int) SpUtils.get(this, userId + "positionRecored" + cityAreaCode + carType, -1);
        } else if (type.equals("4")) {
            positionRecored = (int) SpUtils.get(this, userId + "position" + cityAreaCode + carType, -1);
        }
        // A saved index of 0 is the first question, so only indices of 1 or more prompt; a saved 9
        // asks about question 10.
        if (positionRecored + 1 > 1) {
            new AlertDialog.Builder(this)
                    .setTitle("确定")
                    .setMessage("您上次答道第" + (positionRecored + 1) + "题，您确定要继续从第" + (positionRecored + 1) + "题开始？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining removes the saved key that matches this type, so the next
                            // open starts from the first question without asking.
                            SpUtils.remove(ShunXuActivity.this, userId + (type.equals("1") ? "positionRecored" : "position") + cityAreaCode + carType);
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting jumps the pager, which fires onPageSelected for the saved
                            // index.
                            readerViewPager.setCurrentItem(positionRecored, true);
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * 初始化数据
     */
    private void initList() {
        // 创建一个网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        // TopicAdapter gets the same listBean instance, so items added later appear after
        // notifyDataSetChanged or setDataNum.
        topicAdapter = new TopicAdapter(this, listBean);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, int position) {
                // Picking a number hides the grid and moves the pager, which runs onPageSelected.
                bottom_layout_b.setVisibility(View.GONE);
                readerViewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initSlidingUpPanel() {
        /**
         * 监听PanelSlide事件，这里未做处理
         */
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            // Slide and state changes are ignored; only fade clicks act, hiding the grid layout.
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the faded area hides the grid layout but leaves the panel state as it
                // is.
                bottom_layout_b.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 物理返回键点击事件
     */
    @Override
    public void onBackPressed() {
        // With the panel expanded or anchored, back collapses it instead of leaving the screen.
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            // Collapsing the panel consumes the back press; the activity stays open.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    private void initReadViewPager() {
        // Pages come from mFragmentArrayList by index, so the list must not change while the
        // adapter is in use.
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // readFragment becomes the last fragment the adapter created, which with offscreen
                // paging can be a neighbour of the page on screen.
                readFragment = mFragmentArrayList.get(position);
                return readFragment;
            }

            @Override
            public int getCount() {
                // The count comes from shunXuBean.data and has to match mFragmentArrayList, which
                // setData built from the same items.
                return shunXuBean.data.size();
            }

        });
        // Each selection tears down the old page's media, starts the new one's, applies the mode,
        // refreshes the counter and collect state, then records the position.
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment already held by the fragment manager for
                // this position, creating it only if needed.
                AnimalReadFragment fragment = (AnimalReadFragment) readerViewPager.getAdapter().instantiateItem(readerViewPager, position);
                // curPosition still holds the page being left here, so its image and video are
                // cleaned up before the positions move.
                removeVideoLayoutAnimal(fragment, curPosition, shunXuBean.data.get(curPosition).ImagePath, position);
                removeVideoFxLayout(fragment, curPosition, shunXuBean.data.get(curPosition).VideoPath, position);
                prePosition = position;
                videoPlayAnimal(fragment, shunXuBean.data.get(prePosition).imgUrl, shunXuBean.data.get(prePosition).ImagePath);
                // The video starts only when the question has a VideoPath and the fragment's video
                // view already exists.
                if (!TextUtils.isEmpty(shunXuBean.data.get(prePosition).VideoPath)) {
                    if (fragment.jtfx_video != null) {
                        fragment.jtfx_video_layout.setVisibility(View.VISIBLE);
                        AnimalReadFragment.initPlayer(shunXuBean.data.get(prePosition).VideoPath, fragment.jtfx_video, fragment.vImageView);
                    }
                }
                // The mode goes to the page's fragment and its list entry, and setAdapter redraws
                // it in that mode.
                if (tiType == 1) {
                    fragment.right_answer_layout.setVisibility(View.GONE);
                    readFragment.tiType = 1;
                    mFragmentArrayList.get(prePosition).tiType = 1;
                } else {
                    fragment.right_answer_layout.setVisibility(View.VISIBLE);
                    readFragment.tiType = 2;
                    mFragmentArrayList.get(prePosition).tiType = 2;
                }
                mFragmentArrayList.get(prePosition).setAdapter();
                if (position == 0) {
                    ToastUtil.show(ShunXuActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                // counts is the total, so position 49 of 50 gives the last-question toast.
                if (position + 1 == Integer.parseInt(counts)) {
                    ToastUtil.show(ShunXuActivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }
                mSubjectCountTv.setText(position + 1 + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(position + 1 + "/" + Integer.parseInt(counts));
                // The checkboxes follow the item's isCollect first; iscollect then overrides them
                // with any choice made this session.
                if (listBean.get(position).isCollect == 0) {
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }
                // curPosition is updated last so the next selection knows which page to tear down.
                curPosition = position;
                iscollect();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter check covers a stop that came before any questions loaded.
        if (isStop && readerViewPager.getAdapter() != null) {
            AnimalReadFragment fragment = (AnimalReadFragment) readerViewPager.getAdapter().instantiateItem(readerViewPager, prePosition);
            videoViewStartAnimal(fragment, listBean, prePosition);
        }

    }

    /**
     * @param isCollect 是否收藏
     */
    private void collectList(String isCollect) {
        // The local userId comes from userInfo and hides the string field, so this needs a
        // non-null userInfo; only logged-in clicks reach it.
        int questionId = listBean.get(prePosition).QuestionId;
        int userId = userInfo.getUserId();
        Map<String, String> map = new HashMap();
        map.put("isCollect", isCollect);
        map.put("userId", userId + "");
        map.put("questionId", questionId + "");
        // The reply returns through success with request id 25.
        getPresenter().addQuestionCollect(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String msg) {
        // Selection messages are comma-separated as tag, index, value; "tag,3,abc" stores "abc" on
        // item 3.
        if (msg.contains(EvantAction.mSelectedPosition)) {
            String[] arrs = msg.split(",");
            String mSelectedPos = arrs[1];
            String mSelectedQuestionId = arrs[2];
            listBean.get(Integer.valueOf(mSelectedPos)).mSelectedQuestionId = mSelectedQuestionId;
        }
        if (msg.contains(EvantAction.mSelectedMap)) {
            String[] arrs = msg.split(",");
            String mSelectedPos = arrs[1];
            String mSelectedQuestionId = arrs[2];
            listBean.get(Integer.valueOf(mSelectedPos)).mSelectedMaps = mSelectedQuestionId;
        }
        // A right answer removes the current question from the wrong list, adds it to the right
        // list if absent, marks the grid and moves on.
        if (msg.equals(EvantAction.rightnum)) {
            if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getWrongLists().size(); i++) {
                    for (Iterator<WrongRightListBean.WrongListsBean> iterator = wrongRightListBean.getWrongLists().iterator(); iterator.hasNext(); ) {
                        WrongRightListBean.WrongListsBean item = iterator.next();
                        if (item.getQuestionId() == listBean.get(prePosition).QuestionId) {
                            iterator.remove();
                        }
                    }
                }
            }
            boolean rightTrue = false;
            if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getRightLists().size(); i++) {
                    if (wrongRightListBean.getRightLists().get(i).getQuestionId() == listBean.get(prePosition).QuestionId) {
                        rightTrue = true;
                        break;
                    }
                }
            }
            if (!rightTrue) {
                rightNum++;
                WrongRightListBean.RightListsBean rightListsBean = new WrongRightListBean.RightListsBean();
                rightListsBean.setQuestionId(listBean.get(prePosition).QuestionId);
                rightLists.add(rightListsBean);
                // The bean is pointed at rightLists, so the sizes read below and in onDestroy
                // count the added entry.
                wrongRightListBean.setRightLists(rightLists);
            }
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();
            if (type.equals("1")) {
                // Only types 1 and 4 store the right count right away; onDestroy stores it again
                // for the same types.
                SpUtils.put(this, userId + "rightNumKe1" + cityAreaCode + carType, wrongRightListBean.getRightLists().size());
            }
            if (type.equals("4")) {
                SpUtils.put(this, userId + "rightNumKe4" + cityAreaCode + carType, wrongRightListBean.getRightLists().size());
            }
            mRight.setText(wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() + "" : "0");
            mRightB.setText(wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() + "" : "0");
            mWrong.setText(wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() + "" : "0");
            mWrongB.setText(wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() + "" : "0");
            // On the last question this asks for one past the end, which ViewPager clamps to the
            // last page.
            readerViewPager.setCurrentItem(prePosition + 1);
        }
        // A wrong answer mirrors the right case in reverse, but the pager stays on the question.
        if (msg.equals(EvantAction.errornum)) {
            if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getRightLists().size(); i++) {
                    for (Iterator<WrongRightListBean.RightListsBean> iterator = wrongRightListBean.getRightLists().iterator(); iterator.hasNext(); ) {
                        WrongRightListBean.RightListsBean item = iterator.next();
                        if (item.getQuestionId() == listBean.get(prePosition).QuestionId) {
                            iterator.remove();
                        }
                    }
                }
            }
            boolean wrongTrue = false;
            if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
                for (int i = 0; i < wrongRightListBean.getWrongLists().size(); i++) {
                    if (wrongRightListBean.getWrongLists().get(i).getQuestionId() == listBean.get(prePosition).QuestionId) {
                        wrongTrue = true;
                        break;
                    }
                }
            }
            if (!wrongTrue) {
                errorNum++;
                WrongRightListBean.WrongListsBean wrongListsBean = new WrongRightListBean.WrongListsBean();
                wrongListsBean.setQuestionId(listBean.get(prePosition).QuestionId);
                wrongLists.add(wrongListsBean);
                wrongRightListBean.setWrongLists(wrongLists);
            }
            // "1" marks the question wrong in the grid, replacing any earlier "0".
            GlobalUtil.str[prePosition] = "1";
            topicAdapter.notifyDataSetChanged();
            if (type.equals("1")) {
                SpUtils.put(this, userId + "errorNumKe1" + cityAreaCode + carType, wrongRightListBean.getWrongLists().size());
            }
            if (type.equals("4")) {
                SpUtils.put(this, userId + "errorNumKe4" + cityAreaCode + carType, wrongRightListBean.getWrongLists().size());
            }
            mRight.setText(wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() + "" : "0");
            mRightB.setText(wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() + "" : "0");
            mWrong.setText(wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() + "" : "0");
            mWrongB.setText(wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() + "" : "0");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Types 1 and 4 store the 0-based index that setPosition reads back, while types 2 and 3
        // store index + 1. When counts is null the list never loaded, and returning here also
        // skips the event post and the GlobalUtil.str reset below.
        if (type.equals("1")) {
            if (counts == null) return;
            SpUtils.put(this, userId + "positionRecored" + cityAreaCode + carType, prePosition);
            SpUtils.put(this, "counts" + cityAreaCode + carType, Integer.parseInt(counts));
            SpUtils.put(this, userId + "rightNumKe1" + cityAreaCode + carType, wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() : 0);
            SpUtils.put(this, userId + "errorNumKe1" + cityAreaCode + carType, wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() : 0);
        }
        if (type.equals("2")) {
            if (counts == null) return;
            SpUtils.put(this, "positionRecored2", prePosition + 1);
            SpUtils.put(this, "counts2", Integer.parseInt(counts));
        }
        if (type.equals("3")) {
            if (counts == null) return;
            SpUtils.put(this, "positionRecored3", prePosition + 1);
            SpUtils.put(this, "counts3", Integer.parseInt(counts));
        }
        if (type.equals("4")) {
            if (counts == null) return;
            SpUtils.put(this, userId + "position" + cityAreaCode + carType, prePosition);
            SpUtils.put(this, "counts4" + cityAreaCode + carType, Integer.parseInt(counts));
            SpUtils.put(this, userId + "rightNumKe4" + cityAreaCode + carType, wrongRightListBean.getRightLists() != null ? wrongRightListBean.getRightLists().size() : 0);
            SpUtils.put(this, userId + "errorNumKe4" + cityAreaCode + carType, wrongRightListBean.getWrongLists() != null ? wrongRightListBean.getWrongLists().size() : 0);
        }
        // The event is posted after unregistering, so only other subscribers get "home,<type>";
        // GlobalUtil.str is then cleared for the next screen.
        EventBus.getDefault().post(EvantAction.home + "," + type);
        GlobalUtil.str = null;
    }


    private void iscollect() {
        // Null or empty means the user has not collected or uncollected this question here, so the
        // current check state is kept.
        if (TextUtils.isEmpty(strCollect[prePosition])) return;
        if (strCollect[prePosition].equals("1")) {
            mCollectIv.setChecked(true);
            mCollectIvB.setChecked(true);
        } else {
            mCollectIv.setChecked(false);
            mCollectIvB.setChecked(false);
        }
    }

    /**
     * Reads the cached question file in the background behind a loading dialog; a parse failure
     * deletes the bad cache file, and the result is whatever shunXuBean then holds.
     */
    class ReadCourseFileAsyTask extends AsyncTask<String, Void, ShunXuLianxiBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the loading dialog is shown before the read
            // starts.
            HttpUiTips.showDialog(mContext, mContext.getResources().getString(R.string.loading));
        }

        @Override
        protected ShunXuLianxiBean doInBackground(String... params) {
            String result = UtilsTools.readTextFile(filePathName, getCourseFilePath(userId));
            try {
                // The field is assigned on the background thread; on a parse failure it keeps its
                // earlier value, which is what gets returned.
                shunXuBean = JSON.parseObject(result, ShunXuLianxiBean.class);
            } catch (Exception e) {
                new File(getCourseFilePath(userId), filePathName).delete();
            }

            return shunXuBean;
        }

        @Override
        protected void onPostExecute(ShunXuLianxiBean result) {
            super.onPostExecute(result);
            HttpUiTips.dismissDialog(mContext);
            // A missing result or a null data list shows the empty view; the cache is not written
            // again until setData has set counts.
            if (result == null || result.data == null) {
                ll_have.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                // Items are appended to listBean, then setData builds the pages, marks and resume
                // prompt from them.
                listBean.addAll(result.data);
                setData();
            }
        }
    }

    /**
     * Each stop rewrites the question cache once the list has loaded, and saves the right/wrong
     * and collected lists under keys built from type, area, car type and user.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The flag lets onResume restart the current video when the screen comes back.
        isStop = true;
        if (counts != null) {
            // The write runs in the background only once counts is set, so an empty load never
            // overwrites the cache.
            AsyncTaskOperation();
        }
        // For example type "1", area "X", car "Y" and guest "0" give the key
        // "1XYSP_WRONG_RIGHT_0".
        ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userId, wrongRightListBean);
        ReservoirUtils.setCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userId, collectedListBean);
    }
}
