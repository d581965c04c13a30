package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qozix.tileview.TileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Mission09MapActivityTest {

	// J12: the map opens with the tower and its six radar waves, the first one showing.
	@Test
	public void opensWithSixWaves() {
		Mission09MapActivity map = Robolectric.buildActivity(Mission09MapActivity.class).setup().get();
		TileView tileView = map.getTileView();
		int waves = 0;
		for (int i = 0; i < tileView.getChildCount(); i++) {
			View child = tileView.getChildAt(i);
			if (child instanceof Cricle_Draw) {
				assertEquals(1500, child.getMeasuredWidth());
				waves++;
			}
		}
		assertEquals(6, waves);
		assertTrue(map.cricle_show.get(0));
	}
}
