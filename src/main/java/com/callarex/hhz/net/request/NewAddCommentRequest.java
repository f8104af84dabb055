/*
 * Mutable, String-only holder used both for posting a comment and for posting a reply. The same
 * five fields serve both, and the caller picks the operation. The field names double as JSON keys
 * because none carries @SerializedName.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

/**
 * A new comment (COMMENT_ONE_ADD) or reply (COMMENT_TWO_ADD); top_id is the comment replied to.
 */
public class NewAddCommentRequest implements Serializable {

    private String openid;
    private String art_id;
    private String art_typid;
    private String top_id;
    private String content;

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

    public String getTop_id() {
        return top_id;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
