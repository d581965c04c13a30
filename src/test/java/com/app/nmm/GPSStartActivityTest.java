/*
 * Checks the three answers to the GPS start screen's location dialog. gpsOn sets the shadow GPS
 * provider on or off. answer presses start_gps and then one button of the latest AlertDialog.
 * assertOpensMap reads the next started intent and the stored map flag.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.app.nmm.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// The location question on the GPS start screen.
@RunWith(RobolectricTestRunner.class)
public class GPSStartActivityTest {
	/**
	 * JUnit creates a new instance for every test, so each test gets its own set-up activity from
	 * these field initialisers.
	 */
	ActivityController<GPSStartActivity> ctl = Robolectric.buildActivity(GPSStartActivity.class).setup();
	GPSStartActivity gps = ctl.get();

	void gpsOn(boolean on) {
		shadowOf((LocationManager) gps.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	void answer(int button) {
		gps.findViewById(R.id.start_gps).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Drains the main looper so work posted by the dialog button has run before the caller
		// checks anything.
		ShadowLooper.idleMainLooper();
	}

	void assertOpensMap() {
		Intent i = shadowOf(gps).getNextStartedActivity();
		assertEquals(MapHomeActivity.class.getName(), i.getComponent().getClassName());
		// The level extra must equal the stored level, e.g. 1 after okWithGpsOnOpensMap stores it.
		// The -1 default makes a missing extra fail.
		assertEquals(Util.getLevel(gps), i.getIntExtra("level", -1));
		assertTrue(Util.getMap(gps));
		assertTrue(gps.isFinishing());
	}

	@Test
	public void okWithGpsOnOpensMap() {
		Util.setLevel(gps, 1);
		gpsOn(true);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertOpensMap();
	}

	@Test
	public void okWithGpsOffOpensSettingsThenMapOnReturn() {
		gpsOn(false);
		answer(DialogInterface.BUTTON_POSITIVE);
		// The settings intent is read only after five seconds of fake time have passed.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(gps).getNextStartedActivity().getAction());
		gpsOn(true);
		// Pausing and resuming runs onResume with GPS now enabled, and that alone must lead on to
		// the map.
		ctl.pause().resume();
		assertOpensMap();
	}

	@Test
	public void dontAllowShowsHowToTurnGpsOn() {
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(((TextView) gps.findViewById(R.id.header)).getText().toString()
				.contains("Settings > Location Services"));
		assertEquals(View.INVISIBLE, gps.findViewById(R.id.start_gps).getVisibility());
	}
}
