/*
 * Carries five string values, each starting as the empty string, that ChanquanFragment fills from
 * the first element of the chanquan JSON array and shows one per text view.
 */
package com.sollefen.entity;

public class ChanquanEntity {
    /**
     * The "" defaults mean a getter returns an empty string, not null, when the JSON left out that
     * key.
     */
    private String chanquanRen = "";
    private String zylxr = "";
    private String lxdh = "";
    private String jiaofuDate = "";
    private String glfw = "";

    public String getChanquanRen() {
        return chanquanRen;
    }

    public void setChanquanRen(String chanquanRen) {
        this.chanquanRen = chanquanRen;
    }

    public String getZylxr() {
        return zylxr;
    }

    public void setZylxr(String zylxr) {
        this.zylxr = zylxr;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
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
