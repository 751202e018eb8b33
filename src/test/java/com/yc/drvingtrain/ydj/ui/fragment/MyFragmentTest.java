/*
 * Robolectric tests of the My tab inside MainActivity, run against the in-process backend that
 * StubBackend.shared() serves. Each test either stays a guest or logs in through Steps.login, then
 * opens the activity, switches to the tab and works its rows with clicks and dialog presses.
 * Steps.await polls for the results, which are toasts, started intents or stored values, because
 * many of them come after asynchronous requests. Student 1001's backend record is snapshotted
 * before each test and written back after it, so edits made in one test do not reach the next.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import static com.yc.drvingtrain.ydj.Steps.await;
import static com.yc.drvingtrain.ydj.Steps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yc.drvingtrain.ydj.Steps;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AboutMyActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AdviceActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ExamRecoredActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.HourseQueryActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ModifyPassWordActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.NewsActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.PersonDetailActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.PrivacyXieYiActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ScanActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * shared() starts the server only once per JVM and points server.baseUrl at it, so every test
     * here uses the same instance, and its state (sign-ins, records) carries over between tests.
     */
    private final StubBackend backend = StubBackend.shared();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View me;
    private JsonObject saved;

    @Before
    public void setUp() {
        // deepCopy keeps the snapshot apart from the live record, which the tests edit in place.
        saved = backend.find("students", "userId", "1001").deepCopy();
    }

    @After
    public void tearDown() {
        // Undoes the trampoline IO scheduler that the logout test installs, so later tests run
        // requests on real IO threads again.
        RxJavaPlugins.reset();
        // Puts each property the snapshot had back into the live record. This overwrites a test's
        // edits and re-adds removed properties such as IDCardNo.
        for (String key : saved.keySet()) {
            backend.find("students", "userId", "1001").add(key, saved.get(key));
        }
        // Runs any work still posted to the main thread before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // The logout test destroys its first activity itself, and this check avoids destroying an
        // activity twice.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** MainActivity with the My tab shown. */
    private MyFragment open() {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast relies on the My fragment being the second fragment the manager holds once the
        // tab has been clicked.
        MyFragment fragment = (MyFragment) activity.getSupportFragmentManager().getFragments().get(1);
        me = fragment.getView();
        return fragment;
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        me.findViewById(id).performClick();
        // Lets the work that the click posted run before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Class<?> screen) {
        // The lambda cannot assign a local, so a one-element array carries the intent out of it.
        Intent[] started = new Intent[1];
        // Polls because the screen may be started only after asynchronous work. Each call consumes
        // one recorded start, so a loop sees only the start made by its own click.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void aGuestSeesTheLoginRowsAndTheyOpenLogin() {
        open();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_go_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_close).getVisibility());
        assertEquals("V1.0.0", text(R.id.version_num));
        click(R.id.ll_go_login);
        next(LoginAcivity.class);
        // Opening login from the guest rows also finishes MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theProfileNamesTheStudentByTheIdCardAndStudentRules() {
        Steps.login(app);
        open();
        // The name shows only after the profile request returns from the backend.
        await(() -> text(R.id.userName_tv).equals("张三"));
        assertEquals("C1", text(R.id.drive_type));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_server).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_search).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_zhuxiao).getVisibility());

        JsonObject student = backend.find("students", "userId", "1001");
        // The student record is changed on the backend, then the fragment is told to reload, first
        // by the postMeData broadcast and then by the change_data_me EventBus event.
        student.addProperty("studentId", 0);
        student.addProperty("realName", "张实名");
        app.sendBroadcast(new Intent("postMeData"));
        await(() -> text(R.id.userName_tv).equals("张实名"));

        // Without IDCardNo the shown name becomes userName, and the rl_search row hides.
        student.remove("IDCardNo");
        student.addProperty("userName", "zhangsan");
        EventBus.getDefault().post("change_data_me");
        await(() -> text(R.id.userName_tv).equals("zhangsan"));
        assertEquals(View.GONE, me.findViewById(R.id.rl_search).getVisibility());
    }

    @Test
    public void rowsOpenTheirScreensAndTheServicePhoneOpensTheDialer() {
        Steps.login(app);
        open();
        // rows and screens are paired by index: clicking rows[i] must start screens[i].
        int[] rows = {R.id.rl_ysxy, R.id.rl_news, R.id.rl_about, R.id.rl_opinion, R.id.rl_search, R.id.iv_head, R.id.rl_updataPass, R.id.rl_video};
        Class<?>[] screens = {PrivacyXieYiActivity.class, NewsActivity.class, AboutMyActivity.class, AdviceActivity.class,
                HourseQueryActivity.class, PersonDetailActivity.class, ModifyPassWordActivity.class, ExamRecoredActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            next(screens[i]);
        }
        click(R.id.rl_server);
        // No await here, because the dial intent is expected as soon as the click has been
        // handled.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0311-80000000", dial.getDataString());
        click(R.id.rl_version_update);
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearingTheCacheRemovesTheBankRecordsAndKeysThenSaysSo() throws Exception {
        Steps.login(app);
        Steps.writeBank(app, 1);
        // Stores local data (a bank file, a study record and a count key) that the clear must
        // remove or reset.
        Steps.keepLocalRecord("2026-01-05 10:00:00", "2026-01-05 10:30:00");
        SpUtils.put(app, "1001rightNumKe1130100C1", 5);
        open();
        // The count key written above contains this city id, so the test waits until the fragment
        // has stored cityId before clearing.
        await(() -> "130100".equals(SpUtils.get(app, "cityId", "")));
        click(R.id.rl_clean);
        press(app.getString(R.string.clear_sp_tint), AlertDialog.BUTTON_POSITIVE);
        await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new File(app.getExternalCacheDir(), "exercisesloader/Download/11.txt").exists());
        assertNull(ReservoirUtils.getStudyVideoInfo_xm(Steps.STUDY_RECORD_KEY));
        // The stored value is reset to 0, not removed, since a removed key would give the default
        // -1.
        assertEquals(0, SpUtils.get(app, "1001rightNumKe1130100C1", -1));
    }

    @Test
    public void logoutAndDeregisterEndAtLoginWithTheLoginCleared() {
        Steps.login(app);
        // requests run on the caller's thread here, so no profile answer (it stores the user) comes
        // after the logout: open() handles them all
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        open();
        click(R.id.rl_close);
        press(app.getString(R.string.logout_tint3), AlertDialog.BUTTON_POSITIVE);
        next(LoginAcivity.class);
        assertEquals(0, SpUtils.get(app, "isLogin", -1));
        // After logout the stored user info holds userId 0.
        assertEquals(0, ReservoirUtils.getUserInfo().getUserId());
        controller.pause().stop().destroy();

        // A mobile phone number on the record makes the deregister row visible on the next login.
        backend.find("students", "userId", "1001").addProperty("mobilephone", "13000000000");
        Steps.login(app);
        open();
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_zhuxiao).getVisibility());
        click(R.id.rl_zhuxiao);
        press(app.getString(R.string.zhuxiao_tint), AlertDialog.BUTTON_POSITIVE);
        next(LoginAcivity.class);
        assertEquals(0, SpUtils.get(app, "isLogin", -1));
        // Deregistering also stores isZhuXiao as 1.
        assertEquals(1, SpUtils.get(app, "isZhuXiao", 0));
    }

    /** The back camera's preview frame, as the scan screen reads it. */
    @Implements(TextureView.class)
    public static class ShadowPreview extends ShadowView {
        /**
         * Static, so every shadowed TextureView returns this one frame. It must be set before the
         * scan screen starts reading.
         */
        static Bitmap frame;

        @Implementation
        protected Bitmap getBitmap() {
            return frame;
        }
    }

    @Test
    @Config(shadows = ShadowPreview.class)
    public void theScanRowReadsATerminalCodeThatSignsTheStudentIn() throws Exception {
        Steps.login(app);
        open();
        // The scan screen needs the camera permission and a back-facing camera, so camera "0" is
        // registered as one.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
        String code = "3701000000000002;2;1";
        // The code is encoded into a 200x200 matrix and painted black on white into the frame, so
        // getBitmap returns a readable QR image.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        ShadowPreview.frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                ShadowPreview.frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }

        click(R.id.rl_scan);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<ScanActivity> scanning = Robolectric.buildActivity(ScanActivity.class, started.intent).create();
        ((TextureView) scanning.get().findViewById(R.id.texture_view_scan)).setSurfaceTexture(new SurfaceTexture(0));
        scanning.start().postCreate(null).resume().visible();
        // The scan screen finishes once it has decoded the frame.
        await(scanning.get()::isFinishing);
        // Result code 101 carries the decoded text as the resultString extra.
        assertEquals(101, shadowOf(scanning.get()).getResultCode());
        Intent result = shadowOf(scanning.get()).getResultIntent();
        assertEquals(code, result.getStringExtra("resultString"));
        scanning.pause().stop().destroy();

        // Feeds the scan result back to MainActivity, as if the scan screen had returned.
        shadowOf(activity).receiveResult(started.intent, 101, result);
        await(() -> "扫码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend now lists the student, by stuNum, as signed in at the scanned terminal.
        assertTrue(Steps.call("terminalRedis/selectSignRecord.do?pattern=" + ReservoirUtils.getUserInfo().getStuNum())
                .contains("3701000000000002"));
        // Signs the student out again (EventType=2), so the shared backend does not keep this
        // sign-in for later tests.
        Steps.call("facecheck/SigninConfirm.do?EventType=2&Devnum=3701000000000002&ObjectNum=" + ReservoirUtils.getUserInfo().getStuNum());
    }

    private void scan(MyFragment fragment, String result) {
        // Delivers a scan result straight to the fragment with result code 101, bypassing the scan
        // screen.
        fragment.onActivityResult(0, 101, new Intent().putExtra("resultString", result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedSignInIsCheckedQueriedAndConfirmed() {
        Steps.login(app);
        MyFragment fragment = open();
        String terminal = "3701000000000001";
        // Codes that are refused before any request: text with no fields, a short terminal number,
        // a first field of 1 (answered with the student message), a missing third field and a
        // non-numeric third field.
        scan(fragment, "bad");
        assertEquals("请扫描正确的二维码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        scan(fragment, "37010;2;1");
        assertEquals("终端编号不正确", ShadowToast.getTextOfLatestToast());
        scan(fragment, terminal + ";1;1");
        assertEquals("您是学员，请扫描正确的二维码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        scan(fragment, terminal + ";2");
        assertEquals("请扫描正确的二维码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        scan(fragment, terminal + ";1;1");
        scan(fragment, terminal + ";2;签到");
        assertEquals("请扫描正确的二维码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Signing out (third field 2) before any sign-in is refused.
        scan(fragment, terminal + ";2;2");
        await(() -> "该学员登录信息为空，不能登出".equals(ShadowToast.getTextOfLatestToast()));
        // An extra fourth field still signs in.
        scan(fragment, terminal + ";2;1;77");
        await(() -> "扫码成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts, so an earlier success toast cannot satisfy a later wait.
        ShadowToast.reset();
        scan(fragment, terminal + ";2;1");
        // A second sign-in while signed in is refused; the sign-out that follows succeeds and
        // leaves the student signed out.
        await(() -> "学员已登录不能重复登录".equals(ShadowToast.getTextOfLatestToast()));
        scan(fragment, terminal + ";2;2");
        await(() -> "扫码成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
