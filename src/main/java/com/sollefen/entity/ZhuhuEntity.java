/*
 * Describes one record with string identity and text fields plus four int status and type codes,
 * exposed through plain getters and setters. String fields start empty, while int fields start at
 * 0, and the class gives no meaning to their values.
 */
package com.sollefen.entity;

public class ZhuhuEntity {
    /**
     * The id is a string, and an unset one is "" rather than null.
     */
    private String id = "";
    private String huzhu = "";
    private String menpai = "";
    private String nickName = "";
    private String louName = "";

    /**
     * An int cannot be null, so an unset status reads the same as an explicit 0.
     */
    private int status;
    private int tradeStatus;// 交易状态
    private int weituoStatus;// 委托状态

    /**
     * Also 0 when never set; nothing here checks it against a set of allowed codes.
     */
    private int louType;
    /**
     * Both mianji values are kept as strings, so this class does no number parsing or arithmetic
     * on them.
     */
    private String mianji = "";
    private String shiyongMianji = "";
    private String houseType = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHuzhu() {
        return huzhu;
    }

    public void setHuzhu(String huzhu) {
        this.huzhu = huzhu;
    }

    public String getMenpai() {
        return menpai;
    }

    public void setMenpai(String menpai) {
        this.menpai = menpai;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public int getWeituoStatus() {
        return weituoStatus;
    }

    public void setWeituoStatus(int weituoStatus) {
        this.weituoStatus = weituoStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLouType() {
        return louType;
    }

    public void setLouType(int louType) {
        this.louType = louType;
    }

    public String getLouName() {
        return louName;
    }

    public void setLouName(String louName) {
        this.louName = louName;
    }

    public String getMianji() {
        return mianji;
    }

    public void setMianji(String mianji) {
        this.mianji = mianji;
    }

    public String getShiyongMianji() {
        return shiyongMianji;
    }

    public void setShiyongMianji(String shiyongMianji) {
        this.shiyongMianji = shiyongMianji;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

}
