package cn.Ragnarok;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * Stand-in for the cn.Ragnarok image-filter library, which no registry here serves. Only the two
 * styles the app asks for are filtered; each returns a new bitmap of the same size.
 */
public class BitmapFilter {
	/** Options: the amount added to each colour channel (the decoded photo). */
	private static final int BRIGHTNESS_STYLE = 6;
	/** Options: band height in rows, streak rows per band (the hacked screen). */
	private static final int STREAK_STYLE = 18;

	public static Bitmap changeStyle(Bitmap bitmap, int style, Object... options) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		int[] out = new int[w * h];
		if (style == BRIGHTNESS_STYLE) {
			int add = (Integer) options[0];
			for (int i = 0; i < px.length; i++) {
				int c = px[i];
				out[i] = (c & 0xff000000) | clamp((c >> 16 & 0xff) + add) << 16
						| clamp((c >> 8 & 0xff) + add) << 8 | clamp((c & 0xff) + add);
			}
		} else if (style == STREAK_STYLE) {
			// Each band of rows slides sideways by its own random amount, wrapping round, and its
			// first rows are drawn inverted as a bright streak.
			int band = Math.max(1, (Integer) options[0]), streak = (Integer) options[1];
			Random random = new Random();
			int shift = 0;
			for (int y = 0; y < h; y++) {
				if (y % band == 0)
					shift = random.nextInt(w);
				for (int x = 0; x < w; x++) {
					int c = px[y * w + (x + shift) % w];
					out[y * w + x] = y % band < streak ? c ^ 0x00ffffff : c;
				}
			}
		} else {
			throw new IllegalArgumentException("style " + style);
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}
}
