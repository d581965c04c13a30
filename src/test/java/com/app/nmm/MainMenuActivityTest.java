/*
 * Checks where the main menu's buttons lead and what they change in stored progress. Each test
 * builds a fresh menu through menu(). page follows a side-menu entry into
 * ContributeContentActivity, built from the intent the menu started, and returns its WebView so a
 * test can check what was loaded.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.app.nmm.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	MainMenuActivity menu() {
		return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	@Test
	public void startOpensBriefing() {
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.start_operation).performClick();
		assertEquals(Misson00Activity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The menu stays beneath the briefing, whose CLOSE comes back to it.
		assertFalse(menu.isFinishing());
	}

	@Test
	public void beginAgainClearsProgressAndReplaysIntro() {
		// Level 5 is stored first, so reading 0 afterwards shows that begin-again cleared it.
		Util.setLevel(app, 5);
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.restart_operation).performClick();
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(Vedioplay.class.getName(), i.getComponent().getClassName());
		// The video screen learns that this is a restart only through the "action" extra.
		assertEquals("restart", i.getStringExtra("action"));
		assertEquals(0, Util.getLevel(app));
	}

	// The side menu's entries, followed into the page they open.
	WebView page(int entry) {
		MainMenuActivity menu = menu();
		menu.findViewById(entry).performClick();
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(ContributeContentActivity.class.getName(), i.getComponent().getClassName());
		// The page is built from the intent the menu started, so it sees the same extras it would
		// on a device.
		return (WebView) Robolectric.buildActivity(ContributeContentActivity.class, i).setup()
				.get().findViewById(R.id.web_view);
	}

	@Test
	public void menu2ShowsVisitorInformation() {
		assertEquals("file:///android_asset/pages/bezoekersinformatie.html",
				shadowOf(page(R.id.menu_2)).getLastLoadedUrl());
	}

	@Test
	public void menu3ShowsAbout() {
		// About is loaded as data with a base URL, not from a file, and its data must contain the
		// about_title string.
		assertTrue(shadowOf(page(R.id.menu_3)).getLastLoadDataWithBaseURL().data
				.contains(app.getString(R.string.about_title)));
	}

	@Test
	public void menu1OpensMapWhenMapFlagSet() {
		// The map flag is stored before the menu is built, and with it set menu_1 goes to the map.
		Util.setMap(app, true);
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.menu_1).performClick();
		assertEquals(MapHomeActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
