/*
 * Feeds locations through the shadow LocationManager's GPS provider and checks how the map screens
 * respond: markers that follow the position, mission events at set points, and clean teardown. fix
 * builds a Location stamped with the fake clock and delivers it. It then runs the looper so
 * listeners and their 1 ms follow-up have run. Position state lives in static fields,
 * Constants.gpsStatus and MapHomeActivity.lat and lng, so forgetFix resets them after every test
 * to keep one test's position out of the next.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.app.nmm.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

// Fixes reach the screens as on a device: through LocationManager's GPS provider.
@RunWith(RobolectricTestRunner.class)
public class LocationFixTest {
	Application app = RuntimeEnvironment.getApplication();

	@After
	public void forgetFix() {
		Constants.gpsStatus = false;
		MapHomeActivity.lat = MapHomeActivity.lng = 0;
	}

	void fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// Stamping with the fake clock's current elapsed time gives the location an age of zero
		// when it is delivered.
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
		// The fix arrives through the main looper, and the screens answer it 1 ms later.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
	}

	// With a fix outside the museum area a marker opens nothing; the map gives way to the menu.
	@Test
	public void mapMarkerOutsideTheAreaShowsTheMenu() {
		Intent i = new Intent(app, MapHomeActivity.class);
		i.putExtra("level", 3);
		MapHomeActivity map = Robolectric.buildActivity(MapHomeActivity.class, i).setup().get();
		// The location is outside the museum area, so the marker click shows the menu and starts
		// nothing.
		fix(52.10, 5.20);
		map.marker[0].performClick();
		assertEquals(View.GONE, map.getTileView().getVisibility());
		assertEquals(View.VISIBLE, map.menu_view.getVisibility());
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	// The marker follows the fix; the shooting starts at the ambush point, the radar message
	// comes at the tower.
	@Test
	public void mission9ShootingThenRadarMessage() {
		Mission09MapActivity map = Robolectric.buildActivity(Mission09MapActivity.class).setup().get();
		fix(52.13360611, 5.27685329);
		View marker = map.marker;
		// The marker's centre x must lie within one marker width of the map x that getX_Y gives
		// for the location, multiplied by the tile view's current scale.
		assertEquals(map.getX_Y(52.13360611, 5.27685329)[0] * map.getTileView().getScale(),
				marker.getLeft() + marker.getWidth() / 2, marker.getWidth());
		assertTrue(map.shooting);
		assertEquals("Je wordt onder vuur genomen!\nDUIK WEG!", map.footermsg.getText().toString());
		// The next fix comes after the request's 10 s interval.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		fix(52.135035, 5.276994);
		assertTrue(ShadowDialog.getLatestDialog() instanceof Mission09MessagePopUpDialog);
		// OK opens the completion screen and closes the map, its countdown and its updates.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(Mission09CompleteActivity.class.getName(),
				shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertTrue(map.isFinishing());
	}

	// The marker follows the fix; at the target the next tick opens the decoding popup.
	@Test
	public void mission10MarkerFollowsFixAndTargetOpensPopup() {
		Intent i = new Intent(app, Mission10MapActivity.class);
		i.putExtra("time", 600000l);
		Mission10MapActivity map = Robolectric.buildActivity(Mission10MapActivity.class, i).setup().get();
		fix(52.132558, 5.275374);
		View marker = map.marker;
		// Here the scale is the literal 0.25 rather than one read from the tile view, so this
		// check holds only while this map opens at that scale.
		assertEquals(map.getX_Y(52.132558, 5.275374)[0] * 0.25, marker.getLeft() + marker.getWidth() / 2, marker.getWidth());
		// Half a second of fake time lets the next tick run, and with the position at the target
		// that tick opens the popup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(ShadowDialog.getLatestDialog() instanceof Mission10DecodingMessagePopUpDialog);
	}

	// Maps left before their location client connects close without asking it for anything.
	@Test
	public void mapsLeftBeforeTheClientConnectsCloseCleanly() {
		// create then destroy skips start and resume, so no location client has connected when
		// destroy runs. Each line passes as long as nothing throws.
		Robolectric.buildActivity(MapShowMisstion10Activity.class).create().destroy();
		Robolectric.buildActivity(Mission09MapActivity.class).create().destroy();
		Intent i = new Intent(app, Mission10MapActivity.class);
		i.putExtra("time", 600000l);
		Robolectric.buildActivity(Mission10MapActivity.class, i).create().destroy();
	}
}
