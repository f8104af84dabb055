/*
 * Maps a flat JSON share-settings reply onto String properties, each read by Gson from the key of
 * the same name. The object only holds values: other code reads them through the getters, and a
 * key missing from the reply leaves that property at its initial value. Gson writes the fields by
 * reflection, so the setters' null checks apply only to calls made in code.
 */
package com.callarex.hhz.net.response;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All nine fields start as "" rather than null. Each setter passes the value and "<set-?>" to Intrinsics.checkParameterIsNotNull
 * before assigning, and new setters keep that order. No serialVersionUID is declared, so any field
 * change breaks reading older serialized instances.
 */
public final class ShareInfoResponseEntity implements Serializable{

        /**
         * invalidshare and validshare are independent Strings. Nothing here keeps them consistent
         * with each other.
         */
        @SerializedName("invalidshare")
        private String invalidshare = "";

        @SerializedName("shareappid")
        private String shareappid = "";

        @SerializedName("articlemodel")
        private String articlemodel = "";

        @SerializedName("wxappid")
        private String wxappid = "";

        @SerializedName("sharecode")
        private String sharecode = "";

        @SerializedName("validshare")
        private String validshare = "";

        @SerializedName("qqapkpath")
        private String qqapkpath = "";


    /**
     * Indented differently from its neighbours but declared and mapped the same way.
     */
    @SerializedName("validpath")
      private String validpath = "";

        @SerializedName("wxappsecret")
        private String wxappsecret = "";

    public final String getInvalidshare() {
        return invalidshare;
    }

    public final void setInvalidshare(String invalidshare) {
        Intrinsics.checkParameterIsNotNull(invalidshare, "<set-?>");
        this.invalidshare = invalidshare;
    }

    public final String getShareappid() {
        return shareappid;
    }

    public final void setShareappid(String shareappid) {
        Intrinsics.checkParameterIsNotNull(shareappid, "<set-?>");
        this.shareappid = shareappid;
    }

    public final String getArticlemodel() {
        return articlemodel;
    }

    public final void setArticlemodel(String articlemodel) {
        Intrinsics.checkParameterIsNotNull(articlemodel, "<set-?>");
        this.articlemodel = articlemodel;
    }

    public final String getWxappid() {
        return wxappid;
    }

    public final void setWxappid(String wxappid) {
        Intrinsics.checkParameterIsNotNull(wxappid, "<set-?>");
        this.wxappid = wxappid;
    }

    public final String getSharecode() {
        return sharecode;
    }

    public final void setSharecode(String sharecode) {
        Intrinsics.checkParameterIsNotNull(sharecode, "<set-?>");
        this.sharecode = sharecode;
    }

    public final String getValidshare() {
        return validshare;
    }

    public final void setValidshare(String validshare) {
        Intrinsics.checkParameterIsNotNull(validshare, "<set-?>");
        this.validshare = validshare;
    }

    public final String getQqapkpath() {
        return qqapkpath;
    }

    public final void setQqapkpath(String qqapkpath) {
        Intrinsics.checkParameterIsNotNull(qqapkpath, "<set-?>");
        this.qqapkpath = qqapkpath;
    }

    public final String getValidpath() {
        return validpath;
    }

    public final void setValidpath(String validpath) {
        Intrinsics.checkParameterIsNotNull(validpath, "<set-?>");
        this.validpath = validpath;
    }

    /**
     * Returns the stored value unchanged. When the key was absent this is "", not null, so callers
     * should test for empty rather than for null.
     */
    public final String getWxappsecret() {
        return wxappsecret;
    }

    public final void setWxappsecret(String wxappsecret) {
        Intrinsics.checkParameterIsNotNull(wxappsecret, "<set-?>");
        this.wxappsecret = wxappsecret;
    }
}
