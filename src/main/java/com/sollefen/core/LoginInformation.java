/*
 * Lazily created singleton that holds the logged-in user's UserInfo, the current XiaoquRel and a
 * user name, all set by callers after login. The values live only in memory for the life of the
 * process. getXiaoquId reads through the stored XiaoquRel and returns null until setXiaoquRel has
 * been given a non-null value.
 */
package com.sollefen.core;

import com.sollefen.entity.UserInfo;
import com.sollefen.entity.XiaoquRel;

/**
 * 当前登录的用户与所属小区
 */
public class LoginInformation {

    private static LoginInformation instance;

    private UserInfo userInfo;
    private XiaoquRel xiaoquRel;
    private String mUserName;

    public static synchronized LoginInformation getInstance() {
        if (instance == null) {
            instance = new LoginInformation();
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setXiaoquRel(XiaoquRel xiaoquRel) {
        this.xiaoquRel = xiaoquRel;
    }

    /**
     * 当前小区的id，未设置小区时为 null
     */
    public String getXiaoquId() {
        return xiaoquRel == null ? null : xiaoquRel.getXiaoquId();
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
