/*
 * Generic page wrapper shared by both comment-list answers. The subclasses fix T so that Gson
 * resolves datas to typed items, whereas parsing this class raw would give map items instead.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments as COMMENT_ONE_GET and COMMENT_TWO_GET answer it: ret, the items and the next page.
 */
public class CommentPageResponse<T> implements Serializable {

    @SerializedName(value = "ret")
    private String ret;
    /**
     * Null when the key is absent, so check it before reading the next page number.
     */
    @SerializedName(value = "next")
    private NextBean next;
    @SerializedName(value = "datas")
    private List<T> datas;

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

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public static class NextBean implements Serializable {

        /**
         * A missing page key parses as 0.
         */
        @SerializedName(value = "page")
        private int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
