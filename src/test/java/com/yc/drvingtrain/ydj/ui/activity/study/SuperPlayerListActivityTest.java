/*
 * Tests the courseware list screen, and the chapter list that opens it, under Robolectric against
 * the shared stub backend. Each test clears the backend's study records and logs in. It then seeds
 * records through Steps, starts the list with a chapter intent and waits until the adapter holds
 * three items and a current video is chosen. Taps, dialog presses and awaited intents then check
 * the rules applied before the study screen opens: play in order, learned courseware, today's
 * limit, and uploading a locally kept record first.
 */
package com.yc.drvingtrain.ydj.ui.activity.study;

import static com.yc.drvingtrain.ydj.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.Steps;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSLearnedActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.date.DateTime;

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
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class SuperPlayerListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubBackend backend = StubBackend.shared();
    /**
     * Wildcard type because the first test stores a StudyActivity controller here before the list
     * screen replaces it.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        // Records left by an earlier test would change the learned marks and the remaining time
        // asserted here.
        backend.clearStudyRecords();
        Steps.login(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private SuperPlayerListActivity start() {
        return start(new Intent(app, SuperPlayerListActivity.class).putExtra("parentId", "11").putExtra("subjectId", "1")
                .putExtra("coursewareTitleName", "第一章").putExtra("allTime", "2700"));
    }

    private SuperPlayerListActivity start(Intent intent) {
        ActivityController<SuperPlayerListActivity> started = Robolectric.buildActivity(SuperPlayerListActivity.class, intent).setup();
        controller = started;
        SuperPlayerListActivity activity = started.get();
        // curVideoData is private, so it is read by reflection. The screen counts as ready only
        // once the list has three items and a current video is set, both of which arrive
        // asynchronously.
        await(() -> activity.coursewareListAdapter.getCount() == 3 && ReflectionHelpers.getField(activity, "curVideoData") != null);
        return activity;
    }

    private static void tap(SuperPlayerListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.kejian_listview);
        // Builds a row view so the click carries a real view, then idles the looper so any dialog
        // the click shows exists when the test presses it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView row(SuperPlayerListActivity activity, int position, int id) {
        // A fresh row view is built from the adapter on each call, so it reflects the adapter's
        // current data; that is how the awaits below notice a reload.
        return activity.coursewareListAdapter.getView(position, null, null).findViewById(id);
    }

    @Test
    public void studyActivityOpensAChapterWhoseContinueStartsTheSessionWithTheRules() throws Exception {
        Steps.sendStudyRecord("1011", "0", 900, 1);
        ActivityController<StudyActivity> started = Robolectric.buildActivity(StudyActivity.class,
                new Intent(app, StudyActivity.class).putExtra("mKemuType", 1)).setup();
        controller = started;
        ListView list = started.get().findViewById(R.id.chapter_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // A one-element array lets the lambda pass the started intent out of await.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(started.get()).getNextStartedActivity()) != null);
        assertEquals(SuperPlayerListActivity.class.getName(), intent[0].getComponent().getClassName());
        assertEquals("11", intent[0].getStringExtra("parentId"));
        assertEquals("1", intent[0].getStringExtra("subjectId"));
        assertEquals("2700", intent[0].getStringExtra("allTime"));
        // The chapter screen is torn down here, and start() then points controller at the list
        // screen so tearDown destroys that one.
        started.pause().stop().destroy();

        SuperPlayerListActivity activity = start(intent[0]);
        activity.findViewById(R.id.right_tv1).performClick();
        Intent study = awaitStudyScreen(activity);
        // The remaining time is the total minus the 900 seconds already recorded: 14400 - 900 =
        // 13500.
        assertEquals(14400 - 900, study.getIntExtra("RemainingHours", 0));
        // This equals the allTime extra carried over from the chapter intent.
        assertEquals(2700, study.getIntExtra("MinStudyTimeOneFour", 0));
        assertEquals(1200, study.getIntExtra("halfwayPhotographyTime", 0));
    }

    @Test
    public void listMarksLearnedCoursewareAndOpensTheCurrentOneAfterTheRules() throws Exception {
        // Sent with "1", this record makes row 0 (courseware 1011) learned; row 1 stays unlearned
        // and is drawn in the highlight colour.
        Steps.sendStudyRecord("1011", "1", 900, 1);
        SuperPlayerListActivity activity = start();
        assertEquals("已学", row(activity, 0, R.id.courseware_status).getText().toString());
        assertEquals("未学", row(activity, 1, R.id.courseware_status).getText().toString());
        assertEquals(app.getResources().getColor(R.color.color_4CA5FD), row(activity, 1, R.id.courseware_name).getCurrentTextColor());

        tap(activity, 0);
        // A learned courseware still opens after a warning, but in the screen for learned items.
        Steps.press("当前课件为已学课件,继续学习不计学时！", AlertDialog.BUTTON_POSITIVE);
        assertEquals(StartStudyCBSLearnedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity, 1);
        Intent study = awaitStudyScreen(activity);
        assertEquals(1, study.getIntExtra("type", 0));
        assertEquals(14400 - 900, study.getIntExtra("RemainingHours", 0));
    }

    /** The study screen opened, with the extras it reads. */
    private static Intent awaitStudyScreen(SuperPlayerListActivity activity) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(StartStudyCBSActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("super_player_activity", started[0].getStringExtra("intoFlag"));
        return started[0];
    }

    @Test
    public void tappingAnotherCoursewareAsksToGoInOrder() {
        SuperPlayerListActivity activity = start();
        // Row 2 is out of order; confirming the warning still leads to the study screen.
        tap(activity, 2);
        Steps.press("请按照顺序播放！", AlertDialog.BUTTON_POSITIVE);
        awaitStudyScreen(activity);
    }

    @Test
    public void todaysLimitRefusesToOpenTheStudyScreen() throws Exception {
        // A 12000-second record brings up the daily-maximum dialog instead of the study screen.
        Steps.sendStudyRecord("1011", "0", 12000, 1);
        SuperPlayerListActivity activity = start();
        tap(activity, 0);
        Steps.press("您今天已达到当日最大学时，暂无法学习", AlertDialog.BUTTON_POSITIVE);
        // Confirming that dialog closes the list and starts nothing for a result.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void continueUploadsTheKeptRecordFirstThenOpensTheStudyScreen() {
        // A kept record with current times is uploaded as 300 seconds before the study screen
        // opens, and is then gone from the cache.
        Steps.keepLocalRecord(DateTime.time(), DateTime.time());
        SuperPlayerListActivity activity = start();
        activity.findViewById(R.id.right_tv1).performClick();
        awaitStudyScreen(activity);
        assertEquals("300", backend.studyRecords().get(0).get("studyTime"));
        assertNull(ReservoirUtils.getStudyVideoInfo_xm(Steps.STUDY_RECORD_KEY));
    }

    @Test
    public void aRefusedUploadOffersARetryThenToGoOn() {
        // The backend refuses a kept record with these fixed times.
        Steps.keepLocalRecord("2026-01-05 10:00:00", "2026-01-05 09:00:00");
        SuperPlayerListActivity activity = start();
        tap(activity, 0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The retry fails again. The second dialog offers to go on, and going on drops the kept
        // record without anything reaching the backend.
        Steps.press("学时上传失败，请点击重新上传", AlertDialog.BUTTON_POSITIVE);
        Steps.press("学时上传失败，请点击继续学习", AlertDialog.BUTTON_POSITIVE);
        awaitStudyScreen(activity);
        assertTrue(backend.studyRecords().isEmpty());
        assertNull(ReservoirUtils.getStudyVideoInfo_xm(Steps.STUDY_RECORD_KEY));
    }

    @Test
    public void theListReloadsOnTheEventAndWhenTheStudyScreenReturns() throws Exception {
        SuperPlayerListActivity activity = start();
        Steps.sendStudyRecord("1011", "1", 900, 1);
        // Posting this event string reloads the list, so the newly sent record shows row 0 as
        // learned.
        EventBus.getDefault().post("super_player_activity");
        await(() -> row(activity, 0, R.id.courseware_status).getText().toString().equals("已学"));

        Steps.sendStudyRecord("1012", "1", 1200, 1);
        // The study screen's return is simulated with request and result codes 10001, which also
        // reload the list.
        activity.onActivityResult(10001, 10001, null);
        await(() -> row(activity, 1, R.id.courseware_status).getText().toString().equals("已学"));
    }
}
