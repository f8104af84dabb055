/*
 * Binds replies with CommentAdapter's Holder and layout and never sets the reply-count view. Taps
 * are split: the row goes to onItemClick, the like image or count to onItemZanClick. Both read the
 * position at tap time.
 */
package com.callarex.hhz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callarex.hhz.R;
import com.callarex.hhz.listener.OnItemClickListener;
import com.callarex.hhz.net.response.ArticalCommentTwoResponse;

import java.util.List;

/**
 * The replies to one comment (CommentTwoActivity), in CommentAdapter's rows without a reply count.
 * A tap on the row goes to the listener's onItemClick, a tap on the like image or count to its
 * onItemZanClick.
 */
public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference; the screen changes it and then notifies the adapter.
     */
    private final List<ArticalCommentTwoResponse.DatasBean> list;
    private OnItemClickListener listener;

    public CommentAdapter2(Context context, List<ArticalCommentTwoResponse.DatasBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CommentAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same item_comment layout, so the Holder's ids resolve as they do in CommentAdapter.
        return new CommentAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentAdapter.Holder h, int position) {
        ArticalCommentTwoResponse.DatasBean bean = list.get(position);
        h.bind(context, bean.getHeadImg(), bean.getUserName(), bean.getContent(), bean.getTime(), bean.getIsZan(), bean.getUpCount());
        // Listeners are rebuilt on each bind; they capture the holder, not the position, so the
        // index is current when tapped.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, h.getAdapterPosition());
            }
        });
        // Shared by the image and the count, so a tap on either reports a like for the same row.
        View.OnClickListener zan = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemZanClick(v, h.getAdapterPosition());
            }
        };
        h.zanImg.setOnClickListener(zan);
        h.zanNum.setOnClickListener(zan);
    }
}
