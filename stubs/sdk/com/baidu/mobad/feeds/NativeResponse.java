package com.baidu.mobad.feeds;

import android.view.View;

/**
 * Stand-in for the Baidu feed ad SDK: one feed ad a BaiduNative request returns. There is no ad
 * server to tell: impressions and clicks are counted (getImpressionCount, getClickCount).
 */
public class NativeResponse {

    private final String title;
    private final String desc;
    private final String imageUrl;
    private int impressions;
    private int clicks;

    public NativeResponse(String title, String desc, String imageUrl) {
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void recordImpression(View view) {
        impressions++;
    }

    public void handleClick(View view) {
        clicks++;
    }

    public int getImpressionCount() {
        return impressions;
    }

    public int getClickCount() {
        return clicks;
    }
}
