/*
 * Full-screen glitch effect. The given bitmap is scaled to the display and cut into five
 * horizontal strips, and each frame redraws the strips over the whole image at random horizontal
 * offsets. The offsets are drawn again every eighth frame, and invalidate keeps the loop running.
 */
package com.app.nmm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.Random;

public class HackScreenView extends View {
	Display display;
	int crop_h;
	int _scrrenWidth, _screenHeight;
	Bitmap icon;
	Bitmap[] bitmaps;
	int x[];
	Paint paint;
	Bitmap[] MyBitmap;

	public HackScreenView(Context context, Bitmap bitmap) {
		super(context);
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		_scrrenWidth = display.getWidth();
		_screenHeight = display.getHeight();
		icon = Bitmap.createScaledBitmap(bitmap, _scrrenWidth, _screenHeight, true);
		bitmaps = splitBitmap(icon);
	}

	public Bitmap[] splitBitmap(Bitmap picture) {
		Bitmap[] imgs = new Bitmap[5];
		int y = 0;
		x = new int[imgs.length];
		// Integer division: a picture 1283 px tall gives 256 px strips, and its last 3 rows appear
		// only in the full background image.
		crop_h = picture.getHeight() / imgs.length;
		for (int i = 0; i < imgs.length; i++) {
			imgs[i] = Bitmap.createBitmap(picture, 0, y, picture.getWidth(), crop_h);
			y += crop_h;
			x[i] = ran(-50, 100);
		}
		return imgs;
	}

	public void GetBitmap(Bitmap[] MyBitmap) {
		this.MyBitmap = MyBitmap;
	}

	int count = 0;
	Random random = new Random();

	@Override
	protected void onDraw(Canvas canvas) {
		paint = new Paint();
		paint.setColor(0);
		canvas.drawBitmap(icon, 0, 0, null);
		count++;
		for (int i = 0; i < bitmaps.length; i++) {
			if (count == 8)
				x[i] = ran(-50, 100);
			canvas.drawBitmap(bitmaps[i], x[i], crop_h * i, null);
		}

		if (count == 8)
			count = 0;
		invalidate();
	}

	public int ran(int a, int b) {
		// Returns a value from a inclusive to b exclusive, so ran(-50, 100) gives -50 to 99.
		return a + random.nextInt(b - a);
	}
}
