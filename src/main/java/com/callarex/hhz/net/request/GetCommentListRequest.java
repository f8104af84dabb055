/*
 * Mutable holder for a comment-page query, filled in through its setters. Every value is a String,
 * page numbers included, for example page "1" and pagesize "10". The field names double as JSON
 * keys because none carries @SerializedName.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

/**
 * One page of an article's comments: top_id "-1" asks for first-level comments, a comment id for
 * its replies.
 */
public class GetCommentListRequest implements Serializable {

    private String openid;
    private String art_id;
    private String page;
    private String pagesize;
    private String top_id;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getArt_id() {
        return art_id;
    }

    public void setArt_id(String art_id) {
        this.art_id = art_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getTop_id() {
        return top_id;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }
}
