package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to COMMENT_ONE_GET: a page of an article's first-level comments and the next page.
 */
public class ArticalCommentOneResponse implements Serializable {

    @SerializedName(value = "ret")
    private String ret;
    @SerializedName(value = "next")
    private NextBean next;
    @SerializedName(value = "datas")
    private List<DatasBean> datas;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public NextBean getNext() {
        return next;
    }

    public void setNext(NextBean next) {
        this.next = next;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class NextBean implements Serializable {

        @SerializedName(value = "page")
        private int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    /**
     * One comment as the list shows it; isZan 1 once the user liked it.
     */
    public static class DatasBean implements Serializable {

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
        @SerializedName(value = "upCount")
        private int upCount;
        @SerializedName(value = "commentCount")
        private int commentCount;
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

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }
    }
}
