/*
 * Holds eight string fields that ZhulinFragment reads from the first element of the chuzu JSON
 * array; each starts as "", so a key missing from the JSON leaves an empty string, not null.
 */
package com.sollefen.entity;

public class ZulinEntity {
    private String zylxr = "";// 主要联系人
    private String zulinRen = "";// 租客
    private String yjjzDate = "";// 截止日期
    private String jiaofuDate = "";// 交付日期
    private String zlDate = "";// 租期
    /**
     * ZhulinFragment joins lxdhSj and lxdhGh with a slash when both pass Sys.isNotNull, e.g.
     * lxdhSj A and lxdhGh B show as A/B; otherwise it shows only one of them.
     */
    private String lxdhGh = "";// 固定电话
    private String lxdhSj = "";// 手机
    private String glfw = "";// 关联房屋

    public String getZylxr() {
        return zylxr;
    }

    public void setZylxr(String zylxr) {
        this.zylxr = zylxr;
    }

    public String getZulinRen() {
        return zulinRen;
    }

    public void setZulinRen(String zulinRen) {
        this.zulinRen = zulinRen;
    }

    public String getYjjzDate() {
        return yjjzDate;
    }

    public void setYjjzDate(String yjjzDate) {
        this.yjjzDate = yjjzDate;
    }

    public String getZlDate() {
        return zlDate;
    }

    public void setZlDate(String zlDate) {
        this.zlDate = zlDate;
    }

    public String getLxdhGh() {
        return lxdhGh;
    }

    public void setLxdhGh(String lxdhGh) {
        this.lxdhGh = lxdhGh;
    }

    public String getLxdhSj() {
        return lxdhSj;
    }

    public void setLxdhSj(String lxdhSj) {
        this.lxdhSj = lxdhSj;
    }

    public String getJiaofuDate() {
        return jiaofuDate;
    }

    public void setJiaofuDate(String jiaofuDate) {
        this.jiaofuDate = jiaofuDate;
    }

    public String getGlfw() {
        return glfw;
    }

    public void setGlfw(String glfw) {
        this.glfw = glfw;
    }
}
