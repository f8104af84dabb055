/*
 * Immutable: the type string is set at construction and can only be read back.
 */
package com.callarex.hhz.bean;

/**
 * EventBus event asking the visible list to go to the top and refresh: type "article" or "video".
 */
public class RefreshEvent {

    private final String refreashType;

    public RefreshEvent(String refreashType) {
        this.refreashType = refreashType;
    }

    public String getRefreashType() {
        return refreashType;
    }
}
