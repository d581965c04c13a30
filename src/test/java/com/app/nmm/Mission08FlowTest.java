/*
 * Plays mission 8 from the briefing through the parachute drop and the call to the map at level 8.
 * It also checks that the call countdown waits while its screen is away, and that the drop screen
 * copes with no camera or a busy one. next builds each screen from the intent the previous one
 * started, and child returns the first child of a container, where the custom views sit. Tilt
 * reaches the drop screen through an accelerometer added to the shadow SensorManager, and drawing
 * the custom views on a canvas is what moves them.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.app.nmm.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class Mission08FlowTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * No bitmap backs this canvas: draws run the views' code without keeping any pixels.
	 */
	Canvas canvas = new Canvas();

	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	View child(Activity a, int id) {
		return ((ViewGroup) a.findViewById(id)).getChildAt(0);
	}

	@Test
	public void briefingParachuteDropAndCallOpenTheMapAtLevel8() {
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		Sensor tilt = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(tilt);

		Mission081Activity brief = Robolectric.buildActivity(Mission081Activity.class).setup().get();
		brief.findViewById(R.id.container).performClick();
		brief.findViewById(R.id.go_btn).performClick();

		Mission082Activity drop = next(brief, Mission082Activity.class);
		View scale = child(drop, R.id.scale_frame), chute = child(drop, R.id.parachute_container);
		View dropBtn = drop.findViewById(R.id.go_btn);
		// outside a landing window the drop button does nothing
		scale.draw(canvas);
		dropBtn.performClick();
		// 400 parachute frames run with the arrow outside a window, and afterwards nothing may
		// have started.
		for (int i = 0; i < 400; i++)
			chute.draw(canvas);
		assertNull(shadowOf(drop).getNextStartedActivity());
		// tilting scrolls the scale until the arrow is over a landing window
		for (int i = 0; i < 200 && !drop.drop_active; i++) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(tilt).setValues(new float[] { -10, 0, 0 }).build());
			scale.draw(canvas);
		}
		// Drop pressed inside a window, followed by the parachute frames, must lead on to the
		// call.
		dropBtn.performClick();
		for (int i = 0; i < 400; i++)
			chute.draw(canvas);

		Mission083Activity call = next(drop, Mission083Activity.class);
		View receive = call.findViewById(R.id.receive);
		receive.performClick();
		// 19 seconds of fake time let the call countdown run out before the second receive click.
		ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
		receive.performClick();
		Intent map = shadowOf(call).getNextStartedActivity();
		assertEquals(MapHomeActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, map.getFlags());
		// The intent must carry level 8, with CLEAR_TOP as its only flag.
		assertEquals(8, map.getIntExtra("level", 0));
		assertTrue(Util.getMission08CompleteStatus(app));

		// revisit from the map: the transcript types out, then go closes it
		Transcription08Activity again = Robolectric.buildActivity(Transcription08Activity.class).setup().get();
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		View go = again.findViewById(R.id.go_btn);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		assertTrue(again.isFinishing());
	}

	// Leaving the answered call stops its 19 s countdown: nothing plays while the screen is
	// away, and back on the call the countdown runs on to its looping end signal.
	@Test
	public void callCountdownWaitsWhileTheScreenIsAway() {
		// As with the first call, 60 s sources outlast each 30 s wait, so a started player is
		// still playing when checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<Mission083Activity> call = Robolectric.buildActivity(Mission083Activity.class).setup();
		call.get().findViewById(R.id.receive).performClick();
		call.pause();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		for (ShadowMediaPlayer player : players)
			assertFalse(player.isReallyPlaying());
		call.resume();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertTrue(players.get(players.size() - 1).isReallyPlaying());
	}

	/**
	 * Any Camera.open(int) throws, as it does when another app holds the camera.
	 */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open(int id) {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	// The drop screen goes on without a camera or with a busy one; leaving it stops the sensors.
	@Test
	@Config(shadows = BusyCamera.class)
	public void dropScreenWithoutCameraAndLeavingIt() {
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<Mission082Activity> c = Robolectric.buildActivity(Mission082Activity.class).setup();
		Mission082Activity drop = c.get();
		// The holder is Robolectric's fake, so its callbacks are run by hand to create the
		// surface.
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) drop.mHolder;
		// First pass: no camera feature is declared, so the screen must go on without opening a
		// camera.
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceCreated(holder);
		// a back camera that another app holds
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceCreated(holder);
		drop.findViewById(R.id.back_btn).performClick();
		c.pause().stop().destroy();
		// After teardown the activity must no longer be registered as a sensor listener.
		assertFalse(sensors.hasListener(drop));
	}
}
