/*
 * Checks that the main menu's drawn button reacts only to touches inside its bounds. A press one
 * pixel right of the button starts nothing, and a press one pixel inside starts ImageTargets.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.qualcomm.QCARSamples.ImageTargets.ImageTargets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tapInsideButtonAreaStartsImageTargets() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.Draw_Menu menu = (MainActivity.Draw_Menu)
                ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The right edge is x plus the button bitmap's width. Touching at right + 1 and then right
        // - 1 pins the boundary to within a pixel.
        float right = menu.x + menu.btn.getWidth();
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right + 1, menu.y + 1, 0));
        assertNull(shadowOf(a).getNextStartedActivity());
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right - 1, menu.y + 1, 0));
        assertEquals(ImageTargets.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
