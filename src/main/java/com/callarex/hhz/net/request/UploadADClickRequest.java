/*
 * Serializable ad-click upload whose five descriptive fields default to empty strings rather than
 * null and are filled through setters.
 */
package com.callarex.hhz.net.request;

import com.callarex.hhz.utils.UserUtils;

import java.io.Serializable;

public class UploadADClickRequest implements Serializable {

    /**
     * The openid is read from UserUtils once, when the object is built; if the user's openid
     * changes later, this instance keeps the old value until setOpenid is called.
     */
    private String openid = UserUtils.getOpenId();
    private String sdk_type = "";
    private String adgroup = "";
    private String image_model = "";
    private String ad_pos = "";
    private String ad_action = "";

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getImage_model() {
        return image_model;
    }

    public void setImage_model(String image_model) {
        this.image_model = image_model;
    }

    public String getAd_pos() {
        return ad_pos;
    }

    public void setAd_pos(String ad_pos) {
        this.ad_pos = ad_pos;
    }

    public String getAd_action() {
        return ad_action;
    }

    public void setAd_action(String ad_action) {
        this.ad_action = ad_action;
    }

    public String getSdk_type() {
        return sdk_type;
    }

    public void setSdk_type(String sdk_type) {
        this.sdk_type = sdk_type;
    }

    public String getAdgroup() {
        return adgroup;
    }

    public void setAdgroup(String adgroup) {
        this.adgroup = adgroup;
    }
}
