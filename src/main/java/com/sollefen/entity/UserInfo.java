/*
 * Plain bean for the logged-in user, stored in LoginInformation after login. It holds the id,
 * login name, full name, mobile number, position, avatar and role name, all as strings with
 * initialisers, so the getters return non-null values unless a setter stores null.
 */
package com.sollefen.entity;

/**
 * 登录用户。String fields default to "", as in the other entities.
 */
public class UserInfo {
    /**
     * Kept as a String, unlike the int ids in PinglunBean and ShuoshuoEntity, so any comparison
     * with those ids needs a conversion.
     */
    private String id = "";
    private String username = "";
    private String fullName = "";
    private String mobile_no = "";
    private String zhiwei = "";
    private String touxiang = "";
    private String roleName = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
