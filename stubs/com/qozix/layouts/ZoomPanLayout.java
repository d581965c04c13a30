// Stand-in for com.qozix.layouts.ZoomPanLayout of the TileView tiled-map library, which no registry
// here serves: a layout over a map of a set size that keeps a scale within limits, never below the
// one at which the map just covers the view, scrolls over the scaled map (by drag, or
// slideToAndCenter) and tells its ZoomPanListeners.
package com.qozix.layouts;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class ZoomPanLayout extends ViewGroup {

	public interface ZoomPanListener {
		void onScaleChanged(double scale);

		void onScrollChanged(int x, int y);

		void onZoomStart(double scale);

		void onZoomComplete(double scale);

		void onZoomPanEvent();
	}

	private final ArrayList<ZoomPanListener> listeners = new ArrayList<ZoomPanListener>();
	protected int baseWidth, baseHeight;
	private double scale = 1, minScale = 0, maxScale = 1;
	// A point to centre once the layout has a size.
	private double[] pendingCenter;

	private final GestureDetector gestures;

	public ZoomPanLayout(Context context) {
		super(context);
		// Only a one-finger drag is handled here, while the library also zooms by pinch and double
		// tap and flings; this stub never calls onZoomStart, onZoomComplete or onZoomPanEvent.
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				scrollBy((int) dx, (int) dy);
				return true;
			}
		});
	}

	/** Map size in pixels at scale 1. */
	public void setSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
		requestLayout();
	}

	public double getScale() {
		return scale;
	}

	public void setScaleLimits(double min, double max) {
		minScale = min;
		maxScale = max;
		setScale(scale);
	}

	// Never below the scale at which the map just covers the view, once the view has a size.
	public void setScale(double s) {
		double cover = getWidth() == 0 || baseWidth == 0 ? 0
				: Math.max((double) getWidth() / baseWidth, (double) getHeight() / baseHeight);
		s = Math.max(Math.max(minScale, cover), Math.min(maxScale, s));
		if (s == scale)
			return;
		scale = s;
		scrollTo(getScrollX(), getScrollY());
		requestLayout();
		invalidate();
		for (ZoomPanListener l : listeners)
			l.onScaleChanged(scale);
	}

	public void addZoomPanListener(ZoomPanListener l) {
		listeners.add(l);
	}

	/** Scrolls so that map pixel x, y (at scale 1) sits in the middle of the view. */
	public void slideToAndCenter(double x, double y) {
		if (getWidth() == 0) {
			pendingCenter = new double[] { x, y };
			return;
		}
		scrollTo((int) (x * scale) - getWidth() / 2, (int) (y * scale) - getHeight() / 2);
	}

	/** Keeps the scroll within the scaled map. */
	@Override
	public void scrollTo(int x, int y) {
		int maxX = Math.max(0, (int) (baseWidth * scale) - getWidth());
		int maxY = Math.max(0, (int) (baseHeight * scale) - getHeight());
		super.scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (ZoomPanListener listener : listeners)
			listener.onScrollChanged(l, t);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setScale(scale);
		if (pendingCenter != null) {
			double[] c = pendingCenter;
			pendingCenter = null;
			slideToAndCenter(c[0], c[1]);
		}
	}

	// A drag that moves past the touch slop pans the map, taking it from a marker under the finger.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return gestures.onTouchEvent(e) && e.getActionMasked() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		gestures.onTouchEvent(e);
		return true;
	}

	public void destroy() {
		listeners.clear();
	}
}
