/*
 * Mutable, String-only holder for a like, whose field names are its JSON keys. comment_id picks
 * the comment, and comment_level says which comment list it came from.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

/**
 * A like of a comment (PRAISE_UP): comment_level "0" for a first-level comment, "1" for a reply.
 */
public class NewZanRequest implements Serializable {

    private String openid;
    private String art_id;
    private String art_typid;
    private String req_id;
    private String comment_id;
    /**
     * With default settings Gson leaves null fields out of its output, so an unset comment_level
     * is not sent at all rather than sent empty.
     */
    private String comment_level;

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

    public String getArt_typid() {
        return art_typid;
    }

    public void setArt_typid(String art_typid) {
        this.art_typid = art_typid;
    }

    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_level() {
        return comment_level;
    }

    public void setComment_level(String comment_level) {
        this.comment_level = comment_level;
    }
}
