/*
 * Turns one mixed list of objects into rows: each row's view type comes from the item's class, and
 * each type inflates its own layout. onBindViewHolder sets the text, picture and tap handling. Ad
 * items also report an impression at bind time and pass taps to their SDK before the shared
 * listener is called. The list is held by reference, so callers change it and then notify.
 */
package com.callarex.hhz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.callarex.hhz.R;
import com.callarex.hhz.bean.BaiduAdItem;
import com.callarex.hhz.listener.OnItemClickListener;
import com.callarex.hhz.net.response.ArticleListResponseEntity;
import com.callarex.hhz.utils.ApiConfig;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.sogou.feedads.api.AdData;

import java.util.List;

/**
 * The video list's adapter (VideoFragmentContent): each video (title, cover, running time, read
 * state), the feed ads the list holds (GDT NativeMediaADData, Sogou AdData, BaiduAdItem) and the
 * AdPlaceholder slots still waiting for theirs, each kind with its own row layout. GDT and Baidu
 * ads are told when shown and tapped (Sogou's client follows the list's scrolling itself); every
 * tap goes to the OnItemClickListener.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.Holder> {
    /**
     * View types; the class checks in getItemViewType decide which applies, and anything
     * unmatched, including placeholder slots, becomes SLOT.
     */
    static final int ARTICLE = 0, GDT = 1, SOGOU = 2, BAIDU = 3, SLOT = 4;

    protected final Context context;
    /**
     * The caller's own list; changes made elsewhere show here once the adapter is notified.
     */
    protected final List<Object> list;
    private OnItemClickListener listener;

    public ArticleAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The row layout of an article. */
    protected int articleLayout() {
        return R.layout.item_video;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, and any object that matches none of them, such as a waiting
        // slot, gets SLOT and the item_ad_slot layout.
        Object item = list.get(position);
        if (item instanceof ArticleListResponseEntity.DatasBean) return ARTICLE;
        if (item instanceof NativeMediaADData) return GDT;
        if (item instanceof AdData) return SOGOU;
        if (item instanceof BaiduAdItem) return BAIDU;
        return SLOT;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Articles use the overridable articleLayout, slots use item_ad_slot, and all three ad
        // kinds share item_feed_ad.
        int layout = viewType == ARTICLE ? articleLayout() : viewType == SLOT ? R.layout.item_ad_slot : R.layout.item_feed_ad;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        final Object item = list.get(position);
        // A new listener is made on each bind and captures the item, so a recycled row always
        // reports the item it shows now.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof NativeMediaADData) {
                    ((NativeMediaADData) item).onClicked(v);
                } else if (item instanceof BaiduAdItem) {
                    ((BaiduAdItem) item).getNativeResponse().handleClick(v);
                }
                // The position is read at tap time, not bind time, so inserts or removals after
                // binding still give the current index.
                if (listener != null) listener.onItemClick(v, h.getAdapterPosition());
            }
        });
        if (item instanceof ArticleListResponseEntity.DatasBean) {
            bindArticle(h, (ArticleListResponseEntity.DatasBean) item);
        } else if (item instanceof NativeMediaADData) {
            NativeMediaADData ad = (NativeMediaADData) item;
            bindAd(h, ad.getTitle(), ad.getDesc(), ad.getImgUrl());
            // Must follow bindAd, which hides the status view; for app ads this makes it visible
            // again.
            showStatus(h, ad);
            // Called on every bind, so each time a GDT ad row is bound again its exposure is
            // reported again.
            ad.onExposured(h.itemView);
        } else if (item instanceof AdData) {
            // Sogou ads show only their title: no description and no picture.
            bindAd(h, ((AdData) item).getTitle(), null, null);
        } else if (item instanceof BaiduAdItem) {
            NativeResponse ad = ((BaiduAdItem) item).getNativeResponse();
            // When the slot's image model equals the none value, the picture is hidden even if the
            // ad has one.
            boolean noPicture = ApiConfig.apiParams.imageModelNone().equals(((BaiduAdItem) item).getImageModel());
            bindAd(h, ad.getTitle(), ad.getDesc(), noPicture ? null : ad.getImageUrl());
            ad.recordImpression(h.itemView);
        }
    }

    /** Title (grey once read), first picture, source and read count or age, running time. */
    protected void bindArticle(Holder h, ArticleListResponseEntity.DatasBean art) {
        h.title.setText(art.getArt_title());
        // Read articles are grey (#999999) and unread ones dark (#333333); every bind sets the
        // colour, so a recycled row never keeps a stale one.
        h.title.setTextColor(art.isReadOver() ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        List<String> pics = art.getArt_pic();
        showPicture(h, pics == null || pics.isEmpty() ? null : pics.get(0));
        // The video source wins over the type name when both are set.
        String source = art.getVideo_source() != null ? art.getVideo_source() : art.getArt_typename();
        // show_read_or_time 1 picks the read description; any other value picks the age text.
        String when = art.getShow_read_or_time() == 1 ? art.getRead_desc() : art.getArt_timeago();
        // Missing parts are left out: source "A" with age "3m" gives "A  3m", and a null source
        // gives just "3m".
        h.info.setText((source == null ? "" : source + "  ") + (when == null ? "" : when));
        // Layouts without an item_duration view skip this step.
        if (h.duration != null) h.duration.setText(art.getDuration());
    }

    private void bindAd(Holder h, String title, String desc, String picture) {
        h.title.setText(title);
        h.info.setText(desc);
        showPicture(h, picture);
        // Hidden here for every ad; only showStatus shows it again, and only for GDT app ads.
        h.status.setVisibility(View.GONE);
    }

    private void showPicture(Holder h, String url) {
        if (url == null || url.isEmpty()) {
            h.pic.setVisibility(View.GONE);
        } else {
            h.pic.setVisibility(View.VISIBLE);
            // Each bind loads into the same ImageView, which replaces any earlier Glide request on
            // that view.
            Glide.with(context).load(url).into(h.pic);
        }
    }

    /** The download state of a GDT app ad on its button; other ads have none. */
    void showStatus(Holder h, NativeMediaADData ad) {
        if (!ad.isAPP()) {
            h.status.setVisibility(View.GONE);
            return;
        }
        String text;
        // Values not listed, including 0, show the plain download text; status 4 adds the
        // progress, so 40 gives "下载中 40%".
        switch (ad.getAPPStatus()) {
            case 1: text = "启动"; break;
            case 2: text = "更新"; break;
            case 4: text = "下载中 " + ad.getProgress() + "%"; break;
            case 8: text = "安装"; break;
            case 16: text = "重新下载"; break;
            default: text = "下载"; break;
        }
        h.status.setText(text);
        h.status.setVisibility(View.VISIBLE);
    }

    /** A GDT ad's state changed after a tap on the ad row at position: that row shows it anew. */
    public void updateAdStatus(NativeMediaADData ad, int position) {
        // Positions out of range are ignored. Otherwise the row is rebound, which calls showStatus
        // with the ad's current state and also reports another exposure.
        if (position >= 0 && position < getItemCount()) notifyItemChanged(position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * duration and status are null when the inflated layout lacks those ids; duration is
         * checked before use, and status is touched only on ad rows.
         */
        final TextView title, info, duration, status;
        final ImageView pic;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.item_title);
            info = v.findViewById(R.id.item_info);
            duration = v.findViewById(R.id.item_duration);
            status = v.findViewById(R.id.item_ad_status);
            pic = v.findViewById(R.id.item_pic);
        }
    }
}
