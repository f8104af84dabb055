/*
 * Serializable set of article-list query parameters: paging, filtering and ordering values plus an
 * openid, each held as a String. Only hot_top has a preset value; every other field stays null
 * until its setter is called, so callers must set whatever the request needs.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

public class ArtListRequestEntity implements Serializable {

    private String openid;
    /**
     * Numbers travel as text, so a caller that wants page 2 with 20 items sets page to "2" and
     * pagesize to "20".
     */
    private String page;
    private String pagesize;
    /**
     * An instance built without calling setHot_top carries "0" here rather than null.
     */
    private String hot_top = "0";
    private String before_hour;
    private String start_id;
    private String orderby;
    private String art_type;
    private String video_type;

    /**
     * Like the query fields above, these two are optional strings that stay null unless set.
     */
    private String last_time;
    private String touch_action;

    public String getHot_top() {
        return hot_top;
    }

    public void setHot_top(String hot_top) {
        this.hot_top = hot_top;
    }

    public String getTouch_action() {
        return touch_action;
    }

    public void setTouch_action(String touch_action) {
        this.touch_action = touch_action;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getBefore_hour() {
        return before_hour;
    }

    public void setBefore_hour(String before_hour) {
        this.before_hour = before_hour;
    }

    public String getStart_id() {
        return start_id;
    }

    public void setStart_id(String start_id) {
        this.start_id = start_id;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getArt_type() {
        return art_type;
    }

    public void setArt_type(String art_type) {
        this.art_type = art_type;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
