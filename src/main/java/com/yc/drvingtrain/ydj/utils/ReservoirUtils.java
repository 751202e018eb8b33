/*
 * Stores objects as Gson JSON strings in a private SharedPreferences file. The private put and get
 * do all the encoding, and the public methods fix keys and types. init must run before any other
 * method, since sp is null until then. Putting null removes the key.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yc.drvingtrain.ydj.data.StudyVideoInfo;
import com.yc.drvingtrain.ydj.mode.bean.home.WrongRightListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象以 JSON 保存在本地；init 由 Application 调用
 */
public class ReservoirUtils {
    private static final String KEY_USER = "userInfo";
    private static final Gson gson = new Gson();
    /**
     * Null until init; every other method dereferences it.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("reservoir", Context.MODE_PRIVATE);
    }

    private static void put(String key, Object object) {
        if (object == null) {
            // Removing the key makes later reads return null, or an empty object in getUserInfo.
            sp.edit().remove(key).apply();
        } else {
            // apply writes to disk asynchronously, but reads from this process see the new value
            // at once.
            sp.edit().putString(key, gson.toJson(object)).apply();
        }
    }

    private static <T> T get(String key, Class<T> type) {
        String json = sp.getString(key, null);
        // A missing key gives null; stored JSON of another shape makes Gson throw.
        return json == null ? null : gson.fromJson(json, type);
    }

    /** 没有登录用户时返回空的 UserInfo，不会返回 null */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = get(KEY_USER, UserInfo.class);
        // Callers get a blank UserInfo whose fields hold defaults, so they can call getters
        // without a null check.
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        put(KEY_USER, userInfo);
    }

    public static WrongRightListBean getWrongRightInfo(String key) {
        return get(key, WrongRightListBean.class);
    }

    public static void setWrongRightInfo(String key, WrongRightListBean bean) {
        put(key, bean);
    }

    public static List<Integer> getCollectedInfo(String key) {
        String json = sp.getString(key, null);
        // A TypeToken keeps the element type, which erasure would lose; a missing key gives a new
        // empty list.
        return json == null ? new ArrayList<>() : gson.<List<Integer>>fromJson(json, new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    public static void setCollectedInfo(String key, List<Integer> collected) {
        put(key, collected);
    }

    public static void removeCollectedInfo(String key) {
        // put with null removes the key.
        put(key, null);
    }

    /** 没上传的学习记录，key 为 userId + 身份证号 + busitype；null 表示没有 */
    public static StudyVideoInfo getStudyVideoInfo_xm(String key) {
        return get(key, StudyVideoInfo.class);
    }

    public static void setStudyVideoInfo_xm(StudyVideoInfo info, String key) {
        put(key, info);
    }

    /** 使用协议的签署信息 */
    public static void setSignaInfo(UserInfo.SignatureBean signatureBean) {
        // Stored under the fixed key "signaInfo"; no getter for it appears here.
        put("signaInfo", signatureBean);
    }
}
