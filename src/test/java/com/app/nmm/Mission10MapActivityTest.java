/*
 * Checks that pausing and resuming the Mission 10 map swaps its looping sound player cleanly.
 * Every MediaPlayer the activity creates is captured through a shadow create-listener, in creation
 * order.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Mission10MapActivityTest {

	// The looping tick pauses with the screen; a resume starts it afresh and lets go of the
	// paused one.
	@Test
	public void resumeReleasesThePausedTick() {
		// ShadowMediaPlayer needs media info for every data source before it can prepare it. This
		// gives each source a 1000 ms clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Index 0 is the player started by setup's resume, and index 1 is the one started by the
		// second resume.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Mission10MapActivity.class);
		i.putExtra("time", 600000l);
		Robolectric.buildActivity(Mission10MapActivity.class, i).setup().pause().resume();
		assertEquals(2, players.size());
		// END is the state of a released player.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertTrue(players.get(1).isReallyPlaying());
	}
}
