/*
 * Linear layout that draws a one-pixel border in two light greys after its own content: left and
 * bottom in one shade, top and right in a lighter one.
 */
package com.callarex.hhz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GridLinearLayout extends LinearLayout {

	Paint paint = new Paint();

	public GridLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.parseColor("#E0E0E0"));
		// 上下左右各画一条线
		canvas.drawLine(0, 0, 0, getHeight(), paint);// 左
		// The bottom and right lines sit at size minus one, the last pixel row or column inside
		// the view, e.g. a height of 48 draws at y 47.
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);// 下
		paint.setColor(Color.parseColor("#EDEDED"));
		canvas.drawLine(0, 0, getWidth(), 0, paint);// 上
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), paint);// 右

	}
}
