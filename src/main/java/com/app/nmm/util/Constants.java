/*
 * Holds process-wide static resources shared by screens and widgets: the two AUTOMATE typefaces
 * loaded by creat_Fonts, seven sound pools each paired with its sample id by Create_Sounds, and
 * status flags and screen size fields. The fields stay null or zero until their creating method
 * runs, so those methods must be called before any widget or screen reads them.
 */
package com.app.nmm.util;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;

import com.app.nmm.R;

public class Constants {

	public static Typeface AUTOMATEBold;
	public static Typeface AUTOMATERegular;

	static public void creat_Fonts(Context con) {
		AUTOMATEBold = Typeface.createFromAsset(con.getAssets(),
				"fonts/AUTOMATEBold.otf");
		AUTOMATERegular = Typeface.createFromAsset(con.getAssets(),
				"fonts/AUTOMATERegular.otf");
	}

	// Sounds one time
	public static SoundPool go_sound, back_sound, key_sound, gun_shot_sound,
			level_up_sound, thermal_sound, progress_sound;
	/**
	 * Each id belongs to the pool of the same name and only plays through that pool.
	 */
	public static int go_id, back_id, key_id, gun_shot_id, level_up_id,
			thermal_id, progress_id;

	// Camera State
	public static boolean camera_state = false;

	// Gps Status
	public static boolean gpsStatus = false;

	// Screen Width And Height
	public static int SCRENNWIDTH, SCRENNHEIGHT;

	static public void Create_Sounds(Context con) {
		// One pool per sound, each limited to a single stream, lets different sounds overlap while
		// each pool plays at most one stream at a time.
		go_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		go_id = go_sound.load(con, R.raw.go_send, 1);
		back_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		back_id = back_sound.load(con, R.raw.back_cancel, 1);
		key_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		key_id = key_sound.load(con, R.raw.keyboard_key, 1);
		gun_shot_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		gun_shot_id = gun_shot_sound.load(con, R.raw.gunshots, 1);
		level_up_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		level_up_id = level_up_sound.load(con, R.raw.level_up, 1);
		thermal_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		thermal_id = thermal_sound.load(con, R.raw.thermalview, 1);
		progress_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		progress_id = progress_sound.load(con, R.raw.progress_sound, 1);
	}

}
