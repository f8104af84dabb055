/*
 * Parses a page of first-level comments. The generic page wrapper supplies ret, next and datas,
 * and each item inherits every reply field, adding only commentCount.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to COMMENT_ONE_GET: a page of an article's first-level comments and the next page.
 */
public class ArticalCommentOneResponse extends CommentPageResponse<ArticalCommentOneResponse.DatasBean> {

    /**
     * A first-level comment: the fields of a reply (isZan 1 once the user liked it) and its reply count.
     */
    public static class DatasBean extends ArticalCommentTwoResponse.DatasBean {

        /**
         * Parses as 0 when the key is missing.
         */
        @SerializedName(value = "commentCount")
        private int commentCount;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }
}
