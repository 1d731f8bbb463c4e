/*
 * Holds three date-named values as plain strings, each defaulting to the empty string, with no
 * parsing or format checks, so any text a caller sets is kept as given.
 */
package com.sollefen.entity;

public class ZhuangxiuEntity {
    private String yjwcDate = "";
    private String sqDate = "";
    private String wcDate = "";

    public String getYjwcDate() {
        return yjwcDate;
    }

    public void setYjwcDate(String yjwcDate) {
        this.yjwcDate = yjwcDate;
    }

    public String getSqDate() {
        return sqDate;
    }

    public void setSqDate(String sqDate) {
        this.sqDate = sqDate;
    }

    public String getWcDate() {
        return wcDate;
    }

    public void setWcDate(String wcDate) {
        this.wcDate = wcDate;
    }
}
