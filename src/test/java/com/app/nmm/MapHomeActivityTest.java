/*
 * Checks the map home screen: which marker icons it shows for stored progress, where it scrolls,
 * what marker clicks open, and that leaving it lets go of its sensor, countdown and hack video.
 * openAt stores the progress left after a given mission and passes the stored level in the intent.
 * noFix clears the static gpsStatus before each test, so no position is assumed from an earlier
 * test.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.Util;
import com.qozix.tileview.TileView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapHomeActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void noFix() {
		Constants.gpsStatus = false;
	}

	// Progress as the game leaves it after mission `level`, opened as the splash opens the map.
	MapHomeActivity openAt(int level) {
		// Mission flags are true for every mission up to level. For example, openAt(1) marks
		// mission 1 complete and clears missions 2 and 3.
		Util.setMap(app, true);
		Util.setMission01CompleteStatus(app, level >= 1);
		Util.setMission02CompleteStatus(app, level >= 2);
		Util.setMission03CompleteStatus(app, level >= 3);
		Util.setLevel(app, level);
		Intent i = new Intent(app, MapHomeActivity.class);
		i.putExtra("level", Util.getLevel(app));
		return Robolectric.buildActivity(MapHomeActivity.class, i).setup().get();
	}

	@Test
	public void level3ShowsDoneOpenAndLockedMarkersCentredOnTheOpenOne() {
		MapHomeActivity map = openAt(3);
		TileView tileView = map.getTileView();
		int[] icons = { R.drawable.map01_complete, R.drawable.map02_complete,
				R.drawable.map03_complete, R.drawable.map04_normal, R.drawable.map05_lock,
				R.drawable.map06_lock, R.drawable.map07_lock, R.drawable.map08_lock,
				R.drawable.map09_lock };
		// At level 3 nine markers are attached: three complete, marker 3 open and five locked.
		// marker[9] exists but is not added.
		assertEquals(9, tileView.getChildCount());
		for (int i = 0; i < 9; i++) {
			assertEquals(tileView, map.marker[i].getParent());
			assertEquals(icons[i], shadowOf(map.marker[i].getDrawable()).getCreatedFromResId());
		}
		assertNull(map.marker[9].getParent());
		ImageView open = map.marker[3];
		assertTrue(open.getWidth() > 0);
		// The open marker's centre must be 4778 × 1.5 = 7167 px from the left, within one pixel.
		// The view must also be scrolled so that this centre sits in the middle of the tile view.
		assertEquals((int) (4778 * 1.5), open.getLeft() + open.getWidth() / 2, 1);
		assertEquals(tileView.getWidth() / 2, open.getLeft() + open.getWidth() / 2 - tileView.getScrollX(), 1);
	}

	@Test
	public void lockedMarkerOpensLockPopUp() {
		MapHomeActivity map = openAt(3);
		map.marker[4].performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LockPopUpDialog);
		// A locked marker only shows the dialog and starts no activity.
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void marker1OpensMission2OrItsSecondScreenOnceComplete() {
		MapHomeActivity map = openAt(1);
		map.marker[1].performClick();
		assertEquals(Mission021Activity.class.getName(),
				shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		// Reopening at level 3 marks mission 2 complete, so the same marker now leads to the
		// second screen.
		map = openAt(3);
		map.marker[1].performClick();
		assertEquals(Mission022Activity.class.getName(),
				shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	// Leaving the map before its location client connects lets go of the accelerometer, the
	// client and the hack countdown, which then never marks the hack screen as seen.
	@Test
	public void leavingTheMapEarlyStopsItsSensorClientAndCountdown() {
		SensorManager sensors = app.getSystemService(SensorManager.class);
		// An accelerometer is added so the map has a sensor to register with. Without it, the
		// empty listener list checked below would prove nothing.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Intent i = new Intent(app, MapHomeActivity.class);
		i.putExtra("level", 3);
		// destroy follows resume directly, before any location client could connect.
		Robolectric.buildActivity(MapHomeActivity.class, i).create().start().resume().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		// Six minutes of fake time pass, beyond the five-minute countdown. A countdown still
		// running would by then have marked the hack screen as seen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		assertFalse(Util.getHackScreen(app));
	}

	// The looping hack video stops with the map that shows it.
	@Test
	public void hackVideoIsReleasedWithTheMap() {
		// Every media source reports a 1000 ms length so players can prepare. The create listener
		// collects each player's shadow for the checks below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Intent i = new Intent(app, MapHomeActivity.class);
		i.putExtra("level", 3);
		ActivityController<MapHomeActivity> map = Robolectric.buildActivity(MapHomeActivity.class, i).setup();
		// The texture callback is called by hand because no real surface appears. Idling then lets
		// the player prepare and start.
		map.get().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(players.get(0).isReallyPlaying());
		map.pause().stop().destroy();
		// END is the state a player reaches once released, so teardown must release it.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}
