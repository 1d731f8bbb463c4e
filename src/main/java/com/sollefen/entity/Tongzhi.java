/*
 * Plain bean for one notice: a numeric id, the title, send date and content as strings, and an int
 * read flag. The strings start out empty rather than null.
 */
package com.sollefen.entity;

/**
 * 小区通知。isRead 0 means this user has not read it.
 */
public class Tongzhi {
    private int id;
    private String title = "";
    private String sendDate = "";
    private String content = "";
    /**
     * Defaults to 0, so a Tongzhi built without a call to setIsRead counts as unread.
     */
    private int isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
