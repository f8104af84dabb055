/*
 * Plain holder for one page of items. listInfo stays null until setListInfo is called, and
 * GDListServiceImp skips that call when offline or when the reply is blank.
 */
package com.callarex.hhz.model;

import java.util.List;
import java.util.Map;

/**
 * A page of work items (pending or done list), one field map per item.
 */
public class ListModel {

    private List<Map<String, String>> listInfo;

    public List<Map<String, String>> getListInfo() {
        return listInfo;
    }

    public void setListInfo(List<Map<String, String>> listInfo) {
        this.listInfo = listInfo;
    }
}
