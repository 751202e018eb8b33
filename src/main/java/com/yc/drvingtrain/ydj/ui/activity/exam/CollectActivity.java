/*
 * Shows the user's collected exam questions in a swipeable pager, with one AnimalReadFragment per
 * question and a six-column grid of question numbers in a sliding panel for jumping between them.
 * initView wires the widgets, and initData restores cached data and asks CollectPresenter for the
 * questions. success() receives the question list under request id 24, builds the fragments and
 * the pager, and later handles collect toggles under id 25. prePosition ties the current page to
 * both collect check boxes, the position texts and the shared arrays. Answer events arrive over
 * EventBus in changeData, and onStop saves the right/wrong and collected records under per-user
 * keys.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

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

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.CollectPresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.exam.TopicAdapter;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AnimalReadFragment;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.wedget.ReaderViewPager;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectActivity extends BaseActivity<CallBack, CollectPresenter> implements CallBack {

    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.list)
    RecyclerView recyclerView;


    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;
    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;
    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;

    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;

    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;

    /**
     * Page index from before the latest selection; onPageSelected passes it to
     * removeVideoLayoutAnimal to clear the old page, and sets it to the new position only at its
     * end.
     */
    private int curPosition;
    private String type;
    private String cityAreaCode;
    private String counts;
    private int rightNum;
    private int errorNum;
    private String carType = "";
    /**
     * Index of the question on screen; it indexes dataBeanList, strCollect, GlobalUtil.str and the
     * question sent by collectList.
     */
    private int prePosition;
    /**
     * Set in onStop, so onResume restarts the video only after the activity has been stopped at
     * least once.
     */
    private boolean isStop = false;
    private int count = 1;
    /**
     * 1 is answer mode with the right-answer layout hidden, 2 is recite mode with it shown; it is
     * applied to new fragments and to each selected page.
     */
    private int tiType = 1;
    private List<AnimalReadFragment> mFragmentArrayList = new ArrayList<>();
    private AnimalReadFragment readFragment;
    private TopicAdapter topicAdapter;
    private List<ShunXuLianxiBean.DataBean> dataBeanList = new ArrayList<>();
    private ShunXuLianxiBean shunXuBean;
    private UserInfo userInfo;
    private int userId;
    /**
     * Per-question collect flag, "1" or "0", written by the check box clicks; it stays null until
     * the list arrives and is then sized to the question count.
     */
    private String[] strCollect;
    /**
     * The state last requested from the server; success() reads it for request id 25 to choose
     * labels and the item's isCollect value.
     */
    private boolean isCollect = false;


    @Override
    public void initView() {
        // Must run before any bound view field is touched below.
        ButterKnife.bind(this);

        // userInfo is later read by initData, getData and collectList for the user id.
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        carType = UtilsTools.getCarType(CollectActivity.this);
        setCent_tv_visibility(View.GONE);
        showWhiteBarStyleLayout(this);


        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(EvantAction.errorCollect);
                finish();
            }
        });

        // Replaces whatever exam_layout holds with the answer/recite toggle.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.removeAllViews();
        exam_layout.addView(view);
        RadioButton dati_tv = view.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = view.findViewById(R.id.beiti_tv);
        RadioGroup radio_group = view.findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is matched by identity against the two inflated buttons.
                RadioButton button = group.findViewById(checkedId);
                if (button == dati_tv) {
                    tiType = 1;
                    setOnCheckedData(1, View.GONE, dati_tv, beiti_tv, dataBeanList, readFragment, prePosition, mFragmentArrayList, readerViewPager, shunXuBean);

                }
                if (button == beiti_tv) {
                    tiType = 2;
                    setOnCheckedData(2, View.VISIBLE, dati_tv, beiti_tv, dataBeanList, readFragment, prePosition, mFragmentArrayList, readerViewPager, shunXuBean);

                }
            }
        });

        // Checking a radio button fires the group listener, so setOnCheckedData runs once here,
        // before any questions are loaded.
        dati_tv.setChecked(true);
        tiType = 1;
        readerViewPager.setVisibility(View.VISIBLE);
        readerViewPagerBt.setVisibility(View.GONE);

        // Both boxes start checked; each question's real state is applied once the list arrives in
        // success().
        mCollectIv.setChecked(true);
        mCollectIvB.setChecked(true);
        mSubjectCountTv.setOnClickListener(this);
        initSlidingUpPanel();
        initList();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy and lets changeData receive posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        userId = userInfo.getUserId();

        // Requires the launching Intent to carry extras with "type" and "cityAreaCode";
        // getExtras() returns null otherwise.
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        // The cache key concatenates type, city code and car type, e.g. "1", "100" and "C1" give
        // "1100C1".
        getReservoirData(type + cityAreaCode + carType);

        getData();

    }

    /**
     * Re-reads the intent values and car type, then sends all four parameters as strings, with
     * userId turned into text by concatenation.
     */
    private void getData() {
        userId = userInfo.getUserId();
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");
        carType = UtilsTools.getCarType(CollectActivity.this);

        Map map = new HashMap();
        map.put("driverType", carType);
        map.put("userId", userId + "");
        map.put("subjectId", type);
        map.put("cityAreaCode", cityAreaCode);
        getPresenter().getCollectionQuestions(map);
    }

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    protected void setListener() {
        // Tapping the open number panel hides it through widgetClick.
        bottom_layout_b.setOnClickListener(this);

        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox is already toggled when onClick runs, so isChecked() is the new
                // state. The local flag and data change at once, and the labels are set again when
                // the server answers in success().
                if (mCollectIv.isChecked()) {
                    mCollectIv.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition] = "1";
                    setAddCollectedData(dataBeanList, prePosition);
                    collectList("1");
                } else {
                    mCollectIv.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    setDelCollectedData(dataBeanList, prePosition);
                    collectList("0");
                }
            }
        });

        // Same steps as the top box, so both boxes write the same strCollect slot and send the
        // same request.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCollectIvB.isChecked()) {
                    mCollectIvB.setText("已收藏");
                    isCollect = true;
                    strCollect[prePosition] = "1";
                    setAddCollectedData(dataBeanList, prePosition);
                    collectList("1");

                } else {
                    mCollectIvB.setText("收藏");
                    strCollect[prePosition] = "0";
                    isCollect = false;
                    setDelCollectedData(dataBeanList, prePosition);
                    collectList("0");

                }
            }
        });

    }

    @Override
    public void widgetClick(View v) {
        // The position text toggles the number panel, and tapping the panel itself closes it.
        int i = v.getId();
        if (i == R.id.bottom_layout_b) {
            bottom_layout_b.setVisibility(View.GONE);
        } else if (i == R.id.subject_Count_tv) {
            if (bottom_layout_b.getVisibility() == View.GONE) {
                bottom_layout_b.setVisibility(View.VISIBLE);
            } else {
                bottom_layout_b.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void success(ReqTag reqTag, BaseBean data) {
        // Result of collectList; the state comes from isCollect and is stored on the item at
        // prePosition at the moment the response arrives.
        if (reqTag.getReqId() == 25) {
            if (isCollect) {
                mCollectIvB.setText("已收藏");
                mCollectIv.setText("已收藏");
                dataBeanList.get(prePosition).isCollect = 1;
                ToastUtil.showShort(this, "收藏成功");

            } else {
                mCollectIvB.setText("收藏");
                mCollectIv.setText("收藏");
                dataBeanList.get(prePosition).isCollect = 0;
                ToastUtil.showShort(this, "取消收藏成功");

            }
            mCollectIv.setChecked(isCollect);
            mCollectIvB.setChecked(isCollect);
            // Redraws the number grid so it shows the changed collect state.
            topicAdapter.notifyDataSetChanged();

        }

        // Request id 24 carries the question list as a ShunXuLianxiBean.
        if (reqTag.getReqId() == 24) {

            shunXuBean = (ShunXuLianxiBean) data;
            // Appends to whatever dataBeanList already holds, which is empty on the first load.
            dataBeanList.addAll(shunXuBean.data);
            if (dataBeanList == null || dataBeanList.size() == 0) {

            } else {
                counts = dataBeanList.size() + "";
                // Both arrays get one slot per question, and slots stay null until answered or
                // toggled; iscollect skips null slots.
                GlobalUtil.str = new String[Integer.parseInt(counts)];
                strCollect = new String[Integer.parseInt(counts)];
                //清楚之前收藏中的全部记录
                ReservoirUtils.removeCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userId);
                for (int i = 0; i < dataBeanList.size(); i++) {
                    dataBeanList.get(i).tiType = tiType;
                    dataBeanList.get(i).mSelectedQuestionId = "";
                    dataBeanList.get(i).mSelectedMaps = "";

                    // For QuesType 3, builds a colon-terminated list of the correct option
                    // indexes; options 0 and 2 correct give "0:2:".
                    if (dataBeanList.get(i).QuesType == 3) {
                        String ownerAnswerPositionValueMap = "";
                        for (int j = 0; j < dataBeanList.get(i).questionitems.size(); j++) {
                            if (dataBeanList.get(i).questionitems.get(j).IsCorrect == 1) {
                                ownerAnswerPositionValueMap += j + ":";
                            }
                        }
                        dataBeanList.get(i).ownerAnswerPositionValueMap = ownerAnswerPositionValueMap;
                    }

                    // Each fragment gets its question, its index and the current mode.
                    AnimalReadFragment readFragment = AnimalReadFragment.newInstance(dataBeanList.get(i), i, tiType);
                    mFragmentArrayList.add(readFragment);

                    //初始化收藏数据
                    setAddCollectedData(dataBeanList, i);
                }
                //写入收藏记录
                ReservoirUtils.setCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userId, collectedListBean);
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                initReadViewPager();

                Bundle bundle = new Bundle();
                bundle.putString("toast", "viewpager");
                bundle.putInt("counts", Integer.parseInt(counts));
                // Posted sticky, so a subscriber that registers later still receives the question
                // count.
                EventBus.getDefault().postSticky(bundle);

                if (counts != null) {
                    topicAdapter.setDataNum(Integer.parseInt(counts));
                }
                // prePosition is 0 on the first load, so 20 questions show "1/20".
                mSubjectCountTv.setText(prePosition + 1 + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(prePosition + 1 + "/" + Integer.parseInt(counts));

                if (dataBeanList.get(prePosition).isCollect == 1) {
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

            }


        }
    }

    @Override
    public void fail(ReqTag reqTag, String info) {
        // The empty view appears only when nothing has loaded, so a failed collect request keeps
        // the questions visible.
        if (dataBeanList == null || dataBeanList.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }


    private void initList() {
        // Six question numbers per row. A tap closes the panel and moves the pager, which then
        // runs onPageSelected.
        GridLayoutManager grid = new GridLayoutManager(this, 6);
        topicAdapter = new TopicAdapter(this, dataBeanList);
        recyclerView.setLayoutManager(grid);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder viewHolder, int position) {
                bottom_layout_b.setVisibility(View.GONE);
                readerViewPager.setCurrentItem(position);
            }
        });

    }

    private void initSlidingUpPanel() {


        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });
        // Tapping the faded area hides the number panel.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout_b.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // An expanded or anchored panel is collapsed first, and back leaves the activity only when
        // it is already collapsed.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    private void initReadViewPager() {
        readerViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // readFragment becomes whichever page the adapter last created, which may be a
                // neighbour of the page on screen.
                readFragment = mFragmentArrayList.get(position);
                return readFragment;
            }

            @Override
            public int getCount() {
                // The count comes from shunXuBean.data, which matches mFragmentArrayList when
                // dataBeanList was empty before loading.
                return shunXuBean.data.size();
            }

        });

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem hands back the fragment already attached for this position.
                AnimalReadFragment currentFragment = (AnimalReadFragment) readerViewPager.getAdapter().instantiateItem(readerViewPager, position);
                // curPosition still names the page being left here, so its video layout is removed
                // before prePosition moves.
                removeVideoLayoutAnimal(currentFragment, curPosition, shunXuBean.data.get(curPosition).ImagePath, position);
                prePosition = position;
                videoPlayAnimal(currentFragment, shunXuBean.data.get(prePosition).imgUrl, shunXuBean.data.get(prePosition).ImagePath);

                // A player starts only if the question has a VideoPath and the fragment's video
                // view exists.
                if (!TextUtils.isEmpty(shunXuBean.data.get(prePosition).VideoPath) && currentFragment.jtfx_video != null) {
                    currentFragment.jtfx_video_layout.setVisibility(View.VISIBLE);
                    AnimalReadFragment.initPlayer(shunXuBean.data.get(prePosition).VideoPath, currentFragment.jtfx_video, currentFragment.vImageView);
                }

                // The current mode is pushed to the fragment before setAdapter redraws it.
                if (tiType == 1) {
                    currentFragment.right_answer_layout.setVisibility(View.GONE);
                    readFragment.tiType = 1;
                    mFragmentArrayList.get(prePosition).tiType = 1;
                } else {
                    currentFragment.right_answer_layout.setVisibility(View.VISIBLE);
                    readFragment.tiType = 2;
                    mFragmentArrayList.get(prePosition).tiType = 2;
                }
                mFragmentArrayList.get(prePosition).setAdapter();
                // With a single question both toasts appear: position 0 also satisfies 0 + 1 == 1.
                if (position == 0) {
                    ToastUtil.show(CollectActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                if (position + 1 == Integer.parseInt(counts)) {
                    ToastUtil.show(CollectActivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }

                mSubjectCountTv.setText(position + 1 + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(position + 1 + "/" + Integer.parseInt(counts));
                prePosition = position;
                // Boxes follow the item's server state first, then iscollect overrides them with
                // any toggle made in this session.
                if (dataBeanList.get(position).isCollect == 0) {
                    mCollectIvB.setText("收藏");
                    mCollectIv.setText("收藏");
                    mCollectIv.setChecked(false);
                    mCollectIvB.setChecked(false);
                } else {
                    mCollectIvB.setText("已收藏");
                    mCollectIv.setText("已收藏");
                    mCollectIv.setChecked(true);
                    mCollectIvB.setChecked(true);
                }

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
        // Needs a prior onStop and an adapter; before the list arrives, the pager has none.
        if (isStop && readerViewPager.getAdapter() != null) {
            videoViewStartAnimal((AnimalReadFragment) readerViewPager.getAdapter().instantiateItem(readerViewPager, prePosition), dataBeanList, prePosition);
        }
    }

    private void collectList(String isCollect) {
        // Collects or uncollects the question on screen. The parameter shadows the isCollect
        // field, and the user id is read fresh from userInfo.
        int questionId = shunXuBean.data.get(prePosition).QuestionId;
        int userId = userInfo.getUserId();
        Map map = new HashMap();
        map.put("isCollect", isCollect);
        map.put("userId", userId + "");
        map.put("questionId", questionId + "");
        getPresenter().addQuestionCollect(map);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String msg) {

        // Messages are comma-separated, and split[1] is used as a dataBeanList index: a message
        // whose split gives "3" and "2" sets item 3's selection to "2".
        if (msg.contains(EvantAction.mSelectedPosition)) {
            String[] split = msg.split(",");
            String questionId = split[1];
            String index = split[2];
            dataBeanList.get(Integer.valueOf(questionId)).mSelectedQuestionId = index;
        }

        if (msg.contains(EvantAction.mSelectedMap)) {
            String[] split = msg.split(",");
            String questionId = split[1];
            String map = split[2];
            dataBeanList.get(Integer.valueOf(questionId)).mSelectedMaps = map;
        }

        // A right answer marks "0" in GlobalUtil.str and moves to the next page; ViewPager clamps
        // the index, so on the last question the page stays.
        if (msg.equals(EvantAction.rightnum)) {
            setAddRightData(dataBeanList, prePosition);
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();
            rightNum++;
            mRight.setText(rightNum + "");
            mRightB.setText(rightNum + "");
            readerViewPager.setCurrentItem(prePosition + 1);
        }
        // A wrong answer marks "1" and is counted, but the pager does not advance.
        if (msg.equals(EvantAction.errornum)) {
            setAddErrorData(dataBeanList, prePosition);
            GlobalUtil.str[prePosition] = "1";

            topicAdapter.notifyDataSetChanged();
            errorNum++;
            mWrong.setText(errorNum + "");
            mWrongB.setText(errorNum + "");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GlobalUtil.str is static shared state, so it is cleared when this screen goes away.
        GlobalUtil.str = null;
        EventBus.getDefault().unregister(this);
    }


    private void iscollect() {
        // An empty slot means the question was not toggled this session, so the boxes keep the
        // state set from the item's isCollect.
        if (TextUtils.isEmpty(strCollect[prePosition])) {
            return;
        }
        if (strCollect[prePosition].equals("1")) {
            mCollectIv.setChecked(true);
            mCollectIvB.setChecked(true);
        } else {
            mCollectIv.setChecked(false);
            mCollectIvB.setChecked(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        // Both records are saved under keys that differ only in their suffix, built from the same
        // parts as the cache key in initData plus the user id.
        ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userId, wrongRightListBean);
        ReservoirUtils.setCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userId, collectedListBean);
    }

    @Override
    public CallBack createView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shun_xu;
    }

}
