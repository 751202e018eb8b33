/*
 * Login reply whose data is a UserInfo, reachable as a public field and through getData.
 */
package com.yc.drvingtrain.ydj.mode.bean.login;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;

public class LoginBean extends BaseBean {
    public UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
