/*
 * Plain bean for one repair request in a list: an id, a title, a report date and a pics string,
 * plus an int state code.
 */
package com.sollefen.entity;

/**
 * 维修列表项。state: 1 报修中, 2 维修中, 3 完成, 4 待审核.
 */
public class WxEntity {
    private String id = "";
    private String title = "";
    private String baoxDate = "";
    private String pics = "";
    /**
     * Until setState is called the value is 0, which is outside the 1 to 4 codes listed above.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBaoxDate() {
        return baoxDate;
    }

    public void setBaoxDate(String baoxDate) {
        this.baoxDate = baoxDate;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
