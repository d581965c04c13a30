/*
 * Checks the Mission 9 map screen under Robolectric. The first test fills the map to the screen,
 * then draws the window one frame at a time and watches the radar waves through the activity's own
 * fields. The second test runs the activity through its whole lifecycle and checks that it leaves
 * no sensor listener behind.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.qozix.tileview.TileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class Mission09MapActivityTest {

	// Zoomed fully out, the map just covers the screen and the tower takes its scale; the
	// tower's six radar waves grow outwards one after another, frame by frame.
	@Test
	public void mapCoversTheScreenAndTheRadarWavesPulseOutwards() {
		Mission09MapActivity map = Robolectric.buildActivity(Mission09MapActivity.class).setup().get();
		TileView tileView = map.getTileView();
		// The larger ratio is the smallest scale at which the map fills both directions. For
		// example, a 480x800 view gives max(480/7108 ≈ 0.0675, 800/8187 ≈ 0.0977) ≈ 0.0977, so the
		// height decides.
		double cover = Math.max(tileView.getWidth() / 7108.0, tileView.getHeight() / 8187.0);
		// A view that was never laid out has zero size, which would make every scale check below
		// pass for the wrong reason.
		assertTrue(cover > 0);
		assertEquals(cover, tileView.getScale(), 1e-9);
		// A delta of 0 works because the tower's scale is the same double cast to float.
		assertEquals((float) cover, map.tower.getScaleX(), 0);
		assertEquals((float) cover, map.cricle_Draws.get(5).getScaleX(), 0);

		View screen = map.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888));
		// Each draw of the decor view moves the waves on by one frame, so the loop covers exactly
		// PULSE frames.
		for (int frame = 1; frame <= Cricle_Draw.PULSE; frame++) {
			screen.draw(canvas);
			// A sixth of the way out, wave 0 starts wave 1.
			assertEquals(frame >= Cricle_Draw.PULSE / 6, map.cricle_show.get(1));
		}
		// After a full pulse, every wave up to the last has been switched on.
		assertTrue(map.cricle_show.get(5));
		// Wave 0 has reached the edge and starts again from the tower.
		assertEquals(0, map.cricle_Draws.get(0).count);
	}

	// Leaving the map lets go of the accelerometer.
	@Test
	public void leavingTheMapStopsTheAccelerometer() {
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Without a real accelerometer in the shadow, the activity would have nothing to register,
		// and the empty-listener check would prove nothing.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Robolectric.buildActivity(Mission09MapActivity.class).setup().pause().stop().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}
}
