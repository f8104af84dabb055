/*
 * Parses the short reply of the store and like calls into two strings, with the keys bound by
 * @SerializedName.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Plain answer of the store and like operations: ret "ok" or the reason in return_msg.
 */
public class ArticelCollectResponseEntity implements Serializable {

    @SerializedName(value = "ret")
    private String ret;
    /**
     * Null when the server sends no message.
     */
    @SerializedName(value = "return_msg")
    private String return_msg;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }
}
