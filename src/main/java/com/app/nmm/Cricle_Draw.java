package com.app.nmm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One radar wave around the mission 9 tower. Wave index i of six is a ring of radius (i + 1) / 6
 * of half the view, fading outwards; it is drawn only while the activity's cricle_show says so.
 */
public class Cricle_Draw extends View {
	Mission09MapActivity mission09;
	int index;
	Paint paint;

	public Cricle_Draw(Context context, Mission09MapActivity mission09, int index) {
		super(context);
		this.mission09 = mission09;
		this.index = index;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12);
		paint.setColor(Color.parseColor("#54d763"));
		paint.setAlpha(255 - index * 35);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mission09.cricle_show.get(index))
			return;
		float radius = (index + 1) * (Math.min(getWidth(), getHeight()) / 2f - 6) / 6;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}

	int mWidth;
	int mHeight;

	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
		setMeasuredDimension(mWidth, mHeight);
	}

	/**
	 * Always reports the setSize values, which are 0 until setSize is called.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}
}
