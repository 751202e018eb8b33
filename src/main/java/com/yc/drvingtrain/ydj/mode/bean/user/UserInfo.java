package com.yc.drvingtrain.ydj.mode.bean.user;

import java.io.Serializable;

/**
 * 学员信息：登录和个人中心接口返回的 data，本地由 ReservoirUtils 保存
 */
public class UserInfo implements Serializable {
    private int userId;
    private String account;
    private String userName;
    private String userDriveTypeName;

    public int getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserDriveTypeName() {
        return userDriveTypeName;
    }
}
