/*
 * Serializable holder of a single openid, empty by default; the class is final, so nothing can
 * extend it.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

/**
 * 接口请求父类
 */
public final class BaseRequestParent implements Serializable{
    private String openid = "";

    public final String getOpenid() {
        return openid;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

}
