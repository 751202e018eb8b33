/*
 * Drives the login screen under Robolectric against the shared stub backend by clicking login four
 * times on one activity. An empty account, then an empty password, are refused at once with a
 * toast. A wrong password is refused by the backend, so that toast is awaited. The right password
 * finishes the screen, starts the main screen and leaves the login flag, user id and cached
 * student behind.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import static com.yc.drvingtrain.ydj.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginAcivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginChecksTheFieldsReportsARefusalAndStoresTheStudent() {
        StubBackend.shared();
        LoginAcivity activity = Robolectric.buildActivity(LoginAcivity.class).setup().get();
        EditText account = activity.findViewById(R.id.et_account);
        EditText password = activity.findViewById(R.id.et_password);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        account.setText("13800000001");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        password.setText("654321");
        activity.findViewById(R.id.btn_login).performClick();
        // The backend's refusal arrives asynchronously, so the toast is polled with await instead
        // of being asserted straight after the click like the two local checks.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // Finishing marks success, and the started intent and stored values are read only after
        // it.
        await(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A default of 0 makes a missing key fail this check instead of passing.
        assertEquals(1, SpUtils.get(app, "isLogin", 0));
        assertEquals(1001, SpUtils.get(app, "userId", 0));
        assertEquals("张三", ReservoirUtils.getUserInfo().getUserName());
        assertTrue(ReservoirUtils.getUserInfo().getStudentId() == 2001);
        // the password goes in the body, not in the request line that servers and proxies log
        assertTrue(StubBackend.shared().requestLines.stream().noneMatch(line -> line.contains("password=")));
    }
}
