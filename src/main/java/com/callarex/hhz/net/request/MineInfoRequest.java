/*
 * Serializable openid-plus-platform request; the constructor sets os to "android", and setOs is
 * the only way to change it afterwards.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

/**
 * 个人信息请求对象
 */
public final class MineInfoRequest implements Serializable {

    private String openid;
    private String os;

    public MineInfoRequest(String openid) {
        this.openid = openid;
        this.os = "android";
    }

    public final String getOpenid() {
        return openid;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final String getOs() {
        return os;
    }

    public final void setOs(String os) {
        this.os = os;
    }
}
