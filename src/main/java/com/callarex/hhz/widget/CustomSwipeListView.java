/*
 * List view that shares touch gestures with at most one open SwipeItemView row. On a press,
 * onTouchEvent picks the row under the finger and closes any other open row. While swipeitem is
 * true it forwards events to the focused row, and it consumes horizontal swipes so the list does
 * not treat them as clicks. Contants.isSwipeRefresh decides, during moves, whether the list stays
 * enabled and whether scroll changes reach ListView.
 */
package com.callarex.hhz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pribero.ssy.utils.Contants;

public class CustomSwipeListView extends ListView {
	private static final String TAG = "ListViewCompat";
	/**
	 * The open swipe item of this list. Not static, so a destroyed screen's row is not kept.
	 */
	public SwipeItemView mFocusedItemView;
	private boolean touchEvent = false;

	int startX = 0;
	int startY = 0;

	public boolean isOpen = false;
	public int index = 0;
	public boolean swipeitem = true;
	private int mPosition;
	public boolean isTouchEvent = false;

	public CustomSwipeListView(Context context) {
		super(context);
	}

	public CustomSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * position is an index among the visible children, not an adapter position. A child that is
	 * not a SwipeItemView is skipped after its cast error is printed.
	 */
	public void shrinkListItem(int position) {

		View item = getChildAt(position);

		if (item != null) {
			try {
				((SwipeItemView) item).shrink();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reset on every event; true means this event is consumed here and not passed to ListView.
		touchEvent = false;
		int postion;
		int x, y;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouchEvent = false;
			x = (int) ev.getX();
			y = (int) ev.getY();
			startX = x;
			startY = y;
			postion = pointToPosition(x, y);
			Log.e(TAG, "postion=" + postion);
			SwipeItemView mItemView=null;
			int lastIndex = 0;
			if (postion != INVALID_POSITION) {
				final int first = getFirstVisiblePosition();
				// getChildAt counts from the first visible row, e.g. adapter row 12 with row 10
				// first visible is child 2. A press off any row leaves lastIndex 0 and no item.
				lastIndex = postion - first;
				mItemView=(SwipeItemView) getChildAt(lastIndex);
			}
			if (mFocusedItemView != null)
				isOpen = mFocusedItemView.isOpen;
			if (isOpen) {
				if (index == lastIndex) {
					swipeitem = true;
				} else {
					// A press on another row while one is open closes the open row and marks the
					// rest of the gesture as consumed, so it cannot click the new row.
					if (mFocusedItemView != null) {
						mFocusedItemView.isOpen = false;
						mFocusedItemView.smoothScrollTo(0, 0);
					}
					isTouchEvent = true;
					swipeitem = false;
					index = lastIndex;
				}
			} else {
				swipeitem = true;
				index = lastIndex;
				mFocusedItemView = mItemView;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			setEnabled( Contants.isSwipeRefresh);// false关闭下拉刷新  true:开启
			if (!swipeitem) {
				touchEvent = true;
			}
			if (isOpen) {
				if (swipeitem) {
					y = (int) ev.getY();
					if (Math.abs(y - startY) > 100) {
						touchEvent = true;
					}
					// Pins the event to the starting height, so the open row sees only horizontal
					// movement.
					ev.setLocation(ev.getX(), startY);
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			int endX = (int) ev.getX();
			int endY = (int) ev.getY();
			// e.g. a press at (10,200) released at (80,240) moves 70 px across and 40 px down, so
			// it counts as a swipe, not a click.
			if (Math.abs(endX - startX) > 50 && (Math.abs(endY - startY) < 100 || (isOpen && swipeitem))) {

				touchEvent = true;
			}
			if (isTouchEvent) {
				touchEvent = true;
			}
			break;
		}

		if (mFocusedItemView != null && swipeitem) {
			mFocusedItemView.onRequireTouchEvent(ev);
		}

		// A consumed event returns true without reaching ListView.
		return touchEvent == false ? super.onTouchEvent(ev) : touchEvent;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (Contants.isSwipeRefresh)
			super.onScrollChanged(l, t, oldl, oldt);
	}
}
