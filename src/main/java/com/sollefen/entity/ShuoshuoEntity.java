/*
 * Plain bean for one post in the neighbourhood feed. It holds the numeric post and author ids, the
 * author's user and nick names, the text, a pics string, a likes string, an avatar value, a
 * publish date string and the post's comments as PinglunBean objects. Every field is filled
 * through setters.
 */
package com.sollefen.entity;

import java.util.List;

/**
 * 邻里小圈的说说。touxiang stays null when the author has no avatar; zans holds the likers' names joined by ",".
 */
public class ShuoshuoEntity {
    private int id;
    private int userId;
    private String username = "";
    private String nickname = "";
    private String content = "";
    /**
     * Pictures are held as a single string, not a list; any splitting into separate items is left
     * to whoever reads it.
     */
    private String pics = "";
    private String zans = "";
    /**
     * Unlike the other string fields this one has no initialiser, so getTouxiang returns null
     * until it is set.
     */
    private String touxiang;
    private String fabuDate = "";
    /**
     * Also unset by default: getPinglunList returns null, not an empty list, until a list is set.
     */
    private List<PinglunBean> pinglunList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getZans() {
        return zans;
    }

    public void setZans(String zans) {
        this.zans = zans;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getFabuDate() {
        return fabuDate;
    }

    public void setFabuDate(String fabuDate) {
        this.fabuDate = fabuDate;
    }

    public List<PinglunBean> getPinglunList() {
        return pinglunList;
    }

    public void setPinglunList(List<PinglunBean> pinglunList) {
        this.pinglunList = pinglunList;
    }
}
