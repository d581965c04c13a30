/*
 * Scales coordinates from a 1280 by 720 design to the real screen: x 640 on a 1920-wide screen
 * gives 960.
 */
package com.app.nmm.util;

public class Resizer extends Constants {

	public static float getX(float x, float SCREENWIDTH) {

		float x_pos = (x * 100f) / 1280f;
		return (SCREENWIDTH * x_pos) / 100f;
	}

	public static float getY(float y, float SCREENHEIGTH) {
		float y_pos = (y * 100f) / 720f;
		return (SCREENHEIGTH * y_pos) / 100f;
	}

}
