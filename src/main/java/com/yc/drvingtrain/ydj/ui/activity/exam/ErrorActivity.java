/*
 * Shows a user's wrong-answer questions as a swipeable pager of question fragments, with a
 * six-column grid of question numbers in a sliding panel and two synchronized collect toggles.
 * initData asks the presenter for the wrong-question list, and success then builds one fragment
 * per question, sizes the per-question status arrays and installs the pager adapter. The fragments
 * report selections and answers as EventBus strings, which changeData turns into counter, grid and
 * server updates. prePosition is the shared index of the visible question; collect clicks, answer
 * handling and presenter requests all rely on it matching the pager. Answer progress and collected
 * state are written to local storage in onStop under keys built from subject, city code, car type
 * and user id.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.yc.drvingtrain.ydj.presenter.home.ErrorPresenter;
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

/**
 * 错题练习界面
 */
public class ErrorActivity extends BaseActivity<CallBack, ErrorPresenter> implements CallBack {

    private int count = 1;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R.id.subject_Count_tv)
    TextView mSubjectCountTv;
    @BindView(R.id.collect_iv)
    CheckBox mCollectIv;
    @BindView(R.id.bottom_layout_b)
    RelativeLayout bottom_layout_b;

    @BindView(R.id.Right)
    TextView mRight;
    @BindView(R.id.Wrong)
    TextView mWrong;

    @BindView(R.id.Right_b)
    TextView mRightB;
    @BindView(R.id.Wrong_b)
    TextView mWrongB;

    @BindView(R.id.subject_Count_tv_b)
    TextView mSubjectCountTvB;
    @BindView(R.id.collect_iv_b)
    CheckBox mCollectIvB;

    @BindView(R.id.readerViewPager)
    ReaderViewPager readerViewPager;
    @BindView(R.id.readerViewPager_bt)
    ReaderViewPager readerViewPagerBt;

    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.ll_have)
    RelativeLayout ll_have;

    private String cityAreaCode;
    private String type;//驾照科目

    /**
     * Direction of the most recent collect click; success reads it when the collect reply arrives
     * to choose the label, the checkbox state and the toast.
     */
    private boolean isCollect = false;
    private TopicAdapter topicAdapter;
    private ShunXuLianxiBean shunXuBean;
    /**
     * Page that was shown before the latest page change; onPageSelected uses it to tear down that
     * page's media before switching, then moves it to the new page.
     */
    private int curPosition;
    private int prePosition;// readerViewPager当前页
    private List<ShunXuLianxiBean.DataBean> dataBeanList = new ArrayList<>();
    private AnimalReadFragment readFragment;
    /**
     * 1 is answer mode, where the correct-answer layout is hidden; 2 is recite mode, where it is
     * shown.
     */
    private int tiType = 1;
    /**
     * Set in onStop and never cleared, so onResume restarts video only after the activity has been
     * stopped at least once.
     */
    private boolean isStop = false;
    /**
     * One fragment per question, in the same order as dataBeanList; the pager adapter hands out
     * these instances instead of creating new ones.
     */
    private List<AnimalReadFragment> mFragmentArrayList = new ArrayList<>();
    private int rightNum;
    private int errorNum;
    /**
     * Per-question collect flags toggled in this session: "1" collected, "0" not, null when
     * untouched. Allocated to the question count when the list loads.
     */
    private String[] strCollect;
    private String counts;//总题数
    private UserInfo userInfo;
    private String carType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; this lets changeData receive the strings posted
        // by the question fragments.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Car type is read first because it is part of both the cache key and the wrong-question
        // request built in initData.
        carType = UtilsTools.getCarType(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);

        setCent_tv_visibility(View.GONE);
        showWhiteBarStyleLayout(this);

        // The toolbar back arrow posts errorCollect before finishing; the hardware back key goes
        // through onBackPressed and posts nothing.
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(EvantAction.errorCollect);
                finish();
            }
        });

        // The answer/recite switch replaces whatever exam_layout held before.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mn_exam_check, null);
        exam_layout.removeAllViews();
        exam_layout.addView(view);
        RadioButton dati_tv = view.findViewById(R.id.dati_tv);
        RadioButton beiti_tv = view.findViewById(R.id.beiti_tv);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        // Registered before dati_tv is checked below, so that setChecked call fires this listener
        // once for mode 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Resolves the checked id back to a button; after a clearCheck the id is -1, so
                // neither branch matches and the mode stays as it was.
                RadioButton radioButton = radioGroup.findViewById(i);
                if (radioButton == dati_tv) {
                    tiType = 1;
                    setOnCheckedData(1, View.GONE, dati_tv, beiti_tv, dataBeanList, readFragment, prePosition, mFragmentArrayList, readerViewPager,shunXuBean);
                }
                if (radioButton == beiti_tv) {
                    tiType = 2;
                    setOnCheckedData(2, View.VISIBLE, dati_tv, beiti_tv, dataBeanList, readFragment, prePosition, mFragmentArrayList, readerViewPager,shunXuBean);
                }
            }
        });
        dati_tv.setChecked(true);
        tiType = 1;
        readerViewPager.setVisibility(View.VISIBLE);
        readerViewPagerBt.setVisibility(View.GONE);

        // The count label routes through widgetClick, where it toggles the number-grid sheet.
        mSubjectCountTv.setOnClickListener(this);

        initSlidingUpPanel();
        initList();
    }

    @Override
    protected void initData() {
        // The extras must be present and carry type and cityAreaCode; both feed the cache key and
        // the request.
        type = getIntent().getExtras().getString("type");
        cityAreaCode = getIntent().getExtras().getString("cityAreaCode");

        // The cache key concatenates the parts with no separator, e.g. subject "1", city "99", car
        // type "C1" gives "199C1".
        getReservoirData(type + cityAreaCode + carType);
        int userId = userInfo.getUserId();

        Map<String, String> map = new HashMap<>();
        map.put("driverType",carType);
        map.put("userId", "" + userId);
        map.put("subjectId", type);
        map.put("cityAreaCode", cityAreaCode);
        // The reply comes back through success, or through fail, which then decides between the
        // empty view and the question view.
        getPresenter().getWrongQuestions(map);

    }

    @Override
    public ErrorPresenter createPresenter() {
        return new ErrorPresenter(this);
    }

    @Override
    protected void setListener() {
        bottom_layout_b.setOnClickListener(this);
        // A CheckBox has already flipped its checked state when onClick runs, so isChecked is the
        // state the user wants. The local flags change at once, and success later sets both
        // checkboxes from isCollect.
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Mirrors the handler above for the copy of the toggle in the bottom sheet; both write the
        // same shared state so the two views agree after the reply.
        mCollectIvB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The count label toggles the grid sheet, and tapping the sheet's own background hides it.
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
    public void success(ReqTag reqTag, BaseBean resultBean) {
        // The collect reply applies isCollect to the question at prePosition and refreshes the
        // grid so its collect marks redraw.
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
            topicAdapter.notifyDataSetChanged();
        }
        // The question-list reply builds the whole screen. An empty list changes no visibility at
        // all, because the empty view is shown only from fail.
        if (reqTag.getReqId() == 21) {
            shunXuBean = (ShunXuLianxiBean) resultBean;
            dataBeanList.addAll(shunXuBean.data);
            if (dataBeanList != null && dataBeanList.size() != 0) {

                counts = "" + dataBeanList.size();
                // A static array shared through GlobalUtil that holds each question's answer
                // result: "0" right, "1" wrong, written in changeData and cleared to null in
                // onDestroy.
                GlobalUtil.str = new String[Integer.parseInt(counts)];
                strCollect = new String[Integer.parseInt(counts)];
                // Drops the wrong list held in wrongRightListBean so that it is refilled from this
                // load in the loop below.
                if (wrongRightListBean.getWrongLists() != null && !wrongRightListBean.getWrongLists().equals("")) {
                    wrongRightListBean.getWrongLists().clear();
                }
                // Each question gets the current mode and empty selections. For a question of type
                // 3, the indexes of its correct options are joined, e.g. options 0 and 2 correct
                // give "0:2:".
                for (int i = 0; i < dataBeanList.size(); i++) {
                    dataBeanList.get(i).tiType = tiType;
                    dataBeanList.get(i).mSelectedQuestionId = "";
                    dataBeanList.get(i).mSelectedMaps = "";
                    if (dataBeanList.get(i).QuesType == 3) {
                        String ownerAnswerPositionValueMap_str = "";
                        for (int a = 0; a < dataBeanList.get(i).questionitems.size(); a++) {
                            if (dataBeanList.get(i).questionitems.get(a).IsCorrect == 1) {
                                ownerAnswerPositionValueMap_str += a + ":";
                            }
                        }
                        dataBeanList.get(i).ownerAnswerPositionValueMap = ownerAnswerPositionValueMap_str;
                    }
                    ShunXuLianxiBean.DataBean data = dataBeanList.get(i);
                    // Tagged before the fragment is created, so the fragment receives the tagged
                    // bean.
                    data.type = "error";
                    AnimalReadFragment fragment = AnimalReadFragment.newInstance(data, i, tiType);
                    mFragmentArrayList.add(fragment);

                    // Each loaded question is passed to setAddWrongData; the result is saved below
                    // under the same key pattern that onStop uses.
                    setAddWrongData(dataBeanList, i);
                }

                ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userInfo.getUserId(),wrongRightListBean);
                ll_have.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                // The pager has to be set up after the fragment list is filled, because getItem
                // indexes mFragmentArrayList directly.
                initReadViewPager();
                Bundle mBundle = new Bundle();
                mBundle.putString("toast", "viewpager");
                mBundle.putInt("counts", Integer.parseInt(counts));
                // Posted sticky so that subscribers registering later still receive the question
                // count.
                EventBus.getDefault().postSticky(mBundle);
                if (counts != null) {
                    topicAdapter.setDataNum(Integer.parseInt(counts));
                }
                // prePosition is still 0 on first load, so this shows the first question's collect
                // state, and the label reads "1/N".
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

                int pos = prePosition + 1;
                mSubjectCountTv.setText("" + pos + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText("" + pos + "/" + Integer.parseInt(counts));
            }
        }
        if (reqTag.getReqId() == 32) {
            Log.e("---", "错题移除成功");
        }
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        // Shows the empty view only while nothing is loaded. A failed collect or delete request
        // after a successful load keeps the questions visible.
        if (dataBeanList == null || dataBeanList.size() == 0) {
            ll_have.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            ll_have.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }

    private void initList() {
        // The adapter shares dataBeanList, so notifyDataSetChanged after changes to that list
        // redraws the grid. A tap jumps the pager, which runs onPageSelected.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        topicAdapter = new TopicAdapter(this, dataBeanList);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(topicAdapter);

        topicAdapter.setOnTopicClickListener(new TopicAdapter.OnTopicClickListener() {
            @Override
            public void onClick(TopicAdapter.TopicViewHolder holder, int pos) {
                bottom_layout_b.setVisibility(View.GONE);
                readerViewPager.setCurrentItem(pos);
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
        // Tapping the faded area outside the panel also hides the grid sheet.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_layout_b.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the panel is expanded or anchored, back collapses it instead of leaving the
        // screen.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化题目ViewPager及翻页处理
     */
    private void initReadViewPager() {
        // getCount reads shunXuBean.data while getItem reads mFragmentArrayList. These match on a
        // first load because dataBeanList starts empty and one fragment is built per entry.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // readFragment ends up as whichever page the pager last asked for. With neighbour
                // preloading, that is not always the visible page.
                readFragment = mFragmentArrayList.get(i);
                return readFragment;
            }

            @Override
            public int getCount() {
                return shunXuBean.data.size();
            }
        };
        readerViewPager.setAdapter(adapter);
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // With a FragmentPagerAdapter, instantiateItem returns the fragment already
                // attached for that position, so this is the live page.
                AnimalReadFragment fragment = (AnimalReadFragment) readerViewPager.getAdapter().instantiateItem(readerViewPager, position);
                // curPosition still holds the page being left at this point; it is updated only at
                // the end of this method.
                removeVideoLayoutAnimal(fragment, curPosition, shunXuBean.data.get(curPosition).ImagePath, position);

                prePosition = position;
                videoPlayAnimal(fragment, shunXuBean.data.get(prePosition).imgUrl, shunXuBean.data.get(prePosition).ImagePath);
                //有视频时显示视频布局并初始化播放器
                if (!TextUtils.isEmpty(shunXuBean.data.get(prePosition).VideoPath) && null != fragment.jtfx_video) {
                    fragment.jtfx_video_layout.setVisibility(View.VISIBLE);
                    AnimalReadFragment.initPlayer(shunXuBean.data.get(prePosition).VideoPath, fragment.jtfx_video, fragment.vImageView);
                }

                // Applies the current mode to the new page, then setAdapter makes the fragment
                // rebuild its options for that mode.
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
                    ToastUtil.show(ErrorActivity.this, "已经是第一题", Toast.LENGTH_LONG);
                }
                // Positions are zero-based, e.g. with counts "10", position 9 gives newPosition
                // 10, which triggers the last-question toast and the label "10/10".
                int newPosition = position + 1;
                if (newPosition == Integer.parseInt(counts)) {
                    ToastUtil.show(ErrorActivity.this, "已经是最后一题", Toast.LENGTH_LONG);
                }
                mSubjectCountTv.setText(newPosition + "/" + Integer.parseInt(counts));
                mSubjectCountTvB.setText(newPosition + "/" + Integer.parseInt(counts));
                prePosition = position;
                // The stored collect flag sets the toggles first; iscollect then overrides them if
                // the user toggled this question during the session.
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
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a stop has happened and the pager has an adapter, and restarts the video
        // of the current page.
        if (isStop && readerViewPager.getAdapter() != null) {
            AnimalReadFragment animalReadFragment = (AnimalReadFragment) readerViewPager.getAdapter().
                    instantiateItem(readerViewPager, prePosition);
            videoViewStartAnimal(animalReadFragment, dataBeanList, prePosition);
        }
    }

    /**
     * 收藏的问题
     */
    private void collectList(String isCollect) {
        // shunXuBean.data and dataBeanList hold the same bean objects, because addAll copies
        // references, so prePosition indexes both the same way.
        int questionId = shunXuBean.data.get(prePosition).QuestionId;
        int userId = userInfo.getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("isCollect", isCollect);
        map.put("userId", "" + userId);
        map.put("questionId", "" + questionId);
        getPresenter().addQuestionCollect(map);
    }


    /**
     * 处理fragment传递过来的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String data) {
        // Fragment messages have the form "<tag>,<position>,<value>", split on commas. A value
        // that contains a comma keeps only its first segment.
        if (data.contains(EvantAction.mSelectedPosition)) {
            String[] split = data.split(",");
            String position = split[1];
            String mSelectedQuestionId = split[2];
            dataBeanList.get(Integer.valueOf(position)).mSelectedQuestionId = mSelectedQuestionId;
        }

        if (data.contains(EvantAction.mSelectedMap)) {
            String[] split = data.split(",");
            String position = split[1];
            String mSelectedMaps = split[2];
            dataBeanList.get(Integer.valueOf(position)).mSelectedMaps = mSelectedMaps;
        }

        // A right answer marks the question "0", asks the server to remove it from the wrong list,
        // bumps the counter and advances. On the last page, ViewPager clamps the index, so the
        // page stays.
        if (data.equals(EvantAction.rightnum)) {
            setAddRightData(dataBeanList, prePosition);
            GlobalUtil.str[prePosition] = "0";
            topicAdapter.notifyDataSetChanged();
            removeError();
            rightNum++;
            mRight.setText(String.valueOf(rightNum));
            mRightB.setText(String.valueOf(rightNum));
            readerViewPager.setCurrentItem(prePosition + 1);
        }
        // A wrong answer is marked "1" and counted, but the page does not advance.
        if (data.equals(EvantAction.errornum)) {
            setAddErrorData(dataBeanList, prePosition);
            GlobalUtil.str[prePosition] = "1";
            topicAdapter.notifyDataSetChanged();
            errorNum++;
            mWrong.setText(String.valueOf(errorNum));
            mWrongB.setText(String.valueOf(errorNum));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static array so that it does not outlive this screen.
        GlobalUtil.str = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 当前页码对应的收藏状态
     */
    private void iscollect() {
        // An empty or null entry means the question was not toggled this session, so the toggles
        // keep the state set from the data bean.
        if (TextUtils.isEmpty(strCollect[prePosition])) {
            return;
        } else if (strCollect[prePosition].equals("1")) {
            mCollectIv.setChecked(true);
            mCollectIvB.setChecked(true);
        } else {
            mCollectIv.setChecked(false);
            mCollectIvB.setChecked(false);
        }
    }

    /**
     * 移除已练习对的错题
     */
    private void removeError() {
        String userIdString = String.valueOf(userInfo.getUserId());
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userIdString);
        // The question id goes in as an Integer object, since this map takes Object values,
        // whereas the other requests send stringified ids.
        map.put("questionId", dataBeanList.get(prePosition).QuestionId);
        getPresenter().deleteWrongQuestions(map);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        // Both beans are saved on every stop, under keys made from subject, city, car type, a
        // fixed tag and the user id.
        ReservoirUtils.setWrongRightInfo(type + cityAreaCode + carType + "SP_WRONG_RIGHT_" + userInfo.getUserId(),wrongRightListBean);
        ReservoirUtils.setCollectedInfo(type + cityAreaCode + carType + "SP_COLLECTED_" + userInfo.getUserId(),collectedListBean);
    }

    @Override
    public CallBack createView() {
        // Returning this activity makes the presenter's success and fail callbacks arrive here.
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_shun_xu;
    }
}
