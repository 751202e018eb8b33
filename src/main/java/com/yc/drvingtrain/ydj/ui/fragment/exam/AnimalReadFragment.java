/*
 * Shows one exam or practice question on a pager page, takes the user's answer when tiType is 1,
 * and otherwise redraws an answer stored in the question bean. initView reads the bean, page index
 * and tiType from the arguments made by newInstance, shows a picture, GIF or inline video
 * depending on ImagePath's extension, gives each option a letter and binds the options through
 * ShunXuAdapter. Grading happens while rows bind. A tap on a true/false or single-choice option
 * grades at once. Multiple-choice taps collect in selectedOptions and are graded when the confirm
 * button sets isOnMore and forces a rebind. Results leave as EventBus posts carrying the page
 * index and, for a logged-in user, as a report through CollectPresenter.
 */
package com.yc.drvingtrain.ydj.ui.fragment.exam;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.presenter.home.CollectPresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 模拟考试以及顺序练习
 */
public class AnimalReadFragment extends Fragment implements CallBack {
    /**
     * Argument key for the serialized question bean; the page index and tiType are stored beside
     * it under the literal keys "position" and "tiType".
     */
    private static final String ARG_PARAM1 = "param1";
    private View view;
    private TextView tvTitle, tv_tnum, right_answer_content, tvSure;
    private RecyclerView lvAnswer;
    private ImageView ivIcon;
    public ShunXuAdapter adapter;
    /**
     * The question being shown; layout, grading and stored-answer display all read its QuesType,
     * its options and any stored answer fields.
     */
    private ShunXuLianxiBean.DataBean subDataBean;
    public LinearLayout video_layout, subject_jx_layout, error_layout, right_answer_layout;
    /**
     * Set by the first tap on a true/false or single-choice option; from then on every bind draws
     * the graded colors and makes the row unclickable.
     */
    private boolean isClick = false;
    /**
     * Index of the tapped true/false or single-choice option, -1 until a tap; it is set in the
     * same click as isClick, so binds that see isClick can use it as an index into strNum.
     */
    private int ClickPosition = -1;
    /**
     * Set by the confirm button for multiple choice; while true, every bind grades its row instead
     * of waiting for taps.
     */
    private boolean isOnMore = false;
    /**
     * Page index of this question in the pager; it goes into every sticky EventBus message and
     * decides whether media starts while the view is built (page 0 only).
     */
    private int pos;
    /**
     * Count the bound rows that reached the right or wrong verdict after confirm; only the first
     * increment of either posts an event, so a question with three chosen options still reports
     * once.
     */
    private int rightnum, errornum;
    /**
     * Holds one "1" per correct option; only its size is read, as the number of options a full
     * answer must choose.
     */
    private final List<String> correctOptions = new ArrayList();
    private TextView tv_right_answer, tv_error_answer;
    /**
     * Option letters by index; a question can have at most 17 options, or the labeling loop in
     * initView goes past the end of this array.
     */
    private final String[] strNum = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q"};
    private List<ShunXuLianxiBean.DataBean.QuestionitemsBean> list = new ArrayList<>();
    //是否选中
    private final Map<Integer, String> selectedOptions = new HashMap<>();
    /**
     * Player for the explanation video in VideoPath; vImageView is its cover image, and a tap on
     * the cover starts playback.
     */
    public JzvdStd jtfx_video;
    public FrameLayout jtfx_video_layout;
    /**
     * Taken from imgUrl when ImagePath ends in mp4; playback itself uses the value passed to
     * playMp4.
     */
    private String mp4Url = "";
    /**
     * Set in onPause so that onResume resumes the shared player only after a pause recorded here.
     */
    private boolean isPlayResume = false;
    private TextView tv_tiId, tv_error_num;
    public ImageView vImageView;
    /**
     * 1 means the user answers live; any other value redraws an answer already stored in the bean.
     */
    public int tiType;

    /**
     * Fragments are recreated through this constructor, so every input must travel in the
     * arguments set by newInstance.
     */
    public AnimalReadFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a page for one question; pos is its pager index and tiType chooses live answering (1)
     * or stored-answer display, and initView reads both back.
     */
    public static AnimalReadFragment newInstance(ShunXuLianxiBean.DataBean param1, int pos, int tiType) {
        AnimalReadFragment fragment = new AnimalReadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putInt("position", pos);
        args.putInt("tiType", tiType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because initView finds every child view through it.
        view = inflater.inflate(R.layout.fragment_read, container, false);
        initView();
        return view;
    }


    private void initView() {
        if (getArguments() != null) {
            subDataBean = (ShunXuLianxiBean.DataBean) getArguments().getSerializable(ARG_PARAM1);
            // Missing keys give -1 for the position, so no media starts automatically, and 1 for
            // tiType, so the page falls back to live answering.
            pos = getArguments().getInt("position", -1);
            tiType = getArguments().getInt("tiType", 1);
            // list is the bean's own option list, not a copy, so the letters written into it below
            // are stored on the bean's items.
            list = subDataBean.questionitems;
        }

        tv_tiId = view.findViewById(R.id.tv_tiId);
        tv_tiId.setText("" + subDataBean.QuestionId);
        jtfx_video_layout = view.findViewById(R.id.jtfx_video_layout);
        jtfx_video = view.findViewById(R.id.jtfx_video);
        vImageView = view.findViewById(R.id.v_imageview);
        tv_error_answer = view.findViewById(R.id.tv_error_answer);
        error_layout = view.findViewById(R.id.error_layout);
        subject_jx_layout = view.findViewById(R.id.subject_jx_layout);
        lvAnswer = view.findViewById(R.id.lv_item_answer);
        tv_right_answer = view.findViewById(R.id.tv_right_answer);
        right_answer_content = view.findViewById(R.id.right_answer_content);
        video_layout = view.findViewById(R.id.video_layout);
        tvTitle = view.findViewById(R.id.tv_title);
        ivIcon = view.findViewById(R.id.iv_img);
        tv_tnum = view.findViewById(R.id.tv_tnum);
        tvSure = view.findViewById(R.id.tv_sure);
        tv_error_num = view.findViewById(R.id.tv_error_num);
        right_answer_layout = view.findViewById(R.id.right_answer_layout);
        // Live answering keeps the correct answer hidden until grading; stored-answer display
        // shows it at once.
        if (tiType == 1) {
            right_answer_layout.setVisibility(View.GONE);
        } else {
            right_answer_layout.setVisibility(View.VISIBLE);
        }
        //视频地址
        if (!TextUtils.isEmpty(subDataBean.ImagePath)) {
            // Example: "img/q12.MP4" splits on literal dots into "img/q12" and "MP4", which
            // lowercases to "mp4". A path with no dot gives itself as the last piece, so it goes
            // to the image branch.
            String[] strVideos = subDataBean.ImagePath.split("\\.");
            String strVideo = strVideos[strVideos.length - 1].toLowerCase();
            if (strVideo.equals("mp4")) {
                ivIcon.setVisibility(View.GONE);
                video_layout.setVisibility(View.VISIBLE);
                // Cleared here and again in playMp4, so the layout holds at most one player.
                video_layout.removeAllViews();
                mp4Url = subDataBean.imgUrl;
                // Only page 0 starts its clip while the view is built; other pages leave
                // video_layout visible but empty unless playMp4 is called.
                if (pos == 0) {
                    playMp4(mp4Url);
                }
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                // GIFs go through asGif so that Glide animates them. Both branches show zw_pic1
                // while loading and on failure, and cache the decoded resource on disk.
                if (strVideo.equalsIgnoreCase("gif")) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.zw_pic1);
                    options.error(R.drawable.zw_pic1);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(getActivity()).asGif().load(subDataBean.imgUrl).apply(options).into(ivIcon);
                } else {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.zw_pic1);
                    options.error(R.drawable.zw_pic1);
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(getActivity()).load(subDataBean.imgUrl).apply(options).into(ivIcon);
                }
            }
        }
        //错误次数
        if (!TextUtils.isEmpty(subDataBean.errorCount)) {
            tv_error_num.setText("答错:" + subDataBean.errorCount);
        } else {
            tv_error_num.setVisibility(View.GONE);
        }
        //题目类别
        if (subDataBean.QuesType == 1) {
            tv_tnum.setText("判断");
            tvSure.setVisibility(View.GONE);
        }
        if (subDataBean.QuesType == 2) {
            tv_tnum.setText("单选");
            tvSure.setVisibility(View.GONE);
        }
        if (subDataBean.QuesType == 3) {
            tv_tnum.setText("多选");
            tvSure.setVisibility(View.VISIBLE);

        }
        tvTitle.setText(subDataBean.QuesTitle);
        // Replaces the shared GlobalUtil.strMore with a new array of ten null slots each time a
        // page view is built.
        GlobalUtil.strMore = new String[10];

        // Letters follow list order, so the option at index 2 is always "C". The view is built
        // again when the pager comes back to this page, so correctOptions starts empty each time.
        correctOptions.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).IsCorrect == 1) {
                correctOptions.add("1");
            }
            list.get(i).questionNum = strNum[i];
        }
        //A.B.C.D.E
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvAnswer.setLayoutManager(layoutManager);
        // Built after the letters are assigned, because each row displays its item's questionNum.
        adapter = new ShunXuAdapter(list);
        lvAnswer.setAdapter(adapter);
        // The analysis panel shows only for a non-empty QuestionAnalysis; when there is none, the
        // text is set to empty rather than null.
        if (null != subDataBean) {
            if (subDataBean.QuestionAnalysis == null || subDataBean.QuestionAnalysis.equals("")) {
                subject_jx_layout.setVisibility(View.GONE);
            } else {
                subject_jx_layout.setVisibility(View.VISIBLE);
            }
            right_answer_content.setText(subDataBean.QuestionAnalysis != null ? subDataBean.QuestionAnalysis : "");
        } else {
            subject_jx_layout.setVisibility(View.GONE);
            right_answer_content.setText("");
        }
        //多选
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnMore = true;
                adapter.notifyDataSetChanged();
            }
        });

        // The explanation video needs a non-empty VideoPath that contains a slash, and it is set
        // up on page 0 only; onDestroy tests the same path rules before it releases players.
        if (null != subDataBean && !TextUtils.isEmpty(subDataBean.VideoPath) && subDataBean.VideoPath.contains("/") && pos == 0) {
            jtfx_video_layout.setVisibility(View.VISIBLE);
            initPlayer(subDataBean.VideoPath, jtfx_video, vImageView);
        }
    }

    /**
     * A new adapter starts with empty moreAnswer and ownerAnswerPositionMap strings.
     * Fragment-level state such as isClick, isOnMore and selectedOptions is kept.
     */
    public void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvAnswer.setLayoutManager(layoutManager);
        adapter = new ShunXuAdapter(list);
        lvAnswer.setAdapter(adapter);
    }

    /**
     * Does not assign letters, so the items must already carry questionNum. Click handling and
     * grading still read IsCorrect from the fragment's list by position, so the given list must
     * match that list index for index.
     */
    public void setAdapter(List<ShunXuLianxiBean.DataBean.QuestionitemsBean> questionitemsBeans) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvAnswer.setLayoutManager(layoutManager);
        adapter = new ShunXuAdapter(questionitemsBeans);
        lvAnswer.setAdapter(adapter);
    }


    /**
     * Binds one row per option. Each bind both draws its row and, depending on the fragment's
     * flags, grades it, so colors, panel text and events are built up row by row as rows bind.
     */
    public class ShunXuAdapter extends RecyclerView.Adapter<ShunXuAdapter.ViewHolder> {
        private final List<ShunXuLianxiBean.DataBean.QuestionitemsBean> answerList;

        public ShunXuAdapter(List<ShunXuLianxiBean.DataBean.QuestionitemsBean> list) {
            this.answerList = list;
        }

        /**
         * Letters of correct options, appended as rows bind; for example "A  C  " when options 0
         * and 2 are correct. Nothing in this adapter clears it.
         */
        private String moreAnswer = "";
        /**
         * Letters of the chosen options, appended during graded binds; it is posted as a sticky
         * event and shown as the user's answer.
         */
        private String ownerAnswerPositionMap = "";

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvTxt;
            TextView tv_txt_ck;
            LinearLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTxt = itemView.findViewById(R.id.tv_txt);
                tv_txt_ck = itemView.findViewById(R.id.tv_txt_ck);
                layout = itemView.findViewById(com.tencent.liteav.demo.common.R.id.layout);

            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params on the row's XML root are not applied.
            View view = LayoutInflater.from(AnimalReadFragment.this.getContext()).inflate(R.layout.item_shunxu, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ShunXuLianxiBean.DataBean.QuestionitemsBean item = answerList.get(position);
            holder.tvTxt.setText(item.QuestionItem);
            holder.tv_txt_ck.setText(item.questionNum);
            // Live answering: rows stay clickable until a bind in the graded state turns clicking
            // off.
            if (tiType == 1) {
                //设置可点击
                holder.layout.setClickable(true);
                // Set again on every bind because all rows share the one tvSure button.
                if (subDataBean.QuesType == 3) {
                    tvSure.setVisibility(View.VISIBLE);
                } else {
                    tvSure.setVisibility(View.GONE);
                }
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For multiple choice, a tap only toggles the selection through the
                        // "checked" tag. selectedOptions records index to "1" if the option is correct and
                        // "0" if not. Nothing is graded until confirm.
                        if (subDataBean.QuesType != 1 && subDataBean.QuesType != 2) {
                            if (String.valueOf(holder.tv_txt_ck.getTag()).equals("checked")) {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#1c1c1c"));
                                holder.tv_txt_ck.setTag("");
                                selectedOptions.remove(position);
                            } else {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                holder.tv_txt_ck.setTag("checked");
                                if (list.get(position).IsCorrect == 0) {
                                    selectedOptions.put(position, "0");
                                } else {
                                    selectedOptions.put(position, "1");
                                }
                            }
                        } else {
                            isClick = true;
                            // Sticky message made of the mSelectedPosition text, the page index
                            // and the option index; for example, tapping option C on page 4 gives
                            // that text followed by ",4,2".
                            EventBus.getDefault().postSticky(EvantAction.mSelectedPosition + "," + pos + "," + position);
                            ClickPosition = position;
                            // A right answer reports isError "0" and posts rightnum; a wrong one
                            // reports "1" and posts errornum. The rebind from notifyDataSetChanged
                            // then draws every row in the graded state.
                            if (item.IsCorrect == 1) {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                addQuestionInfo("0");
                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(EvantAction.rightnum);
                            } else {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                adapter.notifyDataSetChanged();
                                addQuestionInfo("1");
                                EventBus.getDefault().post(EvantAction.errornum);
                            }
                        }
                    }
                });
                // Graded state: correct options turn green and only the tapped wrong option turns
                // red. The error panel shows the tapped letter even when that letter was right.
                if (isClick) {
                    if (list.get(position).IsCorrect == 1) {
                        holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                        holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_right_answer.setText(item.questionNum);
                    } else {
                        if (ClickPosition == position) {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                    error_layout.setVisibility(View.VISIBLE);
                    tv_error_answer.setText(strNum[ClickPosition]);
                    right_answer_layout.setVisibility(View.VISIBLE);
                    if (null == subDataBean.QuestionAnalysis || subDataBean.QuestionAnalysis.equals("")) {
                        subject_jx_layout.setVisibility(View.GONE);
                    } else {
                        subject_jx_layout.setVisibility(View.VISIBLE);
                    }
                    right_answer_content.setText(subDataBean.QuestionAnalysis == null ? "" : subDataBean.QuestionAnalysis);
                    // Every bound row stops taking clicks after grading, so a second answer cannot
                    // be given.
                    holder.layout.setClickable(false);
                } else {
                    holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                    holder.tv_txt_ck.setTextColor(Color.parseColor("#1C1C1C"));
                }

                //已选中的选项显示为黄色
                if (!TextUtils.isEmpty(selectedOptions.get(position))) {
                    holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                    holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // After confirm, each row bind colors its row. A chosen right option is yellow, a
                // chosen wrong option is red, an unchosen correct option is green, and an unchosen
                // wrong option is red.
                if (isOnMore) {
                    //多选
                    if (selectedOptions.get(position) != null && !selectedOptions.get(position).equals("")) {
                        //每做一个试题的记录序号与值——以便表现该多选题那几个选项做过了
                        ownerAnswerPositionMap += (item.questionNum + "  ");
                        //封装记载所选的试题
                        EventBus.getDefault().postSticky(EvantAction.mSelectedMap + "," + pos + "," + ownerAnswerPositionMap);
                        //正确答案的判定
                        if (selectedOptions.get(position).equals("1")) {
                            // Correct choices are also added to moreAnswer, so the right-answer
                            // line lists every correct letter.
                            moreAnswer += (item.questionNum + "  ");
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_yellow_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    } else {
                        // Correct options the user did not choose are added too, so once all rows
                        // have bound, tv_right_answer lists every correct letter.
                        if (list.get(position).IsCorrect == 1) {
                            moreAnswer += (item.questionNum + "  ");
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                    // Each bound chosen row repeats the same whole-answer check. rightnum and
                    // errornum are fragment fields, so a new adapter from setAdapter does not post
                    // a second verdict.
                    if (null != selectedOptions.get(position) && !selectedOptions.get(position).equals("")) {
                        // The whole answer is scored, once: right only when as many options are
                        // chosen as are right and none of them is wrong. For example, with correct
                        // answers A and B, choosing A and B posts rightnum once; A and C, or A, B
                        // and C, post errornum once.
                        if (selectedOptions.size() == correctOptions.size() && !selectedOptions.containsValue("0")) {
                            rightnum++;
                            if (rightnum == 1) {
                                // after this layout pass: the screen's handler moves the pager
                                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(EvantAction.rightnum));
                            }
                        } else {
                            errornum++;
                            if (errornum == 1) {
                                // The wrong verdict posts at once, unlike the right verdict, which
                                // is queued on the main looper.
                                EventBus.getDefault().post(EvantAction.errornum);
                            }
                        }
                    }
                    // Set on every graded bind, so after the last row binds the panels hold the
                    // full letter strings.
                    error_layout.setVisibility(View.VISIBLE);
                    tv_error_answer.setText(ownerAnswerPositionMap);
                    right_answer_layout.setVisibility(View.VISIBLE);
                    tv_right_answer.setText(moreAnswer);
                    if (null == subDataBean.QuestionAnalysis || subDataBean.QuestionAnalysis.equals("")) {
                        subject_jx_layout.setVisibility(View.GONE);
                    } else {
                        subject_jx_layout.setVisibility(View.VISIBLE);
                    }
                    right_answer_content.setText(subDataBean.QuestionAnalysis != null ? subDataBean.QuestionAnalysis : "");
                    holder.layout.setClickable(false);
                    // Hidden once the answer has been graded.
                    tvSure.setVisibility(View.GONE);
                }
            } else {
                // Stored-answer display: no row is clickable and the confirm button is hidden.
                holder.layout.setClickable(false);
                tvSure.setVisibility(View.GONE);
                if (subDataBean.QuesType != 1 && subDataBean.QuesType != 2) {
                    //多选因为可能有多种识别不好处理——以答案为标准
                    if (null != subDataBean.mSelectedMaps && !subDataBean.mSelectedMaps.equals("")) {
                        if (item.IsCorrect == 1) {
                            moreAnswer += (item.questionNum + "  ");
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_right_answer.setText(moreAnswer);
                        } else {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        //判断漏选少选
                        String[] ownerAnswersPos = subDataBean.mSelectedMaps.split(":");
                        String[] ownerAnswersPosValue = subDataBean.ownerAnswerPositionValueMap.split(":");
                        if (ownerAnswersPosValue.length != ownerAnswersPos.length) {
                            error_layout.setVisibility(View.VISIBLE);
                            tv_error_answer.setText(subDataBean.mSelectedMaps);
                        } else {
                            for (String map : ownerAnswersPosValue) {
                                if (!subDataBean.mSelectedMaps.contains(map)) {
                                    error_layout.setVisibility(View.VISIBLE);
                                    tv_error_answer.setText(subDataBean.mSelectedMaps);
                                }
                            }

                        }
                    } else {
                        // No stored multiple-choice answer: only the correct options are
                        // highlighted and the error panel is hidden.
                        if (item.IsCorrect == 1) {
                            moreAnswer += (item.questionNum + "  ");
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_right_answer.setText(moreAnswer);
                        } else {
                            holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                            holder.tv_txt_ck.setTextColor(Color.parseColor("#1C1C1C"));
                        }
                        error_layout.setVisibility(View.GONE);
                    }
                } else {
                    // True/false or single choice: the correct option is green.
                    // mSelectedQuestionId must be a decimal option index; for example "1" marks
                    // option B red and shows "B" as the user's answer. Text that is not a number
                    // makes Integer.valueOf throw.
                    if (item.IsCorrect == 1) {
                        holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_green_circle));
                        holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_right_answer.setText(item.questionNum);
                    } else {
                        if (null != subDataBean.mSelectedQuestionId && !subDataBean.mSelectedQuestionId.equals("")) {
                            if (Integer.valueOf(subDataBean.mSelectedQuestionId) == position) {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_red_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#FFFFFF"));
                                error_layout.setVisibility(View.VISIBLE);
                                tv_error_answer.setText(strNum[Integer.valueOf(subDataBean.mSelectedQuestionId)]);
                            } else {
                                holder.tv_txt_ck.setBackground(getContext().getResources().getDrawable(R.drawable.shape_color_gray_circle));
                                holder.tv_txt_ck.setTextColor(Color.parseColor("#1C1C1C"));
                            }
                        }
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            // The row count follows the list handed to this adapter, not the fragment's list.
            return answerList.size();
        }
    }


    /**
     * Static, so it needs no fragment state. It prepares the player with the URL, an empty title
     * and a screen argument of 0. Playback waits for a tap on the cover image, which then hides
     * the cover.
     */
    public static void initPlayer(String url, final JzvdStd jzVideo, final ImageView imageView) {
        jzVideo.setUp(url, "", 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.GONE);
                jzVideo.startVideo();
            }
        });
    }

    /**
     * Removes any earlier player from video_layout and adds a new VideoView that fills it;
     * seekTo(0) followed by start plays from the beginning. Calling it again replaces the view.
     */
    public void playMp4(String strVideoPath) {
        video_layout.removeAllViews();
        VideoView videoView = new VideoView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoView.setLayoutParams(layoutParams);
        video_layout.addView(videoView);
        video_layout.setVisibility(View.VISIBLE);
        videoView.setVideoPath(strVideoPath);
        videoView.seekTo(0);
        videoView.requestFocus();
        videoView.start();
    }

    private void addQuestionInfo(String isError) {
        // Reports only when the stored "isLogin" value is 1. isError "0" means the tapped option
        // was right and "1" means it was wrong, as passed in by the click handler.
        if ((int) SpUtils.get(getActivity(), "isLogin", 0) == 1) {
            String questionId = subDataBean.QuestionId + "";
            String userId = ReservoirUtils.getUserInfo().getUserId() + "";
            Map<String, String> map = new HashMap<>();
            map.put("isError", isError);
            map.put("userId", userId);
            map.put("questionId", questionId);
            new CollectPresenter(getContext()).addQuestionInfo(map);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // jtfx_video is set whenever the view has been built, even when no clip was set up, so the
        // shared JZ player is paused and a resume is flagged each time.
        if (null != jtfx_video) {
            JzvdStd.goOnPlayOnPause();
            isPlayResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only after a pause recorded above, then clears the flag so that later resumes do
        // nothing.
        if (isPlayResume && null != jtfx_video) {
            JzvdStd.goOnPlayOnResume();
            isPlayResume = false;
        }
    }

    /**
     * Releases every JZ player through the static call, whichever player is passed in.
     */
    public static void videoPause(JzvdStd jzvdStd) {
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same VideoPath test as in initView but without the page check, so pages other than 0
        // that have a video path also release all players when destroyed.
        if (null != subDataBean && !TextUtils.isEmpty(subDataBean.VideoPath) && subDataBean.VideoPath.contains("/")) {
            videoPause(jtfx_video);
        }
    }

    /**
     * Required by CallBack; nothing here acts on a successful request.
     */
    @Override
    public void success(ReqTag tag, BaseBean bean) {


    }

    /**
     * Required by CallBack; a failed request is not handled here.
     */
    @Override
    public void fail(ReqTag tag, String message) {

    }

}
