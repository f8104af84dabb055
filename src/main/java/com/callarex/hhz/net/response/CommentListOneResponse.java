/*
 * Parses the reply to a new first-level comment: ret plus one datas object that inherits every
 * posted-reply field and adds three ints. Its keys (cid, uname, intime) differ from the list
 * items' keys (pid, userName, time), so this answer cannot be parsed directly as
 * ArticalCommentOneResponse.DatasBean.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to COMMENT_ONE_ADD: the comment just posted, as the list and the page show it.
 */
public class CommentListOneResponse implements Serializable {

    @SerializedName(value = "ret")
    private String ret;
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

    public static class DatasBean extends CommentListTwoResponse.DatasBean {

        /**
         * All three ints parse as 0 when their keys are missing.
         */
        @SerializedName(value = "isCommentUp")
        private int isCommentUp;
        @SerializedName(value = "allcomment")
        private int allcomment;
        @SerializedName(value = "allup")
        private int allup;

        public int getIsCommentUp() {
            return isCommentUp;
        }

        public void setIsCommentUp(int isCommentUp) {
            this.isCommentUp = isCommentUp;
        }

        public int getAllcomment() {
            return allcomment;
        }

        public void setAllcomment(int allcomment) {
            this.allcomment = allcomment;
        }

        public int getAllup() {
            return allup;
        }

        public void setAllup(int allup) {
            this.allup = allup;
        }
    }
}
