/*
 * Draws one filled shape in a single colour: a rounded rectangle over the top four fifths and a
 * triangle below it. Both are recomputed from the current size on every draw.
 */
package com.app.nmm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Callout bubble with its point at the bottom centre. transitionIn grows and fades it in from the
 * point.
 */
public class SampleCallout extends View {
	Paint paint;
	Path point;
	RectF bubble;

	public SampleCallout(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#54d763"));
		point = new Path();
		bubble = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// The lowest fifth of the height is the point.
		bubble.set(0, 0, w, h * 4 / 5);
		canvas.drawRoundRect(bubble, 10, 10, paint);
		point.reset();
		// The base is h / 5 wide and centred. With w = 200 and h = 100, the bubble spans y 0 to 80
		// and the triangle runs from (90, 80) and (110, 80) down to the tip at (100, 100).
		point.moveTo(w / 2 - h / 10, bubble.bottom);
		point.lineTo(w / 2 + h / 10, bubble.bottom);
		point.lineTo(w / 2, h);
		point.close();
		canvas.drawPath(point, paint);
	}

	public void transitionIn() {
		AnimationSet set = new AnimationSet(true);
		// Scales up from 0 with the pivot at half the width and the full height, which is the tip.
		// true makes both animations share one interpolator.
		set.addAnimation(new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 1f));
		set.addAnimation(new AlphaAnimation(0, 1));
		// A duration set on the AnimationSet applies to both of its children.
		set.setDuration(250);
		startAnimation(set);
	}
}
