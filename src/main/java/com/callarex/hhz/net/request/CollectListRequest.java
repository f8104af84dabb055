/*
 * Carries one favourites-page query. It has no getters and no annotations, so when Gson writes it,
 * the field names openid, page and pagesize become the JSON keys.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

/**
 * One page of the user's favourites (STORE_GET). Page and page size are sent as text.
 */
public class CollectListRequest implements Serializable {

    private String openid;
    private String page;
    private String pagesize;

    public CollectListRequest(String openid, String page, String pagesize) {
        this.openid = openid;
        this.page = page;
        this.pagesize = pagesize;
    }
}
