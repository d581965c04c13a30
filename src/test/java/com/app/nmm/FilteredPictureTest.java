/*
 * Drives two camera-related screens under Robolectric and checks what they show: the map's hack
 * overlay after five minutes of fake time, and the decoding camera's filtered photo and scan. Both
 * tests build real activities, move the paused main looper forward by hand, and read the
 * activities' fields directly. Those fields must therefore stay reachable from this package.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FilteredPictureTest {

	// Five minutes on level 3 and the scrambled screen covers the map.
	@Test
	public void hackScreenAfterFiveMinutes() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MapHomeActivity.class);
		i.putExtra("level", 3);
		MapHomeActivity map = Robolectric.buildActivity(MapHomeActivity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		// The extra millisecond lets work due just after the five-minute mark run before the
		// overlay is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(View.VISIBLE, map.hack_screen.getVisibility());
		assertTrue(map.hack_screen.getChildAt(0) instanceof HackScreenView);
	}

	// The camera's picture, brightened, is what the decoding screen scans; the scan runs to
	// its end on a 466 px high screen, and leaving during the countdown stops it.
	@Test
	@Config(qualifiers = "h466dp")
	public void decodingCameraShowsTheFilteredPhoto() {
		ActivityController<DecodingCamera> c = Robolectric.buildActivity(DecodingCamera.class).setup();
		DecodingCamera camera = c.get();
		// A uniform DKGRAY picture means any change at pixel (0,0) after filtering comes from the
		// filter and not from the picture's content.
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.DKGRAY);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The handler is called directly with the JPEG bytes, so the filtered image is ready
		// before go is pressed.
		camera.new PhotoHandler(camera).onPictureTaken(jpeg.toByteArray(), null);
		camera.go_btn.performClick();
		FrameLayout frame = (FrameLayout) camera.findViewById(R.id.frame);
		assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof DecodingCamera.Line_draw);
		// Equal widths tie bmp to bottomImage, and a different corner pixel shows that the filter
		// changed the image.
		assertEquals(camera.bottomImage.getWidth(), camera.bmp.getWidth());
		assertNotEquals(camera.bottomImage.getPixel(0, 0), camera.bmp.getPixel(0, 0));
		View scan = frame.getChildAt(frame.getChildCount() - 1);
		// The scan moves on only when it is drawn, so each round draws it and drains the looper
		// until splash_Timer appears. The loop gives up after 200 rounds so a stalled scan cannot
		// hang the test.
		for (int i = 0; i < 200 && camera.splash_Timer == null; i++) {
			scan.draw(new Canvas());
			ShadowLooper.idleMainLooper();
		}
		// Back is pressed while the countdown exists, and the activity is then torn down. The
		// countdown must never have started.
		camera.back_btn.performClick();
		c.pause().stop().destroy();
		assertFalse(shadowOf(camera.splash_Timer).hasStarted());
	}
}
