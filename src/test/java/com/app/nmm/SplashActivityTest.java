/*
 * Checks where the splash screen leads once its timer runs out, depending on whether the intro
 * video has already been seen. Each case starts the splash with no extras and reads the one
 * activity it started.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.app.nmm.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * Robolectric gives each test a fresh application, so a flag set in one test does not carry
	 * into another.
	 */
	Application app = RuntimeEnvironment.getApplication();

	// Starts the splash as the launcher does and lets its timer run out.
	Intent next() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Four seconds of main-looper time outlasts the splash delay, so the next start is already
		// queued.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstStartPlaysTheIntro() {
		Intent i = next();
		assertEquals(Vedioplay.class.getName(), i.getComponent().getClassName());
		// The intro is told to act as the first-start video, which ends in the main menu.
		assertEquals("start", i.getStringExtra("action"));
	}

	@Test
	public void videoSeenWithoutMapOpensMainMenu() {
		// With the video marked as seen and no other state set, the splash skips the intro.
		Util.setVideoPlay(app, true);
		assertEquals(MainMenuActivity.class.getName(), next().getComponent().getClassName());
	}
}
