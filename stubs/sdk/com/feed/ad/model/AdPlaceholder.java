package com.feed.ad.model;

/** Stand-in for the feed-ad helper library: a list slot kept for an ad of a network ("gdt", "sg", "bd") until it loads. */
public class AdPlaceholder {

    private final String type;

    public AdPlaceholder(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
