package com.callarex.hhz.net.response;

import a.c.b.j;

import com.google.gson.a.c;

import java.io.Serializable;

/**
 * All nine fields start as "" rather than null. Each setter passes the value and "<set-?>" to j.c
 * before assigning, and new setters keep that order. No serialVersionUID is declared, so any field
 * change breaks reading older serialized instances.
 */
public final class ShareInfoResponseEntity implements Serializable{

        @c("invalidshare")
        private String invalidshare = "";

        @c("shareappid")
        private String shareappid = "";

        @c("articlemodel")
        private String articlemodel = "";

        @c("wxappid")
        private String wxappid = "";

        @c("sharecode")
        private String sharecode = "";

        @c("validshare")
        private String validshare = "";

        @c("qqapkpath")
        private String qqapkpath = "";


    @c("validpath")
      private String validpath = "";

        @c("wxappsecret")
        private String wxappsecret = "";

    public final String getInvalidshare() {
        return invalidshare;
    }

    public final void setInvalidshare(String invalidshare) {
        j.c(invalidshare, "<set-?>");
        this.invalidshare = invalidshare;
    }

    public final String getShareappid() {
        return shareappid;
    }

    public final void setShareappid(String shareappid) {
        j.c(shareappid, "<set-?>");
        this.shareappid = shareappid;
    }

    public final String getArticlemodel() {
        return articlemodel;
    }

    public final void setArticlemodel(String articlemodel) {
        j.c(articlemodel, "<set-?>");
        this.articlemodel = articlemodel;
    }

    public final String getWxappid() {
        return wxappid;
    }

    public final void setWxappid(String wxappid) {
        j.c(wxappid, "<set-?>");
        this.wxappid = wxappid;
    }

    public final String getSharecode() {
        return sharecode;
    }

    public final void setSharecode(String sharecode) {
        j.c(sharecode, "<set-?>");
        this.sharecode = sharecode;
    }

    public final String getValidshare() {
        return validshare;
    }

    public final void setValidshare(String validshare) {
        j.c(validshare, "<set-?>");
        this.validshare = validshare;
    }

    public final String getQqapkpath() {
        return qqapkpath;
    }

    public final void setQqapkpath(String qqapkpath) {
        j.c(qqapkpath, "<set-?>");
        this.qqapkpath = qqapkpath;
    }

    public final String getValidpath() {
        return validpath;
    }

    public final void setValidpath(String validpath) {
        j.c(validpath, "<set-?>");
        this.validpath = validpath;
    }

    public final String getWxappsecret() {
        return wxappsecret;
    }

    public final void setWxappsecret(String wxappsecret) {
        j.c(wxappsecret, "<set-?>");
        this.wxappsecret = wxappsecret;
    }
}
