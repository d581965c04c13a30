/*
 * Custom view that draws a background picture under a band of horizontal lines stroked with a
 * gradient, and turns vertical drags into small changes on a Mission01 instance. If what is 0 it
 * loads amp.png, and any other value loads freq.png. The picture is decoded once, on the first
 * draw when the view size is known, and scaled to fill the view. Drags shift the line offset x,
 * nudge pointy (what 0) or point (any other what), and set up or down. onDraw and DrawLine both
 * call invalidate, so the view redraws without pause. setSize must be called with the wanted size,
 * because onMeasure reports mWidth and mHeight as stored.
 */
package com.app.nmm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.IOException;

public class GetureScrollViewAnimation extends View implements View.OnTouchListener {
	int x = -1000, y = 0;
	float mx, my, px, py;
	boolean first_draw = true;

	/**
	 * 39 colors fading from dark green to yellow and back again. They are passed with null
	 * positions, so they are spread evenly from the top to the bottom of the clip area.
	 */
	int[] color = { Color.parseColor("#2c3a1b"), Color.parseColor("#384016"),
			Color.parseColor("#535514"), Color.parseColor("#716c12"),
			Color.parseColor("#8e830e"), Color.parseColor("#ab9a0c"),
			Color.parseColor("#cab109"), Color.parseColor("#e6c807"),
			Color.parseColor("#e6c807"), Color.parseColor("#e6c807"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#f0d006"),
			Color.parseColor("#f0d006"), Color.parseColor("#e6c807"),
			Color.parseColor("#e6c807"), Color.parseColor("#e6c807"),
			Color.parseColor("#cab109"), Color.parseColor("#ab9a0c"),
			Color.parseColor("#8e830e"), Color.parseColor("#716c12"),
			Color.parseColor("#535514"), Color.parseColor("#384016"),
			Color.parseColor("#2c3a1b") };

	Bitmap temp = null;
	Bitmap main;
	Paint paint;
	Mission01 mission01;
	int what;
	float right, left, top, bottom;
	int Limit;
	BufferedInputStream buf1;
	Context context;

	public GetureScrollViewAnimation(Context context, int what, Mission01 mission01) {
		super(context);
		this.what = what;
		this.mission01 = mission01;
		this.context = context;
		temp = null;
		buf1 = null;
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.5f);
	}

	/**
	 * Starts the lines shifted up by half the limit; SetLimit(800) gives x = -400.
	 */
	public void SetLimit(int Limit) {
		this.Limit = Limit;
		x = -Limit / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (first_draw) {
			first_draw = false;
			if (what == 0) {
				try {
					buf1 = new BufferedInputStream(context.getAssets().open(
							"amp.png"));
					temp = BitmapFactory.decodeStream(buf1);
					buf1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				try {
					buf1 = new BufferedInputStream(context.getAssets().open(
							"freq.png"));
					temp = BitmapFactory.decodeStream(buf1);
					buf1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			main = Bitmap.createScaledBitmap(temp, getWidth(), getHeight(),
					true);

			// Margins are fractions of the view size. For a 1000 x 1000 view the lines sit between
			// 113.2 and 886.8 across and between 90.3 and 819.6 down.
			right = (float) (getWidth()*0.1132);
			left = (float) (getWidth()*0.1132);
			top = (float) (getHeight()*0.0903);
			bottom = (float) (getHeight()*0.1804);
		}
 
		DrawLine(canvas);
		invalidate();
	}

	private void DrawLine(Canvas canvas) {
 
		// Start and end share one x because left and right are equal, so the gradient runs
		// vertically.
		paint.setShader(new LinearGradient(right, top, left, getHeight()
				- bottom, color, null, Shader.TileMode.CLAMP));
		canvas.drawBitmap(main, 0, 0, null);

		canvas.clipRect(left, top, getWidth() - right, getHeight() - bottom);

		// Line spacing is 3.09% of the height plus one pixel; a view 1000 px tall gives int(30.9)
		// + 1 = 31 px.
		for (int i = 0; i < Limit; i = i + (int) (getHeight() * 0.0309) + 1) {
			canvas.drawLine(left, x + i, getWidth() - left, x + i, paint);
		}

		setOnTouchListener(this);

		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("Limit " + x);
		// px and py are set only on ACTION_DOWN, so each move is measured from where the touch
		// began, and every move event past 20 px repeats the step.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			px = event.getX();
			py = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			mx = event.getX();
			my = event.getY();
			mission01.wave_step = 7;
			mission01.speed = true;
			// Finger is more than 20 px below its start. x drops by 9.33% of the width while it is
			// still above -Limit + height, and pointy (floor 0.6) or point (floor 75) decreases.
			if ((py - my) < -20) {
				mission01.playSoundOther(R.raw.radio_sync_touch); 
				if (x > -Limit + getHeight())
					x -= (int) (getWidth() * 0.0933);

				if (what == 0) {
					if (mission01.pointy > 0.6)
						mission01.pointy -= 0.05;
					mission01.up = true;
				} else {
					if (!(mission01.point < 75))
						mission01.point -= 0.9;
					mission01.up = true;

				}
			} else if ((py - my) > 20) {
				mission01.playSoundOther(R.raw.radio_sync_touch); 
				if (x < 0)
					x += (int) (getWidth() * 0.0933);
				float pointy_cap = 0;
				if (what == 0) {
					// The cap depends on the Mission01 screen width. Widths of 900 and 1280 fall
					// into the earlier range, and widths outside 700 to 1920 leave the cap at 0.
					if(mission01.screen_width>=700 && mission01.screen_width<=900)
						pointy_cap=1.5f;
					else if(mission01.screen_width>=900 && mission01.screen_width<=1280)
						pointy_cap=1.2f;
					else if(mission01.screen_width>=1280 && mission01.screen_width<=1920)
						pointy_cap=1.2f;
					if (!(mission01.pointy > pointy_cap))
						mission01.pointy += 0.05;
					System.out.println("down");
					mission01.down = true;
				} else {
					// point grows by 0.9 whenever it is at most 150 or at least 220.
					if (!(mission01.point > 150) || !(mission01.point < 220))
						mission01.point += 0.9;
					System.out.println("down");
					mission01.down = true;

				}
			}
		}

		return true;
	}

	int mWidth;
	int mHeight;

	/**
	 * Stores the size that onMeasure reports; both values are 0 until this is called.
	 */
	public void setSize(int widthMeasureSpec, int heightMeasureSpec) {
		mWidth = widthMeasureSpec;
		mHeight = heightMeasureSpec;
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}

}
