/*
 * Holds the WeChat login parameters: wxcode, mobileplus, upopenid and channel from the
 * constructor, plus os preset to "android". Unlike the other request classes here, it does not
 * implement Serializable. os has no getter or setter, so it can only be read reflectively.
 */
package com.callarex.hhz.net.request;

public class LoginWXRequest {

    private String wxcode;
    private String mobileplus;
    private String upopenid;
    private String channel;
    private String os = "android";

    public LoginWXRequest(String wxcode,String mobileplus,String upopenid,String channel) {
        this.wxcode = wxcode;
        this.mobileplus = mobileplus;
        this.upopenid = upopenid;
        this.channel = channel;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public String getMobileplus() {
        return mobileplus;
    }

    public void setMobileplus(String mobileplus) {
        this.mobileplus = mobileplus;
    }

    public String getUpopenid() {
        return upopenid;
    }

    public void setUpopenid(String upopenid) {
        this.upopenid = upopenid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
