/*
 * Plays mission 5 from its intro to the map: the arrow animation, the briefing, the panorama web
 * page and the numeric answer. open stops at resume and time moves only through idle, so
 * animations advance only when a test draws them or idles. answer goes through the panorama page's
 * buttons into Mission054Activity, types digits and sends. goOpensMapAtLevel5 waits for go and
 * checks the map intent and the stored completion.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.Util;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Mission05FlowTest {
	Application app = RuntimeEnvironment.getApplication();

	// No window: the arrows redraw without end and Robolectric would run those frames for ever.
	// Likewise the clock never runs while the panorama prompt blinks.
	<T extends Activity> T open(Class<T> type, Intent i) {
		return Robolectric.buildActivity(type, i).create().start().resume().get();
	}

	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return open(type, i);
	}

	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	// Mission054 as reached from the panorama page, with `digits` typed on its keypad and sent.
	Mission054Activity answer(Mission053Activity pano, int... digits) {
		pano.findViewById(R.id.ver).performClick();
		// One second passes between the two panorama buttons, so whatever ver posts has run before
		// ver_bre is pressed.
		idle(1);
		pano.findViewById(R.id.ver_bre).performClick();
		Mission054Activity a = next(pano, Mission054Activity.class);
		for (int d : digits)
			a.findViewById(d).performClick();
		a.findViewById(R.id.send_btn).performClick();
		return a;
	}

	void goOpensMapAtLevel5(Mission054Activity a) {
		idle(20);
		View go = a.findViewById(R.id.go_btn);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MapHomeActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, map.getFlags());
		assertEquals(5, map.getIntExtra("level", 0));
		assertTrue(Util.getMission05CompleteStatus(app));
	}

	@Test
	public void introArrowsBriefingPanoramaAndAnswer10OpenTheMapAtLevel5() {
		Mission05Activity intro = open(Mission05Activity.class, null);
		// The intro is idled for three seconds before its go button is pressed.
		idle(3);
		intro.findViewById(R.id.go_btn).performClick();

		Mission051Activity arrows = next(intro, Mission051Activity.class);
		View anim = ((ViewGroup) arrows.findViewById(R.id.arrow)).getChildAt(0);
		// 64 hand-drawn frames run the arrow animation, and the following 3 s let the screen store
		// that the animation finished.
		for (int i = 0; i < 64; i++)
			anim.draw(new Canvas());
		idle(3);
		assertTrue(Util.getMission05Animation(app));
		arrows.findViewById(R.id.go_btn).performClick();
		assertTrue(arrows.isFinishing());

		// the map now opens the briefing
		Mission052Activity brief = open(Mission052Activity.class, null);
		brief.findViewById(R.id.container).performClick();
		brief.findViewById(R.id.go_btn).performClick();
		Mission053Activity pano = next(brief, Mission053Activity.class);
		WebView web = pano.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/panoroma/index.html", shadowOf(web).getLastLoadedUrl());
		// Calling the client's URL override by hand with index2 must play the thermal view sound.
		// This is checked on the shared Constants.thermal_sound player.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/panoroma/index2.html");
		assertTrue(shadowOf(Constants.thermal_sound).wasResourcePlayed(R.raw.thermalview));

		// Digits 1 and then 0 send the right answer, 10.
		Mission054Activity a = answer(pano, R.id.x1, R.id.x0);
		assertTrue(Util.getMission05RightWrong(app));
		goOpensMapAtLevel5(a);
	}

	@Test
	public void wrongAnswerAsksFirstThenYesStoresWrongAndStillGoesOn() {
		Util.setMission05RightWrong(app, true);
		// The panorama screen is opened directly with a null intent, and 9 is sent as a wrong
		// answer.
		Mission054Activity a = answer(open(Mission053Activity.class, null), R.id.x9);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PopUpDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertFalse(Util.getMission05RightWrong(app));
		// Even after a wrong answer, go still leads to the map and marks the mission complete.
		goOpensMapAtLevel5(a);
	}
}
