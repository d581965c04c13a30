/*
 * Checks the two ways the video screen is used: as the first-start intro, and as a replay from the
 * menu. The action extra picks the mode, and the tests read the activity's view fields directly.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.app.nmm.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VedioplayTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a fully set-up video screen with only the action extra set.
	 */
	Vedioplay play(String action) {
		Intent i = new Intent(app, Vedioplay.class);
		i.putExtra("action", action);
		return Robolectric.buildActivity(Vedioplay.class, i).setup().get();
	}

	@Test
	public void startMarksVideoSeenAndEndsInMainMenu() {
		Vedioplay video = play("start");
		// The seen flag is already set when the screen opens, before playback ends.
		assertTrue(Util.getVideoPlay(app));
		// The video view is placed as the container's first child.
		assertTrue(video.videoview.getChildAt(0) instanceof MyVideoView);
		// The shadow video view never plays, so completion is fired by hand. The null argument
		// means the listener must not use the player it is given.
		shadowOf(video.video_view).getOnCompletionListener().onCompletion(null);
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		assertTrue(video.isFinishing());
	}

	@Test
	public void menuDoneOnlyCloses() {
		Vedioplay video = play("menu");
		// In menu mode, done only closes the screen and starts nothing.
		video.done_btn.performClick();
		assertNull(shadowOf(video).getNextStartedActivity());
		assertTrue(video.isFinishing());
	}
}
