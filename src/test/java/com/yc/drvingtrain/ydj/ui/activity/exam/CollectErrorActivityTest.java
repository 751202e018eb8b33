/*
 * Tests the collected-questions and wrong-questions screens against the shared backend with user
 * 1001 logged in. setUp and tearDown both empty that user's collected list and wrong records for
 * questions 101 to 103, so each test starts with no entries whatever other classes left. A test
 * then seeds the backend through Steps.call, opens a screen with start and awaits the asynchronous
 * load before it asserts. The page, tapOption and text helpers come from ShunXuActivityTest, and
 * controller holds the one running activity so tearDown can take it down.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import static com.yc.drvingtrain.ydj.Steps.await;
import static com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivityTest.page;
import static com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivityTest.tapOption;
import static com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Steps;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.activity.home.ErrorCollectActivity;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class CollectErrorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubBackend backend = StubBackend.shared();
    /**
     * Wildcard type because start launches three different activity classes.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        Steps.login(app);
        clearLists(); // other classes leave answers behind
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        clearLists();
    }

    private void clearLists() throws Exception {
        // Every id the backend reports as collected is sent with isCollect=0, which removes it
        // from the list.
        for (String id : backend.collected("1001")) {
            Steps.call("question/addQuestionCollect.do?userId=1001&isCollect=0&questionId=" + id);
        }
        // Only the three question ids of the bank have their wrong records deleted.
        for (String id : new String[]{"101", "102", "103"}) {
            Steps.call("questionlist/deleteWrongQuestions.do?userId=1001&questionId=" + id);
        }
    }

    private <T extends Activity> T start(Class<T> type) {
        // These extras pick the bank; the last test checks that ErrorCollectActivity passes the
        // same ones on.
        Intent intent = new Intent(app, type).putExtra("type", "1").putExtra("cityAreaCode", "130100");
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        // Stored before returning so tearDown can destroy the activity even when an assertion
        // fails.
        controller = started;
        return started.get();
    }

    @Test
    public void collectedQuestionsArePractisedAndCanBeUncollected() throws Exception {
        // Two collected questions, so the counter reads "1/2" once the list has loaded.
        Steps.call("question/addQuestionCollect.do?userId=1001&isCollect=1&questionId=102");
        Steps.call("question/addQuestionCollect.do?userId=1001&isCollect=1&questionId=103");
        CollectActivity activity = start(CollectActivity.class);
        await(() -> "1/2".equals(text(activity, R.id.subject_Count_tv)));
        CheckBox collect = activity.findViewById(R.id.collect_iv);
        assertEquals("已收藏", collect.getText().toString());

        // Option 1 on the first page is the right answer, so Right becomes 1 and the pager moves
        // on to the second question.
        tapOption(activity, 0, 1);
        assertEquals("1", text(activity, R.id.Right));

        // The box was checked on load and the pager now shows question 103, so this click
        // uncollects 103; the toast marks the server's reply.
        activity.findViewById(R.id.collect_iv).performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.collected("1001").contains("103"));
    }

    @Test
    public void wrongQuestionsShowTheirCountAndARightAnswerRemovesOne() throws Exception {
        // Question 101 is marked wrong twice and 102 once: two distinct questions give "1/2", and
        // the first page shows the count 2.
        Steps.call("question/addQuestionInfo.do?userId=1001&isError=1&questionId=101");
        Steps.call("question/addQuestionInfo.do?userId=1001&isError=1&questionId=101");
        Steps.call("question/addQuestionInfo.do?userId=1001&isError=1&questionId=102");
        ErrorActivity activity = start(ErrorActivity.class);
        await(() -> "1/2".equals(text(activity, R.id.subject_Count_tv)));
        assertEquals("答错:2", ((TextView) page(activity, 0).getView().findViewById(R.id.tv_error_num)).getText().toString());

        // A right answer on this screen removes that question's wrong record on the backend, while
        // 102 keeps its single one.
        tapOption(activity, 0, 0);
        await(() -> backend.wrongCount("1001", "101") == 0);
        assertEquals("1", text(activity, R.id.Right));
        assertEquals(1, backend.wrongCount("1001", "102"));
    }

    @Test
    public void noWrongQuestionsShowsTheEmptyView() {
        // Nothing is seeded and the lists were cleared, so the empty view shows and the content
        // layout is hidden.
        ErrorActivity activity = start(ErrorActivity.class);
        await(() -> activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_have).getVisibility());
    }

    @Test
    public void emptyListsComeBackFromTheBackgroundAndBackClosesAnOpenPanelFirst() {
        // Both list screens go through the same steps; controller is set to null after each so
        // tearDown does not destroy it a second time.
        for (Class<? extends Activity> type : Arrays.asList(CollectActivity.class, ErrorActivity.class)) {
            Activity activity = start(type);
            // Going to the background and back with an empty list must leave the screen running.
            controller.pause().stop().start().resume();
            SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
            panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            // With the panel expanded, the first back only collapses it and the activity does not
            // finish.
            activity.onBackPressed();
            assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
            assertFalse(activity.isFinishing());
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void errorCollectOpensBothListsWithTheSameExtras() {
        ErrorCollectActivity activity = start(ErrorCollectActivity.class);
        activity.findViewById(R.id.tv_error).performClick();
        // getNextStartedActivity removes each intent it returns, so the later call sees the intent
        // the collect click started.
        Intent wrong = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), wrong.getComponent().getClassName());
        assertEquals("1", wrong.getStringExtra("type"));
        assertEquals("130100", wrong.getStringExtra("cityAreaCode"));
        activity.findViewById(R.id.tv_collect).performClick();
        assertEquals(CollectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
