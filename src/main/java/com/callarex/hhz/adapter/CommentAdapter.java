/*
 * Binds first-level comments into item_comment rows through the shared Holder.bind, adds the reply
 * count, and sends row and like taps to one listener. The listener can tell them apart only by the
 * view it gets, so it must check that view's id to know whether a like or the row was tapped.
 */
package com.callarex.hhz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callarex.hhz.R;
import com.callarex.hhz.listener.OnItemClickListener;
import com.callarex.hhz.net.response.ArticalCommentOneResponse;

import java.util.List;

/**
 * An article's first-level comments (CommentActivity): avatar, name, text, time, reply count and
 * likes. A tap on the row (item_comment_layout) or on the like image or count goes to the
 * listener's onItemClick with the tapped view.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference; the screen changes it and then notifies the adapter.
     */
    private final List<ArticalCommentOneResponse.DatasBean> list;
    private OnItemClickListener listener;

    public CommentAdapter(Context context, List<ArticalCommentOneResponse.DatasBean> list) {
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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        ArticalCommentOneResponse.DatasBean bean = list.get(position);
        h.bind(context, bean.getHeadImg(), bean.getUserName(), bean.getContent(), bean.getTime(), bean.getIsZan(), bean.getUpCount());
        // Zero replies hides the count; 3 replies shows "3回复".
        h.replies.setVisibility(bean.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so it never keeps a recycled row's count.
        h.replies.setText(bean.getCommentCount() + "回复");
        // One listener serves all three views; it is made again on each bind and reads the adapter
        // position at tap time.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, h.getAdapterPosition());
            }
        };
        h.itemView.setOnClickListener(click);
        h.zanImg.setOnClickListener(click);
        h.zanNum.setOnClickListener(click);
    }

    /** A row of item_comment; CommentAdapter2 uses it too. */
    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Package-private so both comment adapters can bind these views directly.
         */
        final ImageView header, zanImg;
        final TextView nick, content, time, replies, zanNum;

        Holder(View v) {
            super(v);
            header = v.findViewById(R.id.item_comment_user_header);
            nick = v.findViewById(R.id.item_comment_user_nick);
            content = v.findViewById(R.id.item_comment_user_content);
            time = v.findViewById(R.id.item_comment_user_time);
            replies = v.findViewById(R.id.item_comment_reply_num);
            zanImg = v.findViewById(R.id.item_comment_user_zan_img);
            zanNum = v.findViewById(R.id.item_comment_user_zan_num);
        }

        /** Any isZan other than 0 shows as liked (red), as on the reply screen's header. */
        void bind(Context context, String headImg, String userName, String text, String when, int isZan, int upCount) {
            // A null avatar URL is passed as an empty string, so a load still starts for this row
            // and replaces the request a recycled row had.
            Glide.with(context).load(headImg == null ? "" : headImg).into(header);
            nick.setText(userName);
            content.setText(text);
            time.setText(when);
            // Both the icon and the count colour are set on every bind, so a recycled row never
            // keeps an earlier like state.
            zanImg.setImageResource(isZan == 0 ? R.drawable.ico_default_dianzan : R.drawable.ico_dianzan);
            zanNum.setTextColor(Color.parseColor(isZan == 0 ? "#ABABAB" : "#EC472D"));
            // upCount is shown as a plain number, so 0 shows "0".
            zanNum.setText(String.valueOf(upCount));
        }
    }
}
