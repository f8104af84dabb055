/*
 * Serializable share-info request whose code, ce and simNum start with preset values and whose
 * sharepackage starts as null. Every field has a setter, so the presets hold only as long as no
 * caller overrides them.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

public class ShareInfoRequest implements Serializable {

    private String code = "C003";
    private String ce = "android";
    private String simNum = "12345";
    private String sharepackage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCe() {
        return ce;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    public String getSimNum() {
        return simNum;
    }

    public void setSimNum(String simNum) {
        this.simNum = simNum;
    }

    public String getSharepackage() {
        return sharepackage;
    }

    public void setSharepackage(String sharepackage) {
        this.sharepackage = sharepackage;
    }
}
