/*
 * Tests the sequential practice screen, ShunXuActivity, over a three-question bank that
 * Steps.writeBank puts in the external cache before each test. start opens the screen with the
 * same type and cityAreaCode extras as the other exam tests and idles the main looper so the pages
 * exist; page, tapOption and text are static so CollectErrorActivityTest can use them too. Tests
 * answer by clicking option rows, then check the counters, the pager position, the backend's
 * records and the values saved under keys built from the user id (0 for a guest, 1001 once logged
 * in), type and city code. The loops clear the guest's saved answers between rounds so one round's
 * result does not carry into the next.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import static com.yc.drvingtrain.ydj.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yc.drvingtrain.ydj.Steps;
import com.yc.drvingtrain.ydj.mode.bean.home.WrongRightListBean;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AnimalReadFragment;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ShunXuActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubBackend backend = StubBackend.shared();
    /**
     * Kept so tearDown can destroy the screen; tests that destroy it themselves set it to null.
     */
    private ActivityController<ShunXuActivity> controller;

    @Before
    public void setUp() throws Exception {
        Steps.writeBank(app, 1);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ShunXuActivity start() {
        Intent intent = new Intent(app, ShunXuActivity.class).putExtra("type", "1").putExtra("cityAreaCode", "130100");
        controller = Robolectric.buildActivity(ShunXuActivity.class, intent).setup();
        // Runs the work the screen posted, so the pager and its first fragments exist before a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static AnimalReadFragment page(androidx.fragment.app.FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds a page only once the adapter has created it.
        return (AnimalReadFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.readerViewPager + ":" + position);
    }

    static void tapOption(androidx.fragment.app.FragmentActivity activity, int position, int... options) {
        // Each option's view holder must already be laid out, or findViewHolderForAdapterPosition
        // returns null.
        RecyclerView answers = page(activity, position).getView().findViewById(R.id.lv_item_answer);
        for (int option : options) {
            answers.findViewHolderForAdapterPosition(option).itemView.performClick();
            // Idling after every click lets the page grade and possibly move the pager before the
            // next option is tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(androidx.fragment.app.FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sequentialPracticeGradesCountsAndSavesPerUser() {
        // After login the saved keys start with 1001 instead of 0.
        Steps.login(app);
        ShunXuActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.readerViewPager);
        assertEquals("1/3", text(activity, R.id.subject_Count_tv));

        // Option 0 is right for the first question: Right becomes 1, the pager moves to page 1,
        // and the first GlobalUtil.str slot holds "0".
        tapOption(activity, 0, 0);
        assertEquals("1", text(activity, R.id.Right));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("0", GlobalUtil.str[0]);

        // Option 0 is wrong on page 1: Wrong becomes 1, the pager stays, and the wrong answer
        // reaches the backend asynchronously, hence the await.
        tapOption(activity, 1, 0);
        assertEquals("1", text(activity, R.id.Wrong));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(activity, R.id.subject_Count_tv));
        await(() -> backend.wrongCount("1001", "102") == 1);

        RecyclerView grid = activity.findViewById(R.id.list);
        // Clicking the counter opens the question grid panel.
        activity.findViewById(R.id.subject_Count_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout_b).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is measured and laid out by hand so its cells have view holders to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        // Cell 2 jumps the pager to the third question.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, pager.getCurrentItem());

        // Destroying the screen saves its counters and position, so the saved values are read only
        // after this.
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(1, SpUtils.get(app, "1001rightNumKe1130100C1", 0));
        assertEquals(1, SpUtils.get(app, "1001errorNumKe1130100C1", 0));
        assertEquals(2, SpUtils.get(app, "1001positionRecored130100C1", -1));
        // One wrong entry, the one for question 102.
        assertEquals(1, ReservoirUtils.getWrongRightInfo("1130100C1SP_WRONG_RIGHT_1001").getWrongLists().size());
    }

    @Test
    public void missingBankFileShowsTheEmptyViewUntilTheBankIsThere() throws Exception {
        // Without the bank file the screen has no questions to show.
        new java.io.File(app.getExternalCacheDir(), "exercisesloader/Download/11.txt").delete();
        ShunXuActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_have).getVisibility());
        // Coming back from the background without a bank must keep the empty view and not crash.
        controller.pause().stop().start().resume(); // back from the background
        controller.pause().stop().destroy();
        // Destroying the screen must unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(activity));
        CountDownLatch written = new CountDownLatch(1);
        // AsyncTask.execute runs tasks one at a time in order, so this task runs after the cache
        // writes the screen queued earlier and they finish before the bank is written again.
        AsyncTask.execute(written::countDown); // after the cache writes the screen queued
        written.await(5, TimeUnit.SECONDS);

        Steps.writeBank(app, 1);
        // A fresh start now finds all three questions.
        assertEquals("1/3", text(start(), R.id.subject_Count_tv));
    }

    @Test
    public void backClosesAnOpenPanelBeforeItLeaves() {
        ShunXuActivity activity = start();
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        activity.onBackPressed();
        // The first back only collapses the expanded panel, and the grid stays visible.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumePromptOnlyForASavedIndexOfOneOrMore() {
        // A saved index of 0 gives no resume prompt.
        SpUtils.put(app, "0positionRecored130100C1", 0);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();

        SpUtils.put(app, "0positionRecored130100C1", 2);
        ShunXuActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt shows index plus one, so saved index 2 reads as question 3, and confirming
        // jumps the pager to page 2.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("第3题"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.readerViewPager)).getCurrentItem());
    }

    @Test
    public void multipleChoiceIsGradedOnConfirm() {
        // options of question 103: A, B and C are right, D is wrong
        int[][] choices = {{0, 1, 2}, {0, 1}, {0, 1, 2, 3}};
        // The right and wrong counts expected for each choice: all three right options count as
        // right, leaving one out counts as wrong, and adding the wrong D counts as wrong.
        String[][] expected = {{"1", "0"}, {"0", "1"}, {"0", "1"}};
        for (int i = 0; i < choices.length; i++) {
            ShunXuActivity activity = start();
            ((ViewPager) activity.findViewById(R.id.readerViewPager)).setCurrentItem(2);
            // Page 2 holds question 103, the multiple-choice one.
            shadowOf(Looper.getMainLooper()).idle();
            tapOption(activity, 2, choices[i]);
            // Taps alone count nothing; a multiple-choice page is graded only when tv_sure is
            // clicked.
            assertEquals("0", text(activity, R.id.Right));
            page(activity, 2).getView().findViewById(R.id.tv_sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.toString(choices[i]), expected[i][0], text(activity, R.id.Right));
            assertEquals(Arrays.toString(choices[i]), expected[i][1], text(activity, R.id.Wrong));
            controller.pause().stop().destroy();
            controller = null;
            // Clears the guest's saved right and wrong lists so page 2 is unanswered in the next
            // round.
            ReservoirUtils.setWrongRightInfo("1130100C1SP_WRONG_RIGHT_0", null);
        }
    }

    @Test
    public void aMultipleChoiceAnswerCountsOnceAlsoOnARebuiltPage() throws Exception {
        // the bank with question 103 first: its A, B and C are right, D is wrong
        Path file = new File(app.getExternalCacheDir(), "exercisesloader/Download/11.txt").toPath();
        JsonObject bank = new Gson().fromJson(Files.readString(file), JsonObject.class);
        // Moving the first entry to the end twice turns 101, 102, 103 into 102, 103, 101 and then
        // 103, 101, 102, so question 103 comes first.
        bank.getAsJsonArray("data").add(bank.getAsJsonArray("data").remove(0));
        bank.getAsJsonArray("data").add(bank.getAsJsonArray("data").remove(0));
        Files.writeString(file, bank.toString());
        int[][] choices = {{0, 1, 3}, {0, 1, 2}};
        // Per round, Right, Wrong and the expected page: a choice with the wrong D counts as wrong
        // and stays on page 0, and the right choice counts as right and moves to page 1.
        String[][] expected = {{"0", "1", "0"}, {"1", "0", "1"}};
        for (int i = 0; i < choices.length; i++) {
            ShunXuActivity activity = start();
            ViewPager pager = activity.findViewById(R.id.readerViewPager);
            // Jumping to page 2 and back builds page 0's view again, and the answer given
            // afterwards must still be counted only once.
            for (int item : new int[]{2, 0}) { // jumping away and back builds the page's view again
                pager.setCurrentItem(item, false);
                shadowOf(Looper.getMainLooper()).idle();
            }
            tapOption(activity, 0, choices[i]);
            page(activity, 0).getView().findViewById(R.id.tv_sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i][0], text(activity, R.id.Right));
            assertEquals(expected[i][1], text(activity, R.id.Wrong));
            assertEquals(Integer.parseInt(expected[i][2]), pager.getCurrentItem());
            controller.pause().stop().destroy();
            controller = null;
            ReservoirUtils.setWrongRightInfo("1130100C1SP_WRONG_RIGHT_0", null);
        }
    }

    @Test
    public void aRightMultipleChoiceAnswerOnTheLastPageButOneMovesOnWithoutACrash() throws Exception {
        // the bank as 101, 103, 102: question 103's A, B and C are right
        Path file = new File(app.getExternalCacheDir(), "exercisesloader/Download/11.txt").toPath();
        JsonObject bank = new Gson().fromJson(Files.readString(file), JsonObject.class);
        // Moving entry 1 to the end puts 103 at index 1, the last page but one.
        bank.getAsJsonArray("data").add(bank.getAsJsonArray("data").remove(1));
        Files.writeString(file, bank.toString());
        ShunXuActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.readerViewPager);
        // A right answer on 101 moves the pager to page 1, where A, B and C are then chosen.
        tapOption(activity, 0, 0);
        tapOption(activity, 1, 0, 1, 2);
        page(activity, 1).getView().findViewById(R.id.tv_sure).performClick();
        // Advancing the clock by one second also runs work the screen scheduled with a delay, such
        // as a late page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("2", text(activity, R.id.Right));
    }

    @Test
    public void reciteModeShowsTheAnswerAndAnswerModeHidesIt() {
        ShunXuActivity activity = start();
        // The fragment's answer layout is read straight from its field.
        View answer = page(activity, 0).right_answer_layout;
        assertEquals(View.GONE, answer.getVisibility());
        // beiti_tv switches to recite mode, which shows the answer, and dati_tv switches back.
        activity.findViewById(R.id.beiti_tv).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        activity.findViewById(R.id.dati_tv).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void collectToggleAsksTheServerAndAGuestIsAskedToLogIn() {
        ShunXuActivity guestScreen = start();
        CheckBox guestCollect = guestScreen.findViewById(R.id.collect_iv);
        guestCollect.performClick();
        // A guest's click leaves the box unchecked and opens a dialog asking them to log in.
        assertFalse(guestCollect.isChecked());
        assertEquals("您还没有登录，请登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        controller.pause().stop().destroy();

        Steps.login(app);
        ShunXuActivity activity = start();
        CheckBox collect = activity.findViewById(R.id.collect_iv);
        collect.performClick();
        // The reply is asynchronous, so the toast marks that the server has stored the collect for
        // 101.
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.collected("1001").contains("101"));
        assertEquals("已收藏", collect.getText().toString());

        collect.performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(backend.collected("1001").contains("101"));
    }

    @Test
    public void aQuestionInBothListsCountsAsWrong() {
        WrongRightListBean both = new WrongRightListBean();
        WrongRightListBean.RightListsBean right = new WrongRightListBean.RightListsBean();
        right.setQuestionId(101);
        WrongRightListBean.WrongListsBean wrong = new WrongRightListBean.WrongListsBean();
        wrong.setQuestionId(101);
        both.setRightLists(new ArrayList<>(Arrays.asList(right)));
        both.setWrongLists(new ArrayList<>(Arrays.asList(wrong)));
        // Question 101 is saved as the guest's in both the right and the wrong lists before the
        // screen loads them.
        ReservoirUtils.setWrongRightInfo("1130100C1SP_WRONG_RIGHT_0", both);
        start();
        // Its slot holds "1", not the "0" a right answer leaves in the first test.
        assertEquals("1", GlobalUtil.str[0]);
    }
}
