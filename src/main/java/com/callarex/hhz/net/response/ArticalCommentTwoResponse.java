/*
 * Parses a page of replies by fixing CommentPageResponse's item type to DatasBean, so Gson builds
 * typed items from the datas array. The first-level item type extends this DatasBean, so a field
 * added here shows up in both lists.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to COMMENT_TWO_GET: a page of replies to one comment and the next page.
 */
public class ArticalCommentTwoResponse extends CommentPageResponse<ArticalCommentTwoResponse.DatasBean> {

    /**
     * One comment as the list shows it; isZan 1 once the user liked it.
     */
    public static class DatasBean implements Serializable {

        /**
         * Each JSON key is named explicitly, so these Java fields can be renamed without changing
         * what gets parsed.
         */
        @SerializedName(value = "pid")
        private int pid;
        @SerializedName(value = "userName")
        private String userName;
        @SerializedName(value = "headImg")
        private String headImg;
        @SerializedName(value = "content")
        private String content;
        @SerializedName(value = "time")
        private String time;
        /**
         * upCount and isZan are ints, and a missing key parses as 0, so an absent isZan reads as
         * not yet liked.
         */
        @SerializedName(value = "upCount")
        private int upCount;
        @SerializedName(value = "isZan")
        private int isZan;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUpCount() {
            return upCount;
        }

        public void setUpCount(int upCount) {
            this.upCount = upCount;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }
    }
}
