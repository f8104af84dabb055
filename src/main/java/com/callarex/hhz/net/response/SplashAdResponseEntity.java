/*
 * Parses the splash decision into one datas object whose string fields choose the branch. ad_group
 * is matched against ApiConfig's AD_GROUP_SDK "1" and AD_GROUP_SERVER "2". An SDK splash then uses
 * sdk_type and ad_codeid, and a server splash uses the src picture.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to SCREEN_AD: which splash to show. ad_group tells an SDK ad from a server ad; an SDK ad
 * names its sdk_type (and ad_codeid), a server ad carries its picture in src.
 */
public class SplashAdResponseEntity implements Serializable {

    @SerializedName(value = "ret")
    private String ret;
    /**
     * Null when the reply carries no datas object, so read it only after checking.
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

        /**
         * Every field is a String, the numeric-looking codes included, so compare with equals
         * against ApiConfig's values, as in "1".equals(ad_group) for an SDK ad. Using == on
         * strings would compare references instead.
         */
        @SerializedName(value = "ad_group")
        private String ad_group;
        @SerializedName(value = "sdk_type")
        private String sdk_type;
        /**
         * ApiConfig marks the Baidu type "2" as the sdk_type that takes this code id.
         */
        @SerializedName(value = "ad_codeid")
        private String ad_codeid;
        @SerializedName(value = "open_type")
        private String open_type;//0 外部浏览器打开，其他站内打开
        /**
         * Maps the key src to a ScrBean and is null when the key is absent.
         */
        @SerializedName(value = "src")
        private ScrBean src;

        public String getAd_group() {
            return ad_group;
        }

        public void setAd_group(String ad_group) {
            this.ad_group = ad_group;
        }

        public String getSdk_type() {
            return sdk_type;
        }

        public void setSdk_type(String sdk_type) {
            this.sdk_type = sdk_type;
        }

        public String getAd_codeid() {
            return ad_codeid;
        }

        public void setAd_codeid(String ad_codeid) {
            this.ad_codeid = ad_codeid;
        }

        public String getOpen_type() {
            return open_type;
        }

        public void setOpen_type(String open_type) {
            this.open_type = open_type;
        }

        public ScrBean getSrc() {
            return src;
        }

        public void setSrc(ScrBean src) {
            this.src = src;
        }

        /**
         * The server splash: picture and the link a tap opens.
         */
        public static class ScrBean implements Serializable {

            /**
             * Both strings are kept exactly as sent. A missing key leaves null, so check pic_url
             * before loading it and pic_link before opening it.
             */
            @SerializedName(value = "pic_url")
            private String pic_url;
            @SerializedName(value = "pic_link")
            private String pic_link;

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getPic_link() {
                return pic_link;
            }

            public void setPic_link(String pic_link) {
                this.pic_link = pic_link;
            }
        }
    }
}
