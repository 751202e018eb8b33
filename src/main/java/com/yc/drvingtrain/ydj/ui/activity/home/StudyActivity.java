/*
 * Lists a subject's courseware chapters. Tapping one fetches the student's timing rules before
 * opening that chapter's courseware list. initData asks the presenter for the folder list, and
 * success fills chapters and the ListView rows from the reply. A row tap stores the chapter and
 * requests the timing parameters. That reply is recognised by request id 39 and sends the stored
 * chapter and the rules on to SuperPlayerListActivity as intent extras. Both requests share
 * success and fail, so any reply not tagged 39 is handled as the folder list.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareFolderBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.SuperPlayerCoursewarePresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.study.SuperPlayerListActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.date.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程目录：科目（type）的章节，点一章打开它的课件列表
 */
public class StudyActivity extends BaseActivity<CallBack, SuperPlayerCoursewarePresenter> implements CallBack {
    /**
     * Matches the ListView rows index for index, so a tapped position maps straight to its
     * chapter.
     */
    private final List<GetCoursewareFolderBean.DataBean> chapters = new ArrayList<>();
    private ListView listView;
    /**
     * The type extra as text, sent both in the folder request and on to the courseware list.
     */
    private String subjectId;
    /** The chapter tapped, opened once its timing rules have come. */
    private GetCoursewareFolderBean.DataBean chapter;

    @Override
    public int getLayout() {
        return R.layout.activity_study;
    }

    @Override
    public SuperPlayerCoursewarePresenter createPresenter() {
        return new SuperPlayerCoursewarePresenter(this);
    }

    @Override
    public CallBack createView() {
        return this;
    }

    @Override
    public void initView() {
        setTitle("课程目录");
        listView = findViewById(R.id.chapter_list);
        // Defaults to 1 when the intent has no int type extra, giving subjectId "1".
        subjectId = String.valueOf(getIntent().getIntExtra("type", 1));
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Stored because the rules arrive later in success, where openChapter reads this
            // field.
            chapter = chapters.get(position);
            // The list hands the timing rules on to the study session (继续学习), so they come first.
            Map<String, String> params = new HashMap<>();
            // The student id is concatenated with an empty string so the map carries it as text.
            params.put("studentId", ReservoirUtils.getUserInfo().getStudentId() + "");
            getPresenter().getTimingParam(params);
        });
    }

    /**
     * Called only from success for request 39, after a tap has set chapter.
     */
    private void openChapter(TimingParamBean.DataBean rules) {
        Intent intent = new Intent(this, SuperPlayerListActivity.class);
        intent.putExtra("parentId", chapter.getId());
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("coursewareTitleName", chapter.getCoursewareTitleName());
        // allTime is sent as its decimal string, e.g. 3600 becomes "3600".
        intent.putExtra("allTime", String.valueOf(chapter.getAllTime()));
        // The timing rules are passed through unchanged, one extra per rule.
        intent.putExtra("halfwayPhotography", rules.getHalfwayPhotography());
        intent.putExtra("halfwayPhotographyTime", rules.getHalfwayPhotographyTime());
        intent.putExtra("MaxStudyTimeOneFour", rules.getMaxStudyTimeOneFour());
        intent.putExtra("MinStudyTimeOneFour", rules.getMinStudyTimeOneFour());
        intent.putExtra("RemainingHours", rules.getRemainingHours());
        intent.putExtra("threshold", rules.getThreshold());
        intent.putExtra("validWaitTime", rules.getValidWaitTime());
        startActivity(intent);
    }

    @Override
    protected void initData() {
        UserInfo userInfo = ReservoirUtils.getUserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        map.put("subject", subjectId);
        // The folder request carries the student, the subject and the user's courseware platform.
        map.put("coursewarePlatform", userInfo.getCoursewarePlatform());
        getPresenter().getCoursewareFolder(map);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // The timing reply is told apart by request id 39. Any other id falls through and is
        // handled as the folder list.
        if (reqTag.getReqId() == 39) { // timing parameters
            openChapter(((TimingParamBean) baseBean).getData());
            return;
        }
        // Clearing first stops rows from an earlier reply piling up if the folder list loads
        // again.
        chapters.clear();
        chapters.addAll(((GetCoursewareFolderBean) baseBean).data);
        List<String> rows = new ArrayList<>();
        for (GetCoursewareFolderBean.DataBean chapter : chapters) {
            // Each row is the title, two spaces, then allTime as formatted by
            // DateTime.timeConversion.
            rows.add(chapter.getCoursewareTitleName() + "  " + DateTime.timeConversion(chapter.getAllTime()));
        }
        // A new adapter is built over a fresh rows list on each folder reply.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        // Failures of either request just show the message.
        showShortToast(msg);
    }
}
