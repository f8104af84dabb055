package com.sogou.feedads.api;

import java.util.List;

/** Stand-in for the Sogou feed ad SDK: an AdMutiRequestListener to override only the callbacks one needs. */
public abstract class SimpleAdMutiRequestListener implements AdMutiRequestListener {
    @Override
    public void onPartSuccess(List<AdData> ads) {
    }

    @Override
    public void onAllSuccess(List<AdData> ads) {
    }

    @Override
    public void onComplete(List<AdData> ads) {
    }

    @Override
    public void onFail(Exception e) {
    }
}
