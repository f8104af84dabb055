package com.baidu.mobads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * Stand-in for the Baidu ad SDK: the ad bridge of a WebView page. When the bridge is injected it
 * answers on the main Looper with onAdFailed (no ad) unless a test set nextAdLink; then the page
 * shows that ad (onAdShow), and a navigation to its link is its click (onAdClick, the navigation
 * goes on as usual).
 */
public class BaiduHybridAdManager {

    /** Set by a test: the link of the ad the next injected page gets. Each injection uses it up. */
    public static String nextAdLink;

    private BaiduHybridAdViewListener listener;
    private String adLink;

    public void setBaiduHybridAdViewListener(BaiduHybridAdViewListener listener) {
        this.listener = listener;
    }

    /** A new page drops the previous page's ad. */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        adLink = null;
    }

    public void injectJavaScriptBridge(final WebView view) {
        final String link = nextAdLink;
        nextAdLink = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (link == null) {
                    listener.onAdFailed(-1, "no ad", view == null ? null : view.getUrl());
                } else {
                    adLink = link;
                    listener.onAdShow(0, link);
                }
            }
        });
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        adLink = null;
    }

    /** Reports the ad's click; never takes the navigation over (returns false). */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (adLink != null && adLink.equals(url)) {
            listener.onAdClick(0, url);
        }
        return false;
    }
}
