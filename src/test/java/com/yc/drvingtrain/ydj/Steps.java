package com.yc.drvingtrain.ydj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.utils.DeviceUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.date.DateTime;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.backend.StubBackend;

/** Shared test steps: waiting for the stand-in backend, a logged-in student, the bank file. */
public final class Steps {
    private Steps() {
    }

    /** Lets the main looper run until done holds (the backend answers on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The showing dialog that says message, the latest one if several do; null if none. */
    public static AlertDialog dialog(String message) {
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    /** Waits for a dialog that says message, then presses its button (AlertDialog.BUTTON_…). */
    public static void press(String message, int button) {
        await(() -> dialog(message) != null);
        dialog(message).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the seed student as the logged-in user, as the login does. */
    public static UserInfo login(Context context) {
        JsonObject student = StubBackend.shared().find("students", "userId", "1001").deepCopy();
        UserInfo userInfo = new Gson().fromJson(student, UserInfo.class);
        ReservoirUtils.setUserInfo(userInfo);
        SpUtils.put(context, "isLogin", 1);
        return userInfo;
    }

    /** Writes the subject's seed questions as the downloaded bank file of a C1 student. */
    public static void writeBank(Context context, int subject) throws Exception {
        JsonArray data = new JsonArray();
        for (JsonElement e : StubBackend.shared().seed().getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("subjectId").getAsInt() == subject) {
                data.add(e);
            }
        }
        JsonObject bank = new JsonObject();
        bank.add("data", data);
        File dir = new File(context.getExternalCacheDir(), "exercisesloader/Download");
        dir.mkdirs();
        Files.write(new File(dir, "1" + subject + ".txt").toPath(), bank.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The key the seed student's unsent study record is kept under: userId, ID card, busitype. */
    public static final String STUDY_RECORD_KEY = "1001" + "130102199001011234" + "0";

    /** Sends a study record of the seed student for videos of chapter 11, as the study screen does. */
    public static void sendStudyRecord(String videoIds, String finished, int studyTime, int subject) throws Exception {
        String now = DateTime.time().replace(" ", "%20");
        call("student/addStudyRecordNew.do?userId=1001&studentId=2001&chapterid=11&subjectId=" + subject + "&videoId=" + videoIds
                + "&isFinish=" + finished + "&playPoint=" + finished.replace("1", "900") + "&studyTime=" + studyTime
                + "&beginTime=" + now + "&endTime=" + now);
    }

    /** A study record kept on the phone, as the study screen saves it when it could not send it. */
    public static void keepLocalRecord(String beginTime, String endTime) {
        ReservoirUtils.setStudyVideoInfo_xm(DeviceUtils.setAllStudyVideoData("示例驾校", "3001", "C1", "11", beginTime, endTime,
                "0", "300", "", "2001", "1001", "1011", "1301000000001", "300", "1", "http://127.0.0.1/face.png",
                "", "", "1700000000", "1301000001"), STUDY_RECORD_KEY);
    }

    /** Sends one request straight to the stand-in backend and answers its body. */
    public static String call(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StubBackend.shared().baseUrl() + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
