/*
 * Tests the HTTP layer against the shared local backend from inside a Robolectric activity. Each
 * test starts a request through HttpUtils or UploadImageModel, polls with await until a callback
 * has run, then checks what arrived. Recorder keeps the last tag, bean, failure text and calling
 * thread, so a test can check both the result and which thread delivered it. The backend is one
 * instance shared by every test class, so a test that stops it starts it again on the same port
 * before it returns.
 */
package com.yc.drvingtrain.ydj.mode.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.yc.drvingtrain.ydj.Steps.await;

import android.app.Activity;
import android.os.Looper;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.login.LoginBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UploadUserPhotoBean;
import com.yc.drvingtrain.ydj.ui.CallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /**
     * Process-wide instance shared with the other test classes, so anything changed on it outlives
     * this class unless it is undone.
     */
    private StubBackend backend;
    private Activity activity;
    private final Recorder recorder = new Recorder();

    /**
     * Both callbacks overwrite tag and thread, so a test awaits tag becoming non-null as the sign
     * that either path has run.
     */
    static class Recorder implements CallBack {
        ReqTag tag;
        BaseBean bean;
        String failure;
        Thread thread;

        @Override
        public void success(ReqTag reqTag, BaseBean baseBean) {
            tag = reqTag;
            bean = baseBean;
            thread = Thread.currentThread();
        }

        @Override
        public void fail(ReqTag reqTag, String msg) {
            tag = reqTag;
            failure = msg;
            thread = Thread.currentThread();
        }
    }

    @Before
    public void setUp() {
        backend = StubBackend.shared();
        // A fully set-up activity is the context both network helpers are built with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void requestReachesSuccessOnMainThreadWithTagAndTypedBean() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "1001");
        ReqTag tag = new ReqTag(25);
        new HttpUtils(activity).getMe(tag, map, recorder);
        // The assertion runs before any reply arrives, which shows that getMe adds saveLogParamStr
        // to the caller's own map synchronously.
        assertTrue(((String) map.get("saveLogParamStr")).contains("appVersion:1.0.0"));
        await(() -> recorder.tag != null);
        assertSame(tag, recorder.tag);
        // Shows the reply is handed back on the main looper's thread and not on the thread that
        // did the network call.
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        assertEquals(1001, ((MeFragmentBean) recorder.bean).data.getUserId());
        assertEquals("张三", ((MeFragmentBean) recorder.bean).data.getUserName());
    }

    @Test
    public void errorcodeReplyReachesFailWithServerMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("account", "13800000001");
        map.put("password", "wrong");
        new HttpUtils(activity).getLoginData(new ReqTag(1), map, recorder);
        // The wrong password gets an errorcode reply, which must reach fail with the server's own
        // message rather than success.
        await(() -> recorder.tag != null);
        assertEquals("账号或密码错误", recorder.failure);

        map.put("password", "123456");
        // A fresh Recorder is needed because recorder.tag is already set, so awaiting on it would
        // return at once without waiting for the second reply.
        Recorder ok = new Recorder();
        new HttpUtils(activity).getLoginData(new ReqTag(1), map, ok);
        await(() -> ok.tag != null);
        assertEquals(1001, ((LoginBean) ok.bean).getData().getUserId());
    }

    @Test
    public void unreachableServerReachesFail() {
        // With the backend stopped the connection fails; finally restarts it on the same port so
        // later tests and classes can still reach it.
        backend.stop();
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", "1001");
            new HttpUtils(activity).getMe(new ReqTag(25), map, recorder);
            await(() -> recorder.tag != null);
            // Only checks that some message arrived, since its wording comes from the network
            // error.
            assertNotNull(recorder.failure);
        } finally {
            backend.start(backend.port());
        }
    }

    @Test
    public void uploadPhotoImageSendsTheFileToTheServer() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        // Five known bytes, so the stored file can be compared byte for byte.
        byte[] content = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), content);
        Map<String, String> map = new HashMap<>();
        map.put("userId", "1001");
        // The callback fills this holder, and await polls it until the upload reply has come in.
        AtomicReference<UploadUserPhotoBean> answer = new AtomicReference<>();
        new UploadImageModel().uploadPhotoImage(activity, map, file, new BeanCallback<UploadUserPhotoBean>() {
            @Override
            public void onSuccess(UploadUserPhotoBean bean) {
                answer.set(bean);
            }

            @Override
            public void onError(String msg) {
            }
        });
        await(() -> answer.get() != null);
        assertEquals(0, answer.get().errorcode);
        String path = answer.get().getData().getPhotoPath().replaceFirst("http://[^/]+", "");
        assertArrayEquals(content, backend.file(path));
    }
}
