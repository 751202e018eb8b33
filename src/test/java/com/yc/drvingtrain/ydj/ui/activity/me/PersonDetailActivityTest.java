/*
 * Tests the profile screen under Robolectric against student 1001 held in the shared stub backend.
 * Each test logs in, starts the screen through an ActivityController and drives it by clicks,
 * action-sheet choices and simulated activity results. It then checks the views, the latest toast,
 * the backend record or the cache directory. The record is deep-copied before each test and its
 * keys written back afterwards, so edits made by one test do not leak into the next. Avatar tests
 * walk the pick, crop and upload chain by answering the request codes the screen starts with.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import static com.yc.drvingtrain.ydj.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yc.drvingtrain.ydj.Steps;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One backend instance serves every test, which is why the student record is snapshotted and
     * restored around each one.
     */
    private final StubBackend backend = StubBackend.shared();
    private ActivityController<PersonDetailActivity> controller;
    private JsonObject saved;

    @Before
    public void setUp() {
        // A deep copy, so later edits to the live record leave the snapshot that tearDown restores
        // from unchanged.
        saved = backend.find("students", "userId", "1001").deepCopy();
        Steps.login(app);
    }

    @After
    public void tearDown() {
        // runs the click debouncer's re-enable, which is static across tests
        shadowOf(Looper.getMainLooper()).idle();
        // The live record is looked up by userId 1001, so a test that changes userId must put it
        // back before this loop runs.
        for (String key : saved.keySet()) {
            backend.find("students", "userId", "1001").add(key, saved.get(key));
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PersonDetailActivity start() {
        // setup() runs the lifecycle through resume, so the views are already filled from the
        // stored user when the test reads them.
        controller = Robolectric.buildActivity(PersonDetailActivity.class).setup();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row of the latest action sheet that reads label. */
    private static void chooseInSheet(String label) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's content frame holds one container whose children are the rows, each a
        // TextView; the casts depend on that layout.
        ViewGroup rows = (ViewGroup) sheet.findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) rows.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(label)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Reaching here means no row matched the label, so the test fails with that label instead
        // of going on without a click.
        throw new AssertionError("no sheet row " + label);
    }

    @Test
    public void showsTheStoredUserAndRereadsItOnResume() {
        PersonDetailActivity activity = start();
        assertEquals("13800000001", text(activity, R.id.tv_userName));
        assertEquals("男", text(activity, R.id.tv_userSex));
        assertEquals("张三", text(activity, R.id.tv_name));
        assertEquals("示例驾校", text(activity, R.id.tv_driveSchool));
        assertEquals("130102199001011234", text(activity, R.id.tv_sfz));
        // The verified marker shows because the seeded record has an ID card number; removing that
        // number below makes the other marker show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rz_y).getVisibility());

        JsonObject changed = backend.find("students", "userId", "1001").deepCopy();
        changed.addProperty("mobilephone", "13900000009");
        changed.remove("IDCardNo");
        // The changed record goes straight into the user-info cache, not the backend, so only a
        // reread of the cache can bring it onto the screen.
        ReservoirUtils.setUserInfo(new Gson().fromJson(changed, UserInfo.class));
        // Pausing and resuming the same activity is enough to trigger the reread; no new activity
        // is created.
        controller.pause().resume();
        assertEquals("13900000009", text(activity, R.id.tv_mobile));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rz_n).getVisibility());
    }

    @Test
    public void sexChosenInTheSheetIsSavedAndTheProfileBroadcast() {
        PersonDetailActivity activity = start();
        activity.findViewById(R.id.tv_userSex).performClick();
        // Choosing a row only changes the label; the backend record is not written until the edit
        // button is pressed.
        chooseInSheet("女");
        assertEquals("女", text(activity, R.id.tv_userSex));
        ((TextView) activity.findViewById(R.id.tv_name)).setText("张小三");
        activity.findViewById(R.id.edit_btn).performClick();
        await(activity::isFinishing);
        JsonObject student = backend.find("students", "userId", "1001");
        // The chosen sex label is stored in the backend record as the code 2, not as text.
        assertEquals("2", student.get("userSex").getAsString());
        assertEquals("张小三", student.get("userName").getAsString());
        assertEquals(PersonDetailActivity.SEND_BROADCAST, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void saveRefusesAnEmptyMobileOrAnUnchosenSexAndReportsAFailure() {
        PersonDetailActivity activity = start();
        ((TextView) activity.findViewById(R.id.tv_mobile)).setText("");
        // An empty mobile is refused at once with a toast, so no await is needed.
        activity.findViewById(R.id.edit_btn).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.tv_mobile)).setText("13800000001");
        ((TextView) activity.findViewById(R.id.tv_userSex)).setText("请选择");
        // A label that is not a real choice, here the placeholder, is refused in the same way, and
        // the screen stays open.
        activity.findViewById(R.id.edit_btn).performClick();
        assertEquals("性别格式不正确", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Moving the record to userId 1002 leaves the backend without student 1001, and the save
        // is expected to fail with the failure toast.
        backend.find("students", "userId", "1001").addProperty("userId", 1002);
        ((TextView) activity.findViewById(R.id.tv_userSex)).setText("男");
        activity.findViewById(R.id.edit_btn).performClick();
        await(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Puts userId back to 1001 so tearDown can find the record it restores.
        backend.find("students", "userId", "1002").addProperty("userId", 1001);
    }

    /**
     * Shared route to the crop step: it grants camera and storage permissions, opens the avatar
     * sheet and picks the album. It answers the pick request (code 2) with a content URI and
     * returns the crop request (code 3) that the screen starts next.
     */
    private ShadowActivity.IntentForResult pickFromAlbum(PersonDetailActivity activity) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_head).performClick();
        // Idling lets the action sheet appear before chooseInSheet looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        chooseInSheet("从相册选取");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        return crop;
    }

    @Test
    public void croppedAvatarIsUploadedShownAndItsTemporaryFileRemoved() {
        PersonDetailActivity activity = start();
        ShadowActivity.IntentForResult crop = pickFromAlbum(activity);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The crop result carries an 8x8 bitmap in the data extra, which the screen uploads;
        // success is reported by toast and the stored avatar path names user 1001.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.find("students", "userId", "1001").get("userPic").getAsString().contains("/files/avatar_1001"));
        // The cache folder used for the avatar file must be empty once the upload is done.
        assertEquals(0, new File(activity.getCacheDir(), "myPhotoImage").list().length);
    }

    @Test
    public void cameraWritesToAContentUriWhosePhotoIsCroppedAndUploaded() throws Exception {
        PersonDetailActivity activity = start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseInSheet("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is given a content URI to write into, with write permission granted on the
        // intent.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Writing a PNG through the content resolver plays the camera's part, so the URI has bytes
        // behind it when the result arrives.
        try (OutputStream photo = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // The camera result carries no data intent; the screen must read the photo from the URI it
        // handed out.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        // The crop request points at a file path whose file is not empty, so the photo reached a
        // plain file before cropping.
        assertTrue(new File(crop.intent.getData().getPath()).length() > 0);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data",
                BitmapFactory.decodeFile(crop.intent.getData().getPath())));
        await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.find("students", "userId", "1001").get("userPic").getAsString().contains("/files/avatar_1001"));
    }

    @Test
    public void aCropResultWithoutABitmapUploadsNothing() {
        PersonDetailActivity activity = start();
        ShadowActivity.IntentForResult crop = pickFromAlbum(activity);
        // An empty intent has no data bitmap, so nothing is uploaded, no file is left behind and
        // the stored avatar stays empty.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new File(activity.getCacheDir(), "myPhotoImage").list().length);
        assertEquals("", backend.find("students", "userId", "1001").get("userPic").getAsString());
    }

    @Test
    public void mobileRowOpensBindMobileWithNameAndSex() {
        PersonDetailActivity activity = start();
        // The mobile row sends the mobile number in the name extra, together with the sex label.
        activity.findViewById(R.id.rl_mobile).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800000001", intent.getStringExtra("name"));
        assertEquals("男", intent.getStringExtra("sex"));
    }
}
