/*
 * Serializable request carrying a fixed code and platform, the openid and mobileinfo passed to the
 * constructor, and the app's version code.
 */
package com.callarex.hhz.net.request;

import com.callarex.hhz.utils.ToastUtils;

import java.io.Serializable;

public class SharePackageFirstRequest implements Serializable {

    private String code = "C007";
    private String ce = "android";
    private String openid;
    private String mobileinfo;
    /**
     * Field initializers run before the constructor body, so the version code is read once for
     * each new instance; mobileinfo and vercode have no accessors.
     */
    private int vercode = ToastUtils.getVersionCode();

    public SharePackageFirstRequest(String openid,String mobileinfo){
        this.openid = openid;
        this.mobileinfo = mobileinfo;
    }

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
