/*
 * Serializable holder for sharing an article: article id, user openid and a sharewechat value. The
 * constructor takes them in that order. All three are Strings, so swapped arguments still compile,
 * and callers must keep the order themselves.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

public class ShareArticleDataRequest implements Serializable {

    private String article_id;
    private String openid;
    private String sharewechat;


    public ShareArticleDataRequest(String article_id,String openid,String sharewechat){
        this.article_id = article_id;
        this.openid = openid;
        this.sharewechat = sharewechat;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSharewechat() {
        return sharewechat;
    }

    public void setSharewechat(String sharewechat) {
        this.sharewechat = sharewechat;
    }
}
