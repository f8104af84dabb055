/*
 * Maps a JSON configuration reply onto a status trio and one DatasBean. DatasBean bundles three
 * picture/link/display banners (rbFloat, float, popup), a version block, a bottom menu entry, a
 * list of menu items, a guide block of int flags and an int sign. Gson fills fields by their
 * @SerializedName keys, reading and writing them directly by reflection rather than through the
 * setters. So the null checks in the String setters only guard calls made from code, and bean and
 * list references start null and accept null.
 */
package com.callarex.hhz.net.response;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ret, err_code and return_msg start as "" rather than null, while datas starts null. Each String
 * setter passes the value and the tag "<set-?>" to Intrinsics.checkParameterIsNotNull before assigning, and the setter for datas
 * does not. New String setters follow the same pattern.
 */
public final class BottomMenuResponseEntity implements Serializable{

        @SerializedName("ret")
        private String ret = "";
        @SerializedName("err_code")
        private String err_code = "";
        @SerializedName("return_msg")
        private String return_msg = "";
        /**
         * Stays null when the reply has no datas key, so any reader must check it before reaching
         * a nested bean.
         */
        @SerializedName("datas")
        private DatasBean datas;

    public final String getRet() {
        return ret;
    }

    public final void setRet(String ret) {
        Intrinsics.checkParameterIsNotNull(ret, "<set-?>");
        this.ret = ret;
    }

    public final String getErr_code() {
        return err_code;
    }

    public final void setErr_code(String err_code) {
        Intrinsics.checkParameterIsNotNull(err_code, "<set-?>");
        this.err_code = err_code;
    }

    public final String getReturn_msg() {
        return return_msg;
    }

    public final void setReturn_msg(String return_msg) {
        Intrinsics.checkParameterIsNotNull(return_msg, "<set-?>");
        this.return_msg = return_msg;
    }

    public final DatasBean getDatas() {
        return datas;
    }

    /**
     * Takes null without a check, unlike the String setters above.
     */
    public final void setDatas( DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Every reference field here (rbFloat, floatX, bottom, version, popup, menu, guide) is null
     * until Gson or a setter fills it. The int sign reads as 0 when absent.
     */
    public static final class DatasBean implements Serializable {
        @SerializedName("rbFloat")
        private RbFloatBean rbFloat;
        /**
         * The Java field is named floatX because float is a reserved word, so it cannot be a field
         * name. The annotation maps it to the JSON key "float".
         */
        @SerializedName("float")
        private FloatBean floatX;
        @SerializedName("bottom")
        private BottomMenuBean bottom;
        @SerializedName("version")
        private VersionBean version;
        @SerializedName("popup")
        private PopupBean popup;
        @SerializedName("sign")
        private int sign;
        /**
         * A list of MenuBean. It is null when the key is missing and may be empty, so check both
         * before use.
         */
        @SerializedName("menu")
        private List<MenuBean> menu;


        public final RbFloatBean getRbFloat() {
            return rbFloat;
        }

        public final void setRbFloat( RbFloatBean rbFloat) {
            this.rbFloat = rbFloat;
        }

        public final FloatBean getFloatX() {
            return floatX;
        }

        public final void setFloatX( FloatBean floatX) {
            this.floatX = floatX;
        }

        public final PopupBean getPopup() {
            return popup;
        }

        public final void setPopup( PopupBean popup) {
            this.popup = popup;
        }



        public final VersionBean getVersion() {
            return version;
        }

        public final void setVersion( VersionBean version) {
            this.version = version;
        }



        public final List<MenuBean> getMenu() {
            return menu;
        }

        public final void setMenu( List<MenuBean> menu) {
            this.menu = menu;
        }

        public final BottomMenuBean getBottom() {
            return bottom;
        }

        public final void setBottom( BottomMenuBean bottom) {
            this.bottom = bottom;
        }

        public final int getSign() {
            return sign;
        }

        public final void setSign(int sign) {
            this.sign = sign;
        }

        /**
         * Declared after the other accessors. Gson maps it by key, so where it sits in the class
         * does not matter.
         */
        @SerializedName("guide")
        private GuideBean guide;

        public final GuideBean getGuide() {
            return guide;
        }

        public final void setGuide(GuideBean guide) {
            this.guide = guide;
        }

        /**
         * The three flags start at -1, not 0. Gson only overwrites a flag whose key is present, so
         * -1 means the reply omitted it. For example, a reply with xrhb 0 and no fxst leaves xrhb
         * at 0 and fxst at -1.
         */
        public static final class GuideBean implements Serializable {
            @SerializedName(value = "xrhb")
            private int	xrhb = -1;
            @SerializedName(value = "fxst")
            private  int fxst = -1;
            @SerializedName(value = "fxwz")
            private int fxwz = -1;

            public final int getXrhb() {
                return xrhb;
            }

            public final void setXrhb(int xrhb) {
                this.xrhb = xrhb;
            }

            public final int getFxst() {
                return fxst;
            }

            public final void setFxst(int fxst) {
                this.fxst = fxst;
            }

            public final int getFxwz() {
                return fxwz;
            }

            public final void setFxwz(int fxwz) {
                this.fxwz = fxwz;
            }
        }

        /**
         * Same three keys, "" defaults and null-checked setters as FloatBean and PopupBean. The
         * classes are separate types, so a change to one is not carried over to the others.
         */
        public static final class RbFloatBean implements Serializable {
            @SerializedName("picUrl")
            private String picUrl = "";
            @SerializedName("linkUrl")
            private String linkUrl = "";
            /**
             * display is text, not a boolean. Any test of its value is string comparison done by
             * the caller.
             */
            @SerializedName("display")
            private String display = "";

            public final String getPicUrl() {
                return picUrl;
            }

            public final void setPicUrl(String picUrl) {
                Intrinsics.checkParameterIsNotNull(picUrl, "<set-?>");
                this.picUrl = picUrl;
            }

            public final String getLinkUrl() {
                return linkUrl;
            }

            public final void setLinkUrl(String linkUrl) {
                Intrinsics.checkParameterIsNotNull(linkUrl, "<set-?>");
                this.linkUrl = linkUrl;
            }

            public final String getDisplay() {
                return display;
            }

            public final void setDisplay(String display) {
                Intrinsics.checkParameterIsNotNull(display, "<set-?>");
                this.display = display;
            }
        }

        /**
         * Holds the "float" block. Its shape is identical to RbFloatBean.
         */
        public static final class FloatBean implements Serializable {
            @SerializedName("picUrl")
            private String picUrl = "";
            @SerializedName("linkUrl")
            private String linkUrl = "";
            @SerializedName("display")
            private String display = "";

            public final String getPicUrl() {
                return picUrl;
            }

            public final void setPicUrl(String picUrl) {
                Intrinsics.checkParameterIsNotNull(picUrl, "<set-?>");
                this.picUrl = picUrl;
            }

            public final String getLinkUrl() {
                return linkUrl;
            }

            public final void setLinkUrl(String linkUrl) {
                Intrinsics.checkParameterIsNotNull(linkUrl, "<set-?>");
                this.linkUrl = linkUrl;
            }

            public final String getDisplay() {
                return display;
            }

            public final void setDisplay(String display) {
                Intrinsics.checkParameterIsNotNull(display, "<set-?>");
                this.display = display;
            }
        }

        /**
         * Holds the "popup" block with the same picUrl, linkUrl and display layout as the two
         * banner beans above.
         */
        public static final class PopupBean implements Serializable {
            @SerializedName("picUrl")
            private String picUrl = "";
            @SerializedName("linkUrl")
            private String linkUrl = "";
            @SerializedName("display")
            private String display = "";

            public final String getPicUrl() {
                return picUrl;
            }

            public final void setPicUrl(String picUrl) {
                Intrinsics.checkParameterIsNotNull(picUrl, "<set-?>");
                this.picUrl = picUrl;
            }

            public final String getLinkUrl() {
                return linkUrl;
            }

            public final void setLinkUrl(String linkUrl) {
                Intrinsics.checkParameterIsNotNull(linkUrl, "<set-?>");
                this.linkUrl = linkUrl;
            }

            public final String getDisplay() {
                return display;
            }

            public final void setDisplay(String display) {
                Intrinsics.checkParameterIsNotNull(display, "<set-?>");
                this.display = display;
            }
        }

        /**
         * All four values are Strings that start as "". force is text too, so a caller must
         * compare it as a string rather than read it as a flag.
         */
        public static final class VersionBean implements Serializable {
            @SerializedName("version")
            private String version = "";
            @SerializedName("force")
            private String force = "";
            @SerializedName("newapkpath")
            private String newapkpath = "";
            @SerializedName("message")
            private String message = "";

            public final String getVersion() {
                return version;
            }

            public final void setVersion(String version) {
                Intrinsics.checkParameterIsNotNull(version, "<set-?>");
                this.version = version;
            }

            public final String getForce() {
                return force;
            }

            /**
             * Throws on null through Intrinsics before the field changes, so a failed call leaves
             * the old value in place.
             */
            public final void setForce(String force) {
                Intrinsics.checkParameterIsNotNull(force, "<set-?>");
                this.force = force;
            }

            public final String getNewapkpath() {
                return newapkpath;
            }

            public final void setNewapkpath(String newapkpath) {
                Intrinsics.checkParameterIsNotNull(newapkpath, "<set-?>");
                this.newapkpath = newapkpath;
            }

            public final String getMessage() {
                return message;
            }

            public final void setMessage(String message) {
                Intrinsics.checkParameterIsNotNull(message, "<set-?>");
                this.message = message;
            }
        }


        /**
         * Unlike the sibling beans, these Strings start null and the setters do not check for
         * null. Readers must handle null here even though the neighbouring beans default to "".
         */
        public static final class BottomMenuBean implements Serializable {
            @SerializedName("npicUrl")
            private String npicUrl;
            @SerializedName("bpicUrl")
            private String bpicUrl;
            @SerializedName("linkUrl")
            private String linkUrl;
            @SerializedName("title")
            private String title;
            private int loadPic;

            public final String getTitle() {
                return title;
            }

            public final void setTitle(String title) {
                this.title = title;
            }

            public final String getLinkUrl() {
                return linkUrl;
            }

            public final void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public final String getBpicUrl() {
                return bpicUrl;
            }

            public final void setBpicUrl(String bpicUrl) {
                this.bpicUrl = bpicUrl;
            }

            public final String getNpicUrl() {
                return npicUrl;
            }

            public final void setNpicUrl(String npicUrl) {
                this.npicUrl = npicUrl;
            }

            public final int getLoadPic() {
                return loadPic;
            }

            public final void setLoadPic(int loadPic) {
                this.loadPic = loadPic;
            }
        }

        /**
         * All five fields start as "". isnone is a String, not a boolean. Every setter calls Intrinsics.checkParameterIsNotNull
         * with the value and "<set-?>" before assigning.
         */
        public static final class MenuBean implements Serializable {
            @SerializedName("btitle")
            private String btitle = "";
            @SerializedName("bpic")
            private String bpic = "";
            @SerializedName("nonebpic")
            private String nonebpic = "";
            @SerializedName("url")
            private String url = "";
            @SerializedName("isnone")
            private String isnone = "";


            public final String getBtitle() {
                return btitle;
            }

            public final void setBtitle(String btitle) {
                Intrinsics.checkParameterIsNotNull(btitle, "<set-?>");
                this.btitle = btitle;
            }

            public final String getBpic() {
                return bpic;
            }

            public final void setBpic(String bpic) {
                Intrinsics.checkParameterIsNotNull(bpic, "<set-?>");
                this.bpic = bpic;
            }

            public final String getNonebpic() {
                return nonebpic;
            }

            public final void setNonebpic(String nonebpic) {
                Intrinsics.checkParameterIsNotNull(nonebpic, "<set-?>");
                this.nonebpic = nonebpic;
            }

            /**
             * url is a plain String whose form nothing here checks. It is "" when the key is
             * missing.
             */
            public final String getUrl() {
                return url;
            }

            public final void setUrl(String url) {
                Intrinsics.checkParameterIsNotNull(url, "<set-?>");
                this.url = url;
            }

            public final String getIsnone() {
                return isnone;
            }

            public final void setIsnone(String isnone) {
                Intrinsics.checkParameterIsNotNull(isnone, "<set-?>");
                this.isnone = isnone;
            }
        }
    }
}
