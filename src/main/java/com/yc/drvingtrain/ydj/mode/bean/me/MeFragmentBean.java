/*
 * Reply whose data is a UserInfo, reachable both as a public field and through getData.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;

public class MeFragmentBean extends BaseBean {
    public UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
