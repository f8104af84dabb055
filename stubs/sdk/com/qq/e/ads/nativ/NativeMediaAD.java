package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Stand-in for the GDT feed ad SDK: a feed ad loader. loadAD answers on the main Looper with onNoAD
 * unless a test set nextAds, which the next load then delivers to onADLoaded
 * (the ads then report exposure, clicks and status to this loader's listener).
 */
public class NativeMediaAD {

    /** Set by a test: the ads the next load delivers. Each load uses it up. */
    public static List<NativeMediaADData> nextAds;

    private final NativeMediaADListener listener;

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> ads);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeMediaADData ad);

        void onADError(NativeMediaADData ad, AdError error);

        void onADVideoLoaded(NativeMediaADData ad);

        void onADExposure(NativeMediaADData ad);

        void onADClicked(NativeMediaADData ad);
    }

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        this.listener = listener;
    }

    /**
     * count is ignored: the whole nextAds list is delivered, while the GDT loader asks for at most
     * count ads.
     */
    public void loadAD(int count) {
        final List<NativeMediaADData> ads = nextAds;
        nextAds = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads == null) {
                    listener.onNoAD(new AdError(-1, "no ad"));
                } else {
                    for (NativeMediaADData ad : ads) {
                        ad.listener = listener;
                    }
                    listener.onADLoaded(ads);
                }
            }
        });
    }
}
