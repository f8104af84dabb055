/*
 * Parses the reply to a newly posted reply: ret plus one datas object.
 * CommentListOneResponse.DatasBean extends this item, so any field added here also reaches the
 * first-level answer.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to COMMENT_TWO_ADD: the reply just posted.
 */
public class CommentListTwoResponse implements Serializable {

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

    public static class DatasBean implements Serializable {

        /**
         * cid is an int, so an id in the reply that is beyond int range makes Gson fail the whole
         * parse.
         */
        @SerializedName(value = "cid")
        private int cid;
        @SerializedName(value = "uname")
        private String uname;
        @SerializedName(value = "upic")
        private String upic;
        @SerializedName(value = "content")
        private String content;
        /**
         * A long, while the list item's time is a String, so showing a posted reply beside listed
         * ones needs a conversion. A missing key gives 0.
         */
        @SerializedName(value = "intime")
        private long intime;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getIntime() {
            return intime;
        }

        public void setIntime(long intime) {
            this.intime = intime;
        }
    }
}
