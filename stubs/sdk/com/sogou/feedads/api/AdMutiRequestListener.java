package com.sogou.feedads.api;

import java.util.List;

/** Stand-in for the Sogou feed ad SDK: the outcome of AdClient.getAd. */
public interface AdMutiRequestListener {
    void onPartSuccess(List<AdData> ads);

    void onAllSuccess(List<AdData> ads);

    void onComplete(List<AdData> ads);

    void onFail(Exception e);
}
