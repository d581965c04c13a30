/*
 * Plays the bundled intro video full-screen in landscape, with a loading spinner and a done
 * button. The launching intent's "action" extra decides where the user goes when the video ends or
 * done is tapped: "restart" and "start" open MainMenuActivity and finish, and any other value just
 * finishes. Every exit path first clears the inherited video_play flag, and a playback error
 * closes the screen directly.
 */
package com.app.nmm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.app.nmm.util.Util;

public class Vedioplay extends MenuDrawerActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {
	MyVideoView video_view;
	MediaController media_control;
	FrameLayout videoview;
	/**
	 * Read from the default display and passed to the video view's setSize in onCreate.
	 */
	int _scrrenWidth, _screenHeight;
	String action;
	ProgressBar bar;
	ImageView done_btn;

	/**
	 * Back is ignored unless the screen was opened with action "menu".
	 */
	public void onBackPressed() {
		video_play = false;
		if (action.equalsIgnoreCase("menu")) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadein, R.anim.push_up);
		setContentView(R.layout.video_main);

		done_btn = (ImageView) findViewById(R.id.done);
		done_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				video_play = false;
				if (action.equalsIgnoreCase("restart")) {
					Intent i = new Intent(Vedioplay.this,
							MainMenuActivity.class);
					startActivity(i);
					finish();
				} else if (action.equalsIgnoreCase("start")) {
					Intent i = new Intent(Vedioplay.this,
							MainMenuActivity.class);
					startActivity(i);
					finish();
				} else if (action.equalsIgnoreCase("menu")) {
					finish();
				} else {
					finish();
				}

			}
		});
		// The intent must carry extras with an "action" string; without them getExtras or the
		// later equalsIgnoreCase calls throw NullPointerException.
		action = getIntent().getExtras().getString("action");
		if (action.equalsIgnoreCase("start")) {
			// This runs in onCreate before playback starts, so it happens even if the user leaves
			// early or playback fails.
			Util.setVideoPlay(Vedioplay.this, true);
		}
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		video_view = new MyVideoView(this);
		// These are read before the landscape request below, so they reflect whatever orientation
		// the device had at launch.
		_scrrenWidth = display.getWidth();
		_screenHeight = display.getHeight();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		videoview = (FrameLayout) findViewById(R.id.VideoView);
		bar = (ProgressBar) findViewById(R.id.loading_indicator);

		// An android.resource URI built from the package name and the raw resource id lets the
		// player open the file packaged in the APK.
		Uri video = Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.intro_video);
		media_control = new MediaController(this);
		video_view.setMediaController(media_control);
		video_view.setVideoURI(video);
		video_view.setOnCompletionListener(this);
		video_view.setOnPreparedListener(this);
		video_view.setOnErrorListener(this);
		video_view.setSize(_scrrenWidth, _screenHeight);
		// The spinner stays visible until onPrepared hides it.
		video_view.start();

		videoview.addView(video_view);

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		System.out.println("Jordan video Play");

		bar.setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		video_play = false;
		if (action.equalsIgnoreCase("restart")) {
			Intent i = new Intent(this, MainMenuActivity.class);
			startActivity(i);
			finish();
		} else if (action.equalsIgnoreCase("start")) {
			Intent i = new Intent(this, MainMenuActivity.class);
			startActivity(i);
			finish();
		} else if (action.equalsIgnoreCase("menu")) {
			finish();
		} else {
			finish();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		video_play = false;
		finish();
		// Returning false tells the player that this listener did not handle the error.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
