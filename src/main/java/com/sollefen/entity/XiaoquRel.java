/*
 * Pairs a xiaoquId with a companyId as two plain string properties; unlike the other entities
 * here, both start null rather than empty.
 */
package com.sollefen.entity;

public class XiaoquRel {
    private String xiaoquId;
    private String companyId;

    public String getXiaoquId() {
        return xiaoquId;
    }

    public void setXiaoquId(String xiaoquId) {
        this.xiaoquId = xiaoquId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
