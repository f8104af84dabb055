/*
 * Parses the count reply, which holds ret at the top and a single datas object, not a list, with
 * the comment count and the store flag.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to COMMENT_COUNT: the article's comment count and whether the user stored it (storeStt "1").
 */
public class ArticalDetailCommentNumResponse implements Serializable {

    @SerializedName(value = "ret")
    private String ret;
    /**
     * Null when the reply has no datas key, so check it before reading the count.
     */
    @SerializedName(value = "datas")
    private DatasBean datas;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        @SerializedName(value = "commentCount")
        private int commentCount;
        /**
         * A String, so test it with "1".equals(...). A missing key leaves it null rather than "0".
         */
        @SerializedName(value = "storeStt")
        private String storeStt;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getStoreStt() {
            return storeStt;
        }

        public void setStoreStt(String storeStt) {
            this.storeStt = storeStt;
        }
    }
}
