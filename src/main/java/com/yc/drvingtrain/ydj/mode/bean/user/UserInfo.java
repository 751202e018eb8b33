/*
 * Student profile used as the data of LoginBean and MeFragmentBean, and serializable so it can be
 * stored on the device. There are only getters: fields are filled from reply JSON by field name,
 * so renaming a field changes which key it reads. Int fields default to 0 and strings to null when
 * a key is absent.
 */
package com.yc.drvingtrain.ydj.mode.bean.user;

import java.io.Serializable;
import java.util.List;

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
    /**
     * The capital prefix matters: the getter is getIDCardNo, and the reply key must be IDCardNo
     * exactly.
     */
    private String IDCardNo;
    private String driveSchoolName;
    private String driveTypeName;
    private String userDriveTypeName;
    private String userAddress;
    private String userPic;
    private int studentId;
    private int handle;
    private String studentPic;
    private String busitype;
    private String coursewarePlatform;
    private String stuNum;
    private String studenName;
    private int driveSchoolId;
    private String url;
    private String cert_sn;
    private String inscode;
    private String customerServicePhone;
    private String abbreviation;
    private String icon;
    /**
     * Both status fields are ints, so a missing key reads as 0, the same as an explicit 0.
     */
    private int contractSignStatus;
    private int uploadStatus;
    private String h5Url;
    /**
     * Public with no getter, and null when the reply has no signature key. Its element type is
     * also Serializable, which keeps the whole UserInfo serializable.
     */
    public List<SignatureBean> signature;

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

    public int getStudentId() {
        return studentId;
    }

    public int getHandle() {
        return handle;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public String getBusitype() {
        return busitype;
    }

    public String getCoursewarePlatform() {
        return coursewarePlatform;
    }

    public String getStuNum() {
        return stuNum;
    }

    public String getStudenName() {
        return studenName;
    }

    public int getDriveSchoolId() {
        return driveSchoolId;
    }

    public String getUrl() {
        return url;
    }

    public String getCert_sn() {
        return cert_sn;
    }

    public String getInscode() {
        return inscode;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getIcon() {
        return icon;
    }

    public int getContractSignStatus() {
        return contractSignStatus;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public String getH5Url() {
        return h5Url;
    }

    /** 签署的文件：type 1 为使用协议（signature 为地址），type 2 为已签署 */
    public static class SignatureBean implements Serializable {
        /**
         * type is a string, so compare it with "1" or "2" as text, not as numbers.
         */
        public String type;
        public String signature;
    }
}
