/*
 * Reuses ArticleAdapter with the item_article row. When a GDT ad's row is on screen, its download
 * state is updated in place; otherwise the base class rebinds the row.
 */
package com.callarex.hhz.adapter;

import android.content.Context;

import android.support.v7.widget.RecyclerView;

import com.callarex.hhz.R;
import com.qq.e.ads.nativ.NativeMediaADData;

import java.util.List;

/**
 * The article list's adapter (ZQFragmentContent, CollectActivity): articles with their first
 * picture beside the title; ads and ad slots as in ArticleAdapter. With the list's RecyclerView
 * set, a GDT ad's download state is written into its row where it stands, without a rebind.
 */
public class ArticleAdapter2 extends ArticleAdapter {
    /**
     * Optional; without it every status update goes through notifyItemChanged.
     */
    private RecyclerView recyclerView;

    public ArticleAdapter2(Context context, List<Object> list) {
        super(context, list);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected int articleLayout() {
        return R.layout.item_article;
    }

    @Override
    public void updateAdStatus(NativeMediaADData ad, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are off screen or not laid
        // out, which sends the update to the base class's rebind; writing in place triggers no
        // rebind, so no new exposure is reported.
        RecyclerView.ViewHolder h = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
        if (h instanceof Holder && ((Holder) h).status != null) {
            showStatus((Holder) h, ad);
        } else {
            super.updateAdStatus(ad, position);
        }
    }
}
