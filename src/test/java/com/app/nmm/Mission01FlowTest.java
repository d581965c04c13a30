/*
 * Plays the first call mission from start to finish on a 1280x800 dp screen. The steps are
 * answering the call, syncing the two waves, taking the second call, reaching the map at level 1,
 * and revisiting the transcript. next reads the intent the previous screen started and builds its
 * target from it, so each step starts as it would in play. All custom views are drawn on one
 * bitmap-backed canvas, and drawing is what runs their animation code.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class Mission01FlowTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The bitmap matches the 1280x800 qualifier, so every draw has a target of the screen's size.
	 */
	Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888));

	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	// Drags a wave knob upwards `steps` times, as the player does.
	void drag(View knob, int steps) {
		// The knob is drawn once before any touch, so its drawing code has run before the first
		// event.
		knob.draw(canvas);
		long t = SystemClock.uptimeMillis();
		// Every MOVE reports the same point 100 px above the DOWN, so the step count is simply the
		// number of MOVE events.
		knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		for (int i = 0; i < steps; i++)
			knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200, 0));
	}

	@Test
	public void callSyncedWavesAndSecondCallOpenTheMapAtLevel1() {
		Mission01Activity call = Robolectric.buildActivity(Mission01Activity.class).setup().get();
		View receive = call.findViewById(R.id.receive);
		// Two clicks must set the go status, and the third moves on to the sync screen.
		receive.performClick();
		receive.performClick();
		assertTrue(Util.getMission01GoStatus(app));
		receive.performClick();

		Mission01 sync = next(call, Mission01.class);
		// The two knobs take 8 and 22 steps. With these counts the sync succeeds and
		// Mission02Activity starts.
		drag(((ViewGroup) sync.findViewById(R.id.linearLayout2)).getChildAt(0), 8);
		drag(((ViewGroup) sync.findViewById(R.id.linearLayout1)).getChildAt(0), 22);
		View chart = ((ViewGroup) sync.findViewById(R.id.frmlayout)).getChildAt(0);
		chart.draw(canvas);
		sync.findViewById(R.id.sync_btn).performClick();
		// After sync, 30 more frames let the chart finish before the next screen is expected.
		for (int i = 0; i < 30; i++)
			chart.draw(canvas);

		Mission02Activity call2 = next(sync, Mission02Activity.class);
		receive = call2.findViewById(R.id.receive);
		receive.performClick();
		// 17 seconds of fake time let the answered call's countdown run out before the second
		// click.
		ShadowLooper.idleMainLooper(17, TimeUnit.SECONDS);
		receive.performClick();
		Intent map = shadowOf(call2).getNextStartedActivity();
		assertEquals(MapHomeActivity.class.getName(), map.getComponent().getClassName());
		// Comparing getFlags with assertEquals means CLEAR_TOP must be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, map.getFlags());
		assertEquals(1, map.getIntExtra("level", 0));
		assertEquals(1, Util.getLevel(app));
		assertTrue(Util.getMission01CompleteStatus(app));

		// revisit from the map: the transcript types out, then go closes it
		Transcription01Activity again = Robolectric.buildActivity(Transcription01Activity.class).setup().get();
		// 20 seconds of fake time let the transcript finish typing and reveal go.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		View go = again.findViewById(R.id.go_btn);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		assertTrue(again.isFinishing());
	}

	// Leaving the answered call stops its 17 s countdown: nothing plays while the screen is
	// away, and back on the call the countdown runs on to its looping end signal.
	@Test
	public void callTimerWaitsWhileTheScreenIsAway() {
		// Every source reports 60 s, longer than each 30 s wait, so a player that started is still
		// playing when checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<Mission02Activity> call = Robolectric.buildActivity(Mission02Activity.class).setup();
		call.get().findViewById(R.id.receive).performClick();
		// The call is paused straight after answering, and then 30 s of fake time pass with it
		// away.
		call.pause();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		for (ShadowMediaPlayer player : players)
			assertFalse(player.isReallyPlaying());
		call.resume();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		// Only the newest player is checked, since the end signal is the last one created.
		assertTrue(players.get(players.size() - 1).isReallyPlaying());
	}
}
