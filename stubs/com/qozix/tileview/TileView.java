// Stand-in for com.qozix.tileview.TileView of the TileView tiled-map library, which no registry here
// serves: a ZoomPanLayout that draws, for the detail level nearest the scale, the tiles its
// %col%/%row% pattern finds in assets (leaving the background where a file is missing), and places
// marker views at their map pixel position times the scale, shifted by the anchor fractions of
// their own size.
package com.qozix.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LruCache;
import android.view.View;

import com.qozix.layouts.ZoomPanLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

public class TileView extends ZoomPanLayout {

	private static class DetailLevel {
		float scale;
		String pattern;
		int tileWidth, tileHeight;
	}

	private static class MarkerParams extends LayoutParams {
		double x, y;

		MarkerParams(double x, double y) {
			super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.x = x;
			this.y = y;
		}
	}

	private final ArrayList<DetailLevel> levels = new ArrayList<DetailLevel>();
	private final LruCache<String, Bitmap> tiles = new LruCache<String, Bitmap>(64);
	private final HashSet<String> missing = new HashSet<String>();
	private final Rect dst = new Rect();
	private float anchorX, anchorY;

	public TileView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	/** downsample (a whole-map picture under the tiles) is null at every caller and not drawn. */
	public void addDetailLevel(float scale, String pattern, String downsample, int tileWidth,
			int tileHeight) {
		DetailLevel level = new DetailLevel();
		level.scale = scale;
		level.pattern = pattern;
		level.tileWidth = tileWidth;
		level.tileHeight = tileHeight;
		levels.add(level);
		invalidate();
	}

	/** Offsets of each marker as fractions of its own width and height. */
	public void setMarkerAnchorPoints(float x, float y) {
		anchorX = x;
		anchorY = y;
		requestLayout();
	}

	public void addMarker(View view, double x, double y) {
		addView(view, new MarkerParams(x, y));
	}

	public void moveMarker(View view, double x, double y) {
		MarkerParams params = (MarkerParams) view.getLayoutParams();
		params.x = x;
		params.y = y;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureChildren(unspecified, unspecified);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		double scale = getScale();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			MarkerParams p = (MarkerParams) child.getLayoutParams();
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int left = (int) (p.x * scale + anchorX * w);
			int top = (int) (p.y * scale + anchorY * h);
			child.layout(left, top, left + w, top + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double scale = getScale();
		DetailLevel level = null;
		for (DetailLevel d : levels)
			if (level == null || Math.abs(d.scale - scale) < Math.abs(level.scale - scale))
				level = d;
		if (level == null || scale <= 0)
			return;
		// Tile size on screen: the level's tiles are cut at level.scale and shown at scale.
		double f = scale / level.scale;
		double tw = level.tileWidth * f, th = level.tileHeight * f;
		int cols = (int) Math.ceil(baseWidth * level.scale / level.tileWidth);
		int rows = (int) Math.ceil(baseHeight * level.scale / level.tileHeight);
		int col1 = Math.min(cols - 1, (int) ((getScrollX() + getWidth()) / tw));
		int row1 = Math.min(rows - 1, (int) ((getScrollY() + getHeight()) / th));
		for (int row = (int) (getScrollY() / th); row <= row1; row++) {
			for (int col = (int) (getScrollX() / tw); col <= col1; col++) {
				// Tiles are decoded from assets synchronously during drawing in this stub, whereas
				// the library renders tiles off the UI thread.
				Bitmap tile = tile(level.pattern.replace("%col%", String.valueOf(col))
						.replace("%row%", String.valueOf(row)));
				if (tile != null) {
					dst.set((int) (col * tw), (int) (row * th), (int) ((col + 1) * tw),
							(int) ((row + 1) * th));
					canvas.drawBitmap(tile, null, dst, null);
				}
			}
		}
	}

	private Bitmap tile(String path) {
		Bitmap bitmap = tiles.get(path);
		if (bitmap == null && !missing.contains(path)) {
			try {
				InputStream in = getContext().getAssets().open(path);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				// no such tile: the background shows through
			}
			if (bitmap != null)
				tiles.put(path, bitmap);
			else
				missing.add(path);
		}
		return bitmap;
	}

	@Override
	public void destroy() {
		super.destroy();
		tiles.evictAll();
		levels.clear();
	}
}
