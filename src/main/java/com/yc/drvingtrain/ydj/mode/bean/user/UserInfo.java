package com.yc.drvingtrain.ydj.mode.bean.user;

import java.io.Serializable;

/**
 * 学员信息：登录和个人中心接口返回的 data，本地由 ReservoirUtils 保存
 */
public class UserInfo implements Serializable {
    private int userId;
    private String account;
    private String userName;
    private String userSex;
    private String mobilephone;
    private String realName;
    private String IDCardNo;
    private String driveSchoolName;
    private String driveTypeName;
    private String userDriveTypeName;
    private String userAddress;
    private String userPic;

    public int getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getRealName() {
        return realName;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public String getDriveSchoolName() {
        return driveSchoolName;
    }

    public String getDriveTypeName() {
        return driveTypeName;
    }

    public String getUserDriveTypeName() {
        return userDriveTypeName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserPic() {
        return userPic;
    }
}
