package com.sogou.feedads.api;

/** Stand-in for the Sogou feed ad SDK: one feed ad a request returns. */
public class AdData {

    private final String title;

    public AdData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
