/*
 * Process-wide holder of the signed-in user's details, reached through a lazily created singleton.
 * Setters return this so calls can be chained. The token is the one value backed by SPUtils
 * storage: setAppToken writes both the field and storage, and getAppToken falls back to storage
 * when the field is empty. So the token can still be read in a new process while every other field
 * starts null there.
 */
package com.seldalix.tongchengyixue.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginConfig implements Serializable {
    private String uid;
    private String point;
    private String username;//已登录用户名
    private String nickname;//用户昵称
    private String sex;//用户性别
    private String phone;//手机号
    private String useravatar;//头像图片地址
    private List<String> historyAvatars = new ArrayList<>();//历史图片地址
    private String token;//口令
    private boolean isAutoLogin;//是否自动登录
    private boolean isMember;//是否是会员
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile LoginConfig loginConfig;


    /**
     * The first null check skips the lock once an instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static LoginConfig getInstance() {
        if (loginConfig == null) {
            synchronized (LoginConfig.class) {
                if (loginConfig == null) {
                    loginConfig = new LoginConfig();
                }
            }
        }
        return loginConfig;
    }

    public String getuid() {
        return uid;
    }

    public LoginConfig setuid(String uid) {
        this.uid = uid;
        return this;
    }

    public boolean getMember() {
        return isMember;
    }

    public LoginConfig setMember(boolean member) {
        isMember = member;
        return this;
    }

    /**
     * Unlike getInstance, this returns null before any instance has been made or set.
     */
    public static LoginConfig getLoginConfig() {
        return loginConfig;
    }

    /**
     * Replaces the shared instance; later getInstance calls return this object, and passing null
     * makes the next getInstance build a fresh empty one.
     */
    public static void setLoginConfig(LoginConfig loginConfig) {
        LoginConfig.loginConfig = loginConfig;
    }

    public String getPoint() {
        return point;
    }

    public LoginConfig setPoint(String point) {
        this.point = point;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public LoginConfig setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * Returns the field's own list, so changes made by the caller show up here.
     */
    public List<String> getHistoryAvatars() {
        return historyAvatars;
    }

    public LoginConfig setHistoryAvatars(List<String> historyAvatars) {
        this.historyAvatars = historyAvatars;
        return this;
    }

    public String getNickName() {
        return nickname;
    }

    public LoginConfig setNickName(String nickName) {
        this.nickname = nickName;
        return this;
    }

    public String getSex() {
        return sex;
    }

    public LoginConfig setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public LoginConfig setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public LoginConfig setUseravatar(String useravatar) {
        this.useravatar = useravatar;
        return this;
    }

    /**
     * Example: after a restart the field is null, so the stored token entry is returned while the
     * field itself stays null. If storage has no entry, the field's own value is the default
     * returned.
     */
    public String getAppToken() {
        if (TextUtils.isEmpty(token)) {
            return SPUtils.getInstance().getString("token", token);
        }
        return token;
    }

    /**
     * Writing field and storage together lets getAppToken find the same value from either source.
     */
    public LoginConfig setAppToken(String token) {
        this.token = token;
        SPUtils.getInstance().put("token", token);
        return this;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public LoginConfig setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
        return this;
    }

    /**
     * Lists only some fields; point, nickname, phone, history avatars and membership are left out.
     */
    @Override
    public String toString() {
        return "LoginConfig{" +
                "uid='" + uid + '\'' +
                ", sex='" + sex + '\'' +
                ", username='" + username + '\'' +
                ", useravatar='" + useravatar + '\'' +
                ", token='" + token + '\'' +
                ", isAutoLogin=" + isAutoLogin +
                '}';
    }
}
