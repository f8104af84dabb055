package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the SpringView library: a pull-to-refresh container around one child (the content,
 * its first child in the layout). Pulling the content down past the header's height calls
 * onRefresh, pulling it up past the footer's height calls onLoadmore (as Give allows, and only with
 * a header / footer set); the header or footer then stays shown until onFinishFreshAndLoad.
 * callFresh shows the header and calls onRefresh. The header and footer follow the content (FOLLOW).
 */
public class SpringView extends ViewGroup {

    /** Which pulls are allowed. */
    public enum Give { BOTH, TOP, BOTTOM }

    /** How header and footer move with the content. */
    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private View content;
    private View header;
    private View footer;
    private Give give = Give.BOTH;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    /** How far the content is moved: down when positive, up when negative. */
    private int offset;
    /** A refresh or load is running (from the release or callFresh until onFinishFreshAndLoad). */
    private boolean busy;
    private boolean dragging;
    private float lastY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeader(View header) {
        this.header = swap(this.header, header);
    }

    public View getHeader() {
        return header;
    }

    public void setFooter(View footer) {
        this.footer = swap(this.footer, footer);
    }

    public View getFooter() {
        return footer;
    }

    private View swap(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Shows the header and refreshes, as a pull down would. */
    public void callFresh() {
        busy = true;
        setOffset(header == null ? 0 : header.getMeasuredHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** The refresh or load is done: header and footer go away. */
    public void onFinishFreshAndLoad() {
        busy = false;
        setOffset(0);
    }

    private boolean canPullDown() {
        return !busy && header != null && give != Give.BOTTOM && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return !busy && footer != null && give != Give.TOP && (content == null || !content.canScrollVertically(1));
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp()) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (busy) {
                    return true;
                }
                // Half the finger's way: the pull resists.
                int next = offset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                if (next > 0 && !canPullDown() || next < 0 && !canPullUp()) {
                    next = 0;
                }
                setOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!busy) {
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (offset > 0 && offset >= header.getMeasuredHeight()) {
            busy = true;
            setOffset(header.getMeasuredHeight());
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && -offset >= footer.getMeasuredHeight()) {
            busy = true;
            setOffset(-footer.getMeasuredHeight());
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            setOffset(0);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthSpec, child == content ? heightSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(resolveSize(content == null ? 0 : content.getMeasuredWidth(), widthSpec),
                resolveSize(content == null ? 0 : content.getMeasuredHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (content != null) {
            content.layout(0, offset, w, offset + h);
        }
        if (header != null) {
            header.layout(0, offset - header.getMeasuredHeight(), w, offset);
        }
        if (footer != null) {
            footer.layout(0, h + offset, w, h + offset + footer.getMeasuredHeight());
        }
    }
}
