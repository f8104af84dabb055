/*
 * Holds a mobile number and password set once by the constructor, with os fixed to "android"; the
 * class has no accessors.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

/**
 * 登录请求对象
 */
public final class LoginMBRequest implements Serializable {

    private String mobile;//手机号
    private String pwd;//密码
    private final String os = "android";//系统


    public LoginMBRequest(String mobile, String pwd){
        this.mobile = mobile;
        this.pwd = pwd;
    }

}
