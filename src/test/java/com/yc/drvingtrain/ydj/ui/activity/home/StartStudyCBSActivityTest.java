/*
 * Tests the timed study screen, StartStudyCBSActivity, for logged-in user 1001 with camera
 * permission and a front camera provided through Robolectric shadows. start passes the study
 * limits, the remaining seconds and the allowed pause, gives the preview a surface and waits for
 * the cover to hide. Tests then call onPlaying, move the main looper's clock with idle and go
 * through photo sign-ins with takePhoto. What gets submitted is read back from the backend's study
 * records, which setUp clears; the student record is copied in setUp and written back in tearDown
 * because a test blanks its stored picture.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import static com.yc.drvingtrain.ydj.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yc.drvingtrain.ydj.Steps;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.utils.InitTimetoTakePic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class StartStudyCBSActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubBackend backend = StubBackend.shared();
    private ActivityController<StartStudyCBSActivity> controller;
    /**
     * Copy of student 1001's fields from before the test, restored in tearDown.
     */
    private JsonObject saved;

    @Before
    public void setUp() {
        // the photo-taker lives as long as the process; each test is a new one
        ReflectionHelpers.setStaticField(InitTimetoTakePic.class, "mInstance", null);
        backend.clearStudyRecords();
        // deepCopy keeps the saved copy from changing when a test edits the live record.
        saved = backend.find("students", "userId", "1001").deepCopy();
        Steps.login(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        // Registers camera "1" as front-facing so the screen can find a front camera.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
    }

    @After
    public void tearDown() {
        // Writing each saved field back undoes edits such as the blank studentPic.
        for (String key : saved.keySet()) {
            backend.find("students", "userId", "1001").add(key, saved.get(key));
        }
        // Skips an activity that is already destroyed, so it is not destroyed twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private StartStudyCBSActivity start(int remainingSeconds, int validWaitTime) {
        // remainingSeconds goes in as RemainingHours; validWaitTime is the allowed pause, which
        // the pause test sets to 5 and then waits 6 seconds past.
        Intent intent = new Intent(app, StartStudyCBSActivity.class)
                .putExtra("type", 1).putExtra("intoFlag", "super_player_activity")
                .putExtra("MaxStudyTimeOneFour", 14400).putExtra("MinStudyTimeOneFour", 2700)
                .putExtra("RemainingHours", remainingSeconds).putExtra("threshold", 80).putExtra("validWaitTime", validWaitTime);
        controller = Robolectric.buildActivity(StartStudyCBSActivity.class, intent).setup();
        StartStudyCBSActivity activity = controller.get();
        // the camera preview gets its surface, as the device gives it
        ((TextureView) activity.findViewById(R.id.texture_view_camera)).setSurfaceTexture(new SurfaceTexture(0));
        // The cover hides once the screen is ready, and the section title confirms the first
        // section has loaded.
        await(() -> activity.findViewById(R.id.coverImage).getVisibility() == View.GONE);
        assertEquals("1.1 机动车驾驶证申领和使用", text(activity, R.id.jie_title_name));
        return activity;
    }

    private static String text(StartStudyCBSActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        // Moves the looper's clock forward, running the once-a-second work that many times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The countdown, the front-camera photo and its comparison, up to the comparison's answer. */
    private static void takePhoto(StartStudyCBSActivity activity) {
        // The photo prompt must show first; six seconds then cover the countdown, and the await
        // ends either when the prompt hides after a match or when the mismatch dialog with
        // dialog_msg appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.compare_face_lalyout).getVisibility());
        idle(6);
        await(() -> activity.findViewById(R.id.compare_face_lalyout).getVisibility() == View.GONE
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg) != null);
    }

    private Map<String, String> lastRecord() {
        List<Map<String, String>> records = backend.studyRecords();
        // Records are kept in the order received, so the last one is the newest.
        return records.get(records.size() - 1);
    }

    @Test
    public void sessionSignsInWithAPhotoCountsSecondsAndSubmitsOnSignOut() {
        StartStudyCBSActivity activity = start(14400, 600);
        // The screen keeps the display on while studying.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        activity.onPlaying();
        idle(1);
        takePhoto(activity);
        assertEquals("已签到", text(activity, R.id.signin));
        idle(3);
        // One second before the photo plus three after gives 4 counted seconds, shown as
        // "00:00:04".
        assertEquals("00:00:04", ((TextView) activity.findViewById(R.id.right_tv1)).getText().toString());

        activity.findViewById(R.id.signout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("退出学习时将无效"));
        // Confirming sign-out asks for a second photo before the screen finishes.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        takePhoto(activity);
        await(activity::isFinishing);
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertEquals(1, backend.studyRecords().size());
        Map<String, String> record = lastRecord();
        assertEquals("2001", record.get("studentId"));
        assertEquals("1011", record.get("videoId"));
        // The record holds the 4 counted seconds and two upload URLs, one for each photo.
        assertEquals("4", record.get("studyTime"));
        assertEquals(2, record.get("uploadurl").split(",").length);
    }

    @Test
    public void aMismatchShowsBothPicturesAndGivingUpLeavesWithNothingSent() {
        // A blank stored picture makes the face comparison fail; tearDown puts the old value back.
        backend.find("students", "userId", "1001").addProperty("studentPic", "");
        StartStudyCBSActivity activity = start(14400, 600);
        activity.onPlaying();
        idle(1);
        takePhoto(activity);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg).getRootView();
        assertEquals("人脸比对不一致", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        assertTrue(dialog.findViewById(R.id.paizhao_image) != null && dialog.findViewById(R.id.touxiang_image) != null);
        // Giving up finishes the screen without sending a record.
        dialog.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(backend.studyRecords().isEmpty());
    }

    @Test
    public void reachingTodaysLimitStopsAndSubmitsAfterAPhoto() {
        // With one second left, the first tick reaches the limit and opens the limit dialog.
        StartStudyCBSActivity activity = start(1, 600);
        activity.onPlaying();
        idle(1);
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(limit).getMessage().toString().contains("已完成今日学时"));
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        takePhoto(activity);
        await(activity::isFinishing);
        // The record holds the single second that was counted.
        assertEquals("1", lastRecord().get("studyTime"));
    }

    @Test
    public void aPauseLongerThanAllowedAsksToStudyAgain() throws Exception {
        StartStudyCBSActivity activity = start(14400, 5);
        activity.onPlaying();
        idle(1);
        takePhoto(activity);
        activity.findViewById(R.id.signout).performClick();
        // Six real seconds pass while the sign-out dialog is open, one more than the allowed 5.
        Thread.sleep(6000);
        // The negative button keeps studying, which after that pause brings up the prompt to start
        // again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("需要重新开始学习"));
    }

    @Test
    public void aPhotoAtExactlyTheMinimumAfterALongPauseAsksToSubmitTheHours() {
        StartStudyCBSActivity activity = start(14400, 600);
        activity.onPlaying();
        idle(1);
        takePhoto(activity);
        // Private fields are set by reflection: the counter one below the minimum, so the next
        // tick reaches it and asks for a photo.
        ReflectionHelpers.setField(activity, "isPaiZhaoFlag", 2);
        ReflectionHelpers.setField(activity, "allPlayerPosition", (int) ReflectionHelpers.getField(activity, "MinStudyTimeOneFour") - 1);
        idle(1); // the counter reaches the minimum, which asks for a photo
        // The last end is 700 seconds ago, longer than the 600 allowed, so the photo taken at the
        // minimum ends in the prompt to submit the hours.
        ReflectionHelpers.setField(activity, "endTimeDate", new Date(System.currentTimeMillis() - 700000));
        takePhoto(activity);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("需要提交学时后才可继续学习"));
    }

    @Test
    public void studyPastMidnightEndsTheRecordAtTheLastSecondOfTheStartDay() {
        StartStudyCBSActivity activity = start(14400, 600);
        activity.onPlaying();
        idle(1);
        takePhoto(activity);
        // A begin time late in the day, so the next submission spans midnight.
        ReflectionHelpers.setField(activity, "beginTime", "2026-01-05 22:10:00");
        idle(1);
        idle(1);
        takePhoto(activity);
        // The record keeps the set begin time, and its end is cut to the last second of that same
        // day.
        await(() -> !backend.studyRecords().isEmpty() && "2026-01-05 22:10:00".equals(lastRecord().get("beginTime")));
        assertEquals("2026-01-05 23:59:59", lastRecord().get("endTime"));
    }
}
