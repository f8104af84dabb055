package com.sogou.feedads.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sogou.feedads.data.entity.request.Muti;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sogou feed ad SDK: a client for one or more ad slots (Muti), made with
 * newClient()...create(). getAd answers on the main Looper with onFail (no ad) unless a test set
 * nextAds, which the next request then delivers (onAllSuccess, then onComplete).
 */
public class AdClient {

    /** Set by a test: the ads the next request delivers. Each request uses it up. */
    public static List<AdData> nextAds;
    /** Set by init. */
    public static boolean initialized;

    private final List<Muti> mutis;
    private Activity activity;
    private int mutiIndex;

    private AdClient(List<Muti> mutis) {
        this.mutis = mutis;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static Builder newClient() {
        return new Builder();
    }

    /** The activity the ads are shown in. */
    public AdClient with(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Picks the slot the next getAd asks for. */
    public AdClient muti(int index) {
        mutiIndex = index;
        return this;
    }

    public void getAd(int count, final AdMutiRequestListener listener) {
        final List<AdData> ads = nextAds;
        nextAds = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads == null) {
                    listener.onFail(new Exception("no ad"));
                } else {
                    listener.onAllSuccess(ads);
                    listener.onComplete(ads);
                }
            }
        });
    }

    /** The SDK counts ad exposures from list scrolling; the stand-in's ads report none. */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public static class Builder {
        private final List<Muti> mutis = new ArrayList<>();
        private Muti single;

        public Builder muti(List<Muti> mutis) {
            this.mutis.addAll(mutis);
            return this;
        }

        /** pid, mid and addAdTemplate describe one slot of their own. */
        public Builder pid(String pid) {
            single().setPid(pid);
            return this;
        }

        public Builder mid(String mid) {
            single().setMid(mid);
            return this;
        }

        public Builder addAdTemplate(int templateId, int width, int height) {
            single().addAdTemplate(templateId, width, height);
            return this;
        }

        private Muti single() {
            if (single == null) {
                single = new Muti();
                mutis.add(single);
            }
            return single;
        }

        public AdClient create() {
            return new AdClient(mutis);
        }
    }
}
