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
     * A first-level comment: the fields of a reply (isZan 1 once the user liked it) and its reply count.
     */
    public static class DatasBean extends ArticalCommentTwoResponse.DatasBean {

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
