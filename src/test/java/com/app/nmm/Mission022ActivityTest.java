/*
 * Checks the mission 2 answer screen as reached from its briefing: the custom keypad, the send
 * step, and what is stored for right and wrong answers. open clicks the briefing's container and
 * then its go button, and builds Mission022Activity from the intent that was started. type clicks
 * key views by id. send clicks send and returns the latest dialog.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.app.nmm.util.Util;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Mission022ActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	// Opened as the player does: the briefing's go button.
	Mission022Activity open() {
		Mission021Activity briefing = Robolectric.buildActivity(Mission021Activity.class).setup().get();
		briefing.findViewById(R.id.container).performClick();
		briefing.findViewById(R.id.go_btn).performClick();
		Intent i = shadowOf(briefing).getNextStartedActivity();
		return Robolectric.buildActivity(Mission022Activity.class, i).setup().get();
	}

	void type(Mission022Activity a, int... keys) {
		for (int key : keys)
			a.findViewById(key).performClick();
	}

	Dialog send(Mission022Activity a) {
		a.findViewById(R.id.send_btn).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void rightAnswerIsStoredAndGoOpensTheMapAtLevel2() {
		Mission022Activity a = open();
		// Five letters are typed, then DONE, then one more letter once the keypad is back. The
		// letters typed before the keypad was hidden must still count.
		type(a, R.id.xO, R.id.xO, R.id.xS, R.id.xT, R.id.xE);
		// DONE hides the keypad; a touch on the answer field brings it back, letters kept.
		type(a, R.id.xDone);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.xKeyBoard).getVisibility());
		View field = a.findViewById(R.id.edit_txt);
		// A DOWN and an UP at the same point make one tap on the field.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.xKeyBoard).getVisibility());
		type(a, R.id.xN);
		send(a);
		// A right answer is stored at send, before any waiting.
		assertTrue(Util.getMission02RightWrong(app));
		// 20 seconds of fake time must be enough for the screen to show go.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, a.findViewById(R.id.go_btn).getVisibility());
		a.findViewById(R.id.go_btn).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MapHomeActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, map.getFlags());
		assertEquals(2, map.getIntExtra("level", 0));
		assertTrue(Util.getMission02CompleteStatus(app));
	}

	@Test
	public void wrongOrEmptyAnswerAsksFirstThenNoClearsAndYesStoresWrong() {
		// The flag is set true first, so reading false later shows the wrong answer was stored.
		Util.setMission02RightWrong(app, true);
		Mission022Activity a = open();
		EditText field = (EditText) a.findViewById(R.id.edit_txt);
		type(a, R.id.xW, R.id.xSpace);
		// The space key adds a literal space after the letter.
		assertEquals("W ", field.getText().toString());
		Dialog ask = send(a);
		assertTrue(ask instanceof PopUpDialog);
		ask.findViewById(R.id.no).performClick();
		// No empties the field and shows the keypad again.
		assertEquals("", field.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.xKeyBoard).getVisibility());

		// Sending the now empty field asks again with a new dialog, so an empty answer is handled
		// like a wrong one.
		Dialog again = send(a);
		assertTrue(again instanceof PopUpDialog);
		assertNotSame(ask, again);
		again.findViewById(R.id.yes).performClick();
		// Yes stores false and shows container_1.
		assertFalse(Util.getMission02RightWrong(app));
		assertEquals(View.VISIBLE, a.findViewById(R.id.container_1).getVisibility());
	}
}
