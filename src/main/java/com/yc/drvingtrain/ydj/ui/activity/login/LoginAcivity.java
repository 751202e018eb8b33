/*
 * Sign-in screen. The button checks that both fields are filled, then sends account and password
 * through LoginPresenter. On success it stores the returned user and two login values, then
 * replaces itself with the main screen. A failure only shows the message passed to fail.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.login.LoginBean;
import com.yc.drvingtrain.ydj.presenter.login.LoginPresenter;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：成功后保存学员并打开首页
 */
public class LoginAcivity extends BaseActivity<CallBack, LoginPresenter> implements CallBack {
    /**
     * Both are looked up in initView, which has to run before any click reads them.
     */
    private EditText et_account, et_password;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public CallBack createView() {
        return this;
    }

    @Override
    public void initView() {
        setTitle("登录");
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void widgetClick(View v) {
        // The account is trimmed, but the password is sent exactly as typed, spaces included.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString();
        // The account is checked before the password, so with both empty only the account prompt
        // shows.
        if (TextUtils.isEmpty(account)) {
            showShortToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showShortToast("请输入密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        // The presenter answers through success or fail on this activity, since createView returns
        // this.
        getPresenter().getLoginData(map);
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        LoginBean loginBean = (LoginBean) baseBean;
        // The stored user is what later screens read back, e.g. StudyActivity through
        // ReservoirUtils.getUserInfo.
        ReservoirUtils.setUserInfo(loginBean.data);
        // isLogin 1 and the user id are saved through SpUtils alongside the stored user.
        SpUtils.put(this, "isLogin", 1);
        SpUtils.put(this, "userId", loginBean.data.getUserId());
        $startActivity(MainActivity.class, null);
        // Finishing takes login off the back stack, so back from the main screen does not return
        // here.
        finish();
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        showShortToast(msg);
    }
}
