/*
 * Plain bean for one move-in record, holding the resident, a contact field and a date, all as
 * strings that are read by RuzhuFragment's rows.
 */
package com.sollefen.entity;

/**
 * 入住记录。Every field defaults to "".
 */
public class RuzhuEntity {
    private String ruzhuRen = "";
    private String lxdh = "";
    private String ruzhuDate = "";

    public String getRuzhuRen() {
        return ruzhuRen;
    }

    public void setRuzhuRen(String ruzhuRen) {
        this.ruzhuRen = ruzhuRen;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getRuzhuDate() {
        return ruzhuDate;
    }

    public void setRuzhuDate(String ruzhuDate) {
        this.ruzhuDate = ruzhuDate;
    }
}
