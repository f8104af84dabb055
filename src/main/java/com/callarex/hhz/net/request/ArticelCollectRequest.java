/*
 * Serializable pair of a user openid and an article id. The constructor overwrites the
 * empty-string defaults, so a null argument leaves the field null, not empty.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

public class ArticelCollectRequest implements Serializable {

    private String openid = "";
    private String articleid = "";

    public ArticelCollectRequest(String openid, String articleid){
        this.openid = openid;
        this.articleid = articleid;
    }
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }
}
