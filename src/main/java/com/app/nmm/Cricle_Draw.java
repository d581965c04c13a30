/*
 * Several instances share state through the Mission09MapActivity passed in: its cricle_show flags
 * decide which waves draw, and its cricle_Draws list lets each wave start the next.
 */
package com.app.nmm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One radar wave around the mission 9 tower, drawn once the activity's cricle_show marks it shown:
 * a ring that grows from the centre out to the edge of the view in PULSE frames, fading as it
 * goes, then starts again. A sixth of the way out it marks the next wave shown, so the six rings
 * follow each other outwards.
 */
public class Cricle_Draw extends View {
	static final int PULSE = 120;
	Mission09MapActivity mission09;
	int index;
	Paint paint;
	int count;

	public Cricle_Draw(Context context, Mission09MapActivity mission09, int index) {
		super(context);
		this.mission09 = mission09;
		this.index = index;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(30);
		paint.setColor(Color.parseColor("#54d763"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A wave not yet shown draws nothing and does not reschedule itself; it starts only when
		// the previous wave invalidates it.
		if (!mission09.cricle_show.get(index))
			return;
		count = (count + 1) % PULSE;
		// PULSE / 6 is frame 20. The last wave has no next wave to start.
		if (count == PULSE / 6 && index + 1 < mission09.cricle_Draws.size()) {
			mission09.cricle_show.set(index + 1, true);
			mission09.cricle_Draws.get(index + 1).invalidate();
		}
		// The 15 is half of the 30 px stroke, keeping the ring inside the view. In a 400 × 600
		// view at count 60, the radius is 60 × 185 / 120 = 92.5.
		float radius = count * (Math.min(getWidth(), getHeight()) / 2f - 15) / PULSE;
		// Integer arithmetic: at count 60, 255 × 60 / 120 = 127, so alpha is 128; at count 119 it
		// is 3.
		paint.setAlpha(255 - 255 * count / PULSE);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
		// Invalidating from onDraw requests another frame, so a shown wave keeps animating without
		// a timer.
		invalidate();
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
