package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the GDT feed ad SDK: one feed ad. adPatternType 2 is a video ad. Exposure (reported
 * once) and clicks go to the listener of the NativeMediaAD that loaded it. An app ad's download
 * state (getAPPStatus, getProgress) is what the SDK last reported through setAPPStatus. There is no
 * video player here: preLoadVideo makes a video ad's video count as loaded, and the playback calls
 * (onScroll, resume, stop, destroy) have nothing to drive.
 */
public class NativeMediaADData {

    private final String title;
    private final String desc;
    private final String imgUrl;
    private final List<String> imgList;
    private final int adPatternType;
    private final boolean app;
    private int appStatus;
    private int progress;
    private boolean videoLoaded;
    private boolean exposured;
    NativeMediaAD.NativeMediaADListener listener;

    public NativeMediaADData(String title, String desc, String imgUrl, List<String> imgList, int adPatternType, boolean app) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
        this.adPatternType = adPatternType;
        this.app = app;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public boolean isAPP() {
        return app;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /** The SDK's report of the app download: new state and progress, then onADStatusChanged. */
    public void setAPPStatus(int status, int progress) {
        this.appStatus = status;
        this.progress = progress;
        if (listener != null) {
            listener.onADStatusChanged(this);
        }
    }

    public void onExposured(View view) {
        if (!exposured && listener != null) {
            exposured = true;
            listener.onADExposure(this);
        }
    }

    public void onClicked(View view) {
        // In the GDT SDK a click also opens the landing page or starts the app download; here it
        // only notifies the listener.
        if (listener != null) {
            listener.onADClicked(this);
        }
    }

    public void preLoadVideo() {
        // onADVideoLoaded is never called here, unlike the GDT SDK, which reports it once the
        // preloaded video is ready.
        videoLoaded = adPatternType == 2;
    }

    public boolean isVideoLoaded() {
        return videoLoaded;
    }

    public void onScroll(int position, View listView) {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
