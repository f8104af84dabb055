package com.baidu.mobads;

/** Stand-in for the Baidu ad SDK: what a BaiduHybridAdManager reports about the ad in a page. */
public interface BaiduHybridAdViewListener {
    void onAdShow(int code, String info);

    void onAdClick(int code, String info);

    void onAdFailed(int code, String info, String detail);
}
