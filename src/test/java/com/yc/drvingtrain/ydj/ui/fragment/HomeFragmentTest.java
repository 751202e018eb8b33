/*
 * Tests the home page hosted by MainActivity under Robolectric against the shared stub backend,
 * both as a guest and as a logged-in student. setUp snapshots the backend seed and clears study
 * records. tearDown writes the seed keys back and destroys the activity unless a test already did.
 * Each test waits for the problem list to hold two items, and for the school name and minutes as a
 * student. It then drives entries by clicks and dialog presses and checks the next started screen,
 * toasts, preferences, the progress ring and downloaded bank files.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import static com.yc.drvingtrain.ydj.Steps.await;
import static com.yc.drvingtrain.ydj.Steps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.yc.drvingtrain.ydj.Steps;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ExaminationActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.IntensiveExercisesctivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ThematicPracticeActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.BrowseActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ErrorCollectActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ExamProcessActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.IndustryActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.MyWebViewActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ProblemMoreActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudetnNewsActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyProcessActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity1;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity2;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.date.DateTime;
import com.yc.drvingtrain.ydj.wedget.RingProgress;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubBackend backend = StubBackend.shared();
    private ActivityController<MainActivity> controller;
    private JsonObject saved;

    @Before
    public void setUp() {
        // A deep copy of the whole seed, so tests can edit the live seed freely and have it
        // restored key by key.
        saved = backend.seed().deepCopy();
        backend.clearStudyRecords();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (String key : saved.keySet()) {
            backend.seed().add(key, saved.get(key));
        }
        // Idling first lets posted work finish before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // Skips a controller whose activity the test has already destroyed, as the dialog-rules
        // test does.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private JsonObject student() {
        return backend.find("students", "userId", "1001");
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView problems = activity.findViewById(R.id.problem_mRecyclerView);
        // Two items in the problem list show that the home page has loaded its data.
        await(() -> problems.getAdapter().getItemCount() == 2);
        return activity;
    }

    private MainActivity startAsStudent() {
        Steps.login(app);
        MainActivity activity = start();
        await(() -> text(activity, R.id.user_name).equals("示例驾校") && !text(activity, R.id.minute).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posts, such as showing a dialog, before the caller checks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started, which must be of type screen. */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent[] started = new Intent[1];
        // Polls until some activity has been started, then asserts that it is the expected class.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static String ringText(Activity activity) {
        return ((RingProgress) activity.findViewById(R.id.ringProgress)).getCenterText();
    }

    @Test
    public void aGuestPicksTheCityOnTheWheelAndTheNoLoginLayoutOpensLogin() {
        MainActivity activity = start();
        // The default city arrives with the city list, which loads asynchronously.
        await(() -> text(activity, R.id.dropDown_tv).equals("石家庄市"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_login_layout).getVisibility());
        click(activity, R.id.dropDown_tv);
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(wheel).getView()).setValue(1);
        wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("唐山市", text(activity, R.id.dropDown_tv));
        assertEquals("130200", SpUtils.get(app, "cityId", ""));

        click(activity, R.id.no_login_layout);
        next(activity, LoginAcivity.class);
        // Opening login from the guest layout also finishes the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheCityListTheWheelSaysNoDataAndAGuestIsAskedToLogInForVideo() {
        // With the backend stopped the city list never loads, so the wheel reports no data. The
        // finally block restarts the backend on the same port so later tests still reach it.
        backend.stop();
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            click(activity, R.id.dropDown_tv);
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
            // A guest tapping the video entry gets a login prompt instead of the study flow.
            click(activity, R.id.video_datijiqiao_tv);
            assertEquals("您还没有登录，请登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            backend.start(backend.port());
        }
    }

    @Test
    public void aStudentSeesProfileProgressUnreadDotsAndProblems() throws Exception {
        // 1080 seconds is 18 minutes, the minute label; the ring text 2.5 fits 18 / 720 = 2.5
        // percent.
        Steps.sendStudyRecord("1011", "0", 1080, 1);
        MainActivity activity = startAsStudent();
        assertEquals("石家庄市长安区", text(activity, R.id.tv_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yes_login_layout).getVisibility());
        assertEquals("C1", text(activity, R.id.drive_type));
        assertEquals("2.5", ringText(activity));
        assertEquals("18", text(activity, R.id.minute));
        // The unread dots depend on their own replies, so they are awaited rather than asserted.
        await(() -> activity.findViewById(R.id.iv_notice_wd).getVisibility() == View.VISIBLE);
        await(() -> activity.findViewById(R.id.iv_information_wd).getVisibility() == View.VISIBLE);
        assertEquals(1001, ReservoirUtils.getUserInfo().getUserId());

        RecyclerView problems = activity.findViewById(R.id.problem_mRecyclerView);
        // Tapping the second problem opens the web screen with that problem's id, 2.
        problems.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, next(activity, MyWebViewActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void theProgressLabelIsCappedAtOneHundred() throws Exception {
        // 50000 seconds is about 833.3 minutes, and 833.3 / 720 gives 115.7 percent: the ring
        // keeps that as its progress, while its label stops at 100.
        Steps.sendStudyRecord("1011", "0", 50000, 1);
        MainActivity activity = startAsStudent();
        assertEquals("100", ringText(activity));
        assertEquals(115.7f, ((RingProgress) activity.findViewById(R.id.ringProgress)).getProgress(), 0.01f);
    }

    @Test
    public void signatureAndContractRulesShowTheirDialogs() {
        // An empty signature array still shows the agreement dialog, and confirming it opens the
        // web screen with an empty url.
        student().add("signature", new com.google.gson.JsonArray());
        MainActivity noEntries = startAsStudent();
        press(app.getString(R.string.user_xieyi), AlertDialog.BUTTON_POSITIVE);
        assertEquals("", next(noEntries, WebViewActivity1.class).getStringExtra("url"));
        controller.pause().stop().destroy();

        // A type 1 signature entry supplies the url that the agreement dialog opens.
        JsonObject agreement = new JsonObject();
        agreement.addProperty("type", "1");
        agreement.addProperty("signature", "http://127.0.0.1/agreement.html");
        student().getAsJsonArray("signature").add(agreement);
        MainActivity activity = startAsStudent();
        press(app.getString(R.string.user_xieyi), AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://127.0.0.1/agreement.html", next(activity, WebViewActivity1.class).getStringExtra("url"));
        controller.pause().stop().destroy();

        // From here on start() is called without a new login, so the earlier login in preferences
        // carries over.
        student().addProperty("contractSignStatus", 1);
        activity = start();
        press(app.getString(R.string.user_xieyi_2), AlertDialog.BUTTON_POSITIVE);
        next(activity, WebViewActivity2.class);
        controller.pause().stop().destroy();

        // Once a certificate number is present as well, the contract dialog opens the browse
        // screen instead of the web screen.
        student().addProperty("cert_sn", "15BE6CD8363");
        activity = start();
        press(app.getString(R.string.user_xieyi_2), AlertDialog.BUTTON_POSITIVE);
        next(activity, BrowseActivity.class);
        controller.pause().stop().destroy();

        // Contract status 3 brings up a dialog whose confirmation logs the student out, setting
        // the login flag to 0.
        student().addProperty("contractSignStatus", 3);
        start();
        press(app.getString(R.string.user_ht_3), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, SpUtils.get(app, "isLogin", -1));
        controller.pause().stop().destroy();

        // The earlier step logged the student out, so login runs again before handle 1 brings up
        // the re-login dialog, which also clears the flag.
        student().addProperty("handle", 1);
        Steps.login(app);
        start();
        press(app.getString(R.string.timeout_relogin_check), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, SpUtils.get(app, "isLogin", -1));
    }

    @Test
    public void aNewerVersionIsOffered() {
        // A seeded version code of 2 makes the app offer an update; the dialog is found by its
        // message text.
        backend.seed().getAsJsonObject("appVersion").addProperty("versionCode", 2);
        backend.seed().getAsJsonObject("appVersion").addProperty("versionName", "1.1.0");
        start();
        await(() -> Steps.dialog("修复已知问题") != null);
        assertEquals("发现新版本 1.1.0", shadowOf(Steps.dialog("修复已知问题")).getTitle().toString());
    }

    @Test
    public void subjectFourPullToRefreshAndTheHomeEventReload() throws Exception {
        // Each subject-four record is 3600 seconds, or 60 minutes, and moves the ring by 10.0, so
        // three reloads read 10.0, 20.0 and 30.0.
        Steps.sendStudyRecord("1011", "0", 3600, 4);
        MainActivity activity = startAsStudent();
        click(activity, R.id.kemusi_tv_layout);
        await(() -> ringText(activity).equals("10.0"));

        Steps.sendStudyRecord("1011", "0", 3600, 4);
        // The refresh listener is read by reflection from the SwipeRefreshLayout's private field
        // and called directly, as a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(activity.findViewById(R.id.smartRefresh), "mListener");
        pull.onRefresh();
        await(() -> ringText(activity).equals("20.0"));

        Steps.sendStudyRecord("1011", "0", 3600, 4);
        // The home event string triggers the same reload.
        EventBus.getDefault().post("home_fragment");
        await(() -> ringText(activity).equals("30.0"));
    }

    @Test
    public void practiceDownloadsAMissingOrChangedBankFirstThenOpensTheScreens() {
        MainActivity activity = start();
        await(() -> text(activity, R.id.dropDown_tv).equals("石家庄市"));
        click(activity, R.id.shunXuLianXi_xinshou_tv);
        // No bank is on disk yet, so the first practice tap offers a download; the stub bank is
        // small enough to show as 0.0 MB.
        press("有新的题库（约 0.0 MB），下载后才能练习，是否下载？", AlertDialog.BUTTON_POSITIVE);
        await(() -> "题库下载完成".equals(ShadowToast.getTextOfLatestToast()));
        File dir = new File(app.getExternalCacheDir(), "exercisesloader/Download");
        assertTrue(new File(dir, "11.txt").isFile() && new File(dir, "14.txt").isFile());
        // The download tap opens no screen; the next tap on the same entry does.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.shunXuLianXi_xinshou_tv);
        Intent practice = next(activity, ShunXuActivity.class);
        assertEquals("1", practice.getStringExtra("type"));
        assertEquals("130100", practice.getStringExtra("cityAreaCode"));

        // A newer bank version on the backend makes the local copy out of date, so the download
        // prompt comes back.
        backend.seed().addProperty("questionBankVersion", "20270101");
        click(activity, R.id.tv_suijixuexi);
        press("有新的题库（约 0.0 MB），下载后才能练习，是否下载？", AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clearing the earlier completion toast makes the await below wait for the new one.
        ShadowToast.reset();
        click(activity, R.id.tv_suijixuexi);
        press("有新的题库（约 0.0 MB），下载后才能练习，是否下载？", AlertDialog.BUTTON_POSITIVE);
        await(() -> "题库下载完成".equals(ShadowToast.getTextOfLatestToast()));
        click(activity, R.id.tv_suijixuexi);
        next(activity, IntensiveExercisesctivity.class);
        click(activity, R.id.tv_zhuanxiang);
        next(activity, ThematicPracticeActivity.class);
    }

    @Test
    public void examAndWrongQuestionEntriesOpenTheirScreensForAStudent() {
        MainActivity activity = startAsStudent();
        click(activity, R.id.tv_monikaoshi);
        assertEquals("1", next(activity, ExaminationActivity.class).getStringExtra("type"));
        click(activity, R.id.tv_cuoti);
        assertEquals("130100", next(activity, ErrorCollectActivity.class).getStringExtra("cityAreaCode"));
    }

    @Test
    public void videoUploadsTheKeptRecordFirstThenChecksTheRulesAndOpensTheStudyScreen() {
        Steps.login(app);
        // The first kept record is uploaded when the main screen starts, and the second by the
        // video tap before the study screen opens.
        Steps.keepLocalRecord(DateTime.time(), DateTime.time());
        MainActivity activity = start();
        await(() -> backend.studyRecords().size() == 1);
        Steps.keepLocalRecord(DateTime.time(), DateTime.time());
        click(activity, R.id.video_datijiqiao_tv);
        Intent study = next(activity, StartStudyCBSActivity.class);
        assertEquals(2, backend.studyRecords().size());
        assertNull(ReservoirUtils.getStudyVideoInfo_xm(Steps.STUDY_RECORD_KEY));
        assertEquals("home_fragment", study.getStringExtra("intoFlag"));
        // Two uploads of 300 seconds each leave 14400 - 600 = 13800 seconds remaining.
        assertEquals(14400 - 600, study.getIntExtra("RemainingHours", 0));

        click(activity, R.id.tv_zjml);
        assertEquals(1, next(activity, StudyActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void videoRulesAuditTodaysLimitAndARefusedUpload() throws Exception {
        // auditStatus 1 shows the status note and an audit dialog before each video or chapter
        // entry; confirming lets the flow go on.
        student().addProperty("auditStatus", 1);
        MainActivity activity = startAsStudent();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.statusInstructions_layout).getVisibility());
        click(activity, R.id.video_datijiqiao_tv);
        press(app.getString(R.string.audit_status), AlertDialog.BUTTON_POSITIVE);
        next(activity, StartStudyCBSActivity.class);

        // With the daily maximum reached, the limit dialog follows the audit dialog and stops the
        // flow.
        Steps.sendStudyRecord("1011", "0", 12000, 1);
        click(activity, R.id.video_datijiqiao_tv);
        press(app.getString(R.string.audit_status), AlertDialog.BUTTON_POSITIVE);
        press("您今天已达到当日最大学时，暂无法学习", AlertDialog.BUTTON_POSITIVE);

        // The backend refuses a kept record with these fixed times. The retry fails, going on
        // still opens the chapter list, and the record is dropped.
        Steps.keepLocalRecord("2026-01-05 10:00:00", "2026-01-05 09:00:00");
        click(activity, R.id.tv_zjml);
        press(app.getString(R.string.audit_status), AlertDialog.BUTTON_POSITIVE);
        press("学时上传失败，请点击重新上传", AlertDialog.BUTTON_POSITIVE);
        press("学时上传失败，请点击继续学习", AlertDialog.BUTTON_POSITIVE);
        next(activity, StudyActivity.class);
        assertNull(ReservoirUtils.getStudyVideoInfo_xm(Steps.STUDY_RECORD_KEY));
    }

    @Test
    public void navigationEntriesOpenTheirScreens() {
        MainActivity activity = startAsStudent();
        // Entries and screens are paired by index, and each click must start its paired screen.
        int[] entries = {R.id.tv_pxlc, R.id.tv_exam_tree, R.id.problem_more_layout, R.id.iv_notice, R.id.iv_information};
        Class<?>[] screens = {StudyProcessActivity.class, ExamProcessActivity.class, ProblemMoreActivity.class, StudetnNewsActivity.class, IndustryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(activity, entries[i]);
            next(activity, screens[i]);
        }
    }
}
