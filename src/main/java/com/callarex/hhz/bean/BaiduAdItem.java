/*
 * Fixed pair of a Baidu NativeResponse and the slot's image model; ArticleAdapter compares the
 * model with the none value to decide whether to show the ad's picture.
 */
package com.callarex.hhz.bean;

import com.baidu.mobad.feeds.NativeResponse;

/**
 * A Baidu feed ad in an article list, with the image_model of the slot it fills.
 */
public class BaiduAdItem {

    private final NativeResponse nativeResponse;
    private final String imageModel;

    public BaiduAdItem(NativeResponse nativeResponse, String imageModel) {
        this.nativeResponse = nativeResponse;
        this.imageModel = imageModel;
    }

    public NativeResponse getNativeResponse() {
        return nativeResponse;
    }

    public String getImageModel() {
        return imageModel;
    }
}
