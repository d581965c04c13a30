/*
 * Shows an incoming-message screen: a bold header with a green glow, a body message, and a go
 * button that plays the shared go sound and closes the activity. onCreate builds the sounds before
 * bindView wires the views, because the go button's click reads Constants.go_sound. A typewriter
 * path shares mText, mIndex and mDelay: animateText resets them, and characterAdder reposts itself
 * on mHandler every mDelay milliseconds, showing a longer prefix of the text each time until all
 * of it is out.
 */
package com.app.nmm;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontBold;
import com.app.nmm.util.CustomeTextViewFontRegular;

public class Transcription09Activity extends Activity {
	RelativeLayout container;
	ImageView close_btn, go_btn;
	CustomeTextViewFontRegular writer;
	CustomeTextViewFontBold header;
	/**
	 * Milliseconds between typed characters; bindView raises it to 50 through setCharacterDelay.
	 */
	private long mDelay = 20;
	private CharSequence mText;
	private int mIndex;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sound pools are static, so they are built once per process and reused by later
		// screens.
		if (Constants.go_sound == null) {
			Constants.Create_Sounds(this);
		}
		bindView();
	}

	/**
	 * Not calling super keeps the back key from closing this screen.
	 */
	public void onBackPressed() {

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	public void bindView() {
		setContentView(R.layout.mission091_animated_view);
		Transcription09Activity.this.overridePendingTransition(R.anim.view_up,
				R.anim.slide_panel_up);

		header = (CustomeTextViewFontBold) findViewById(R.id.txt_header);
		header.setText("INKOMEND BERICHT...");
		header.setTypeface(Constants.AUTOMATEBold);
		// Radius 20 with zero offsets gives an even glow around the header text rather than a cast
		// shadow.
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);

		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setVisibility(View.VISIBLE);
		go_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1f);
				finish();

			}
		});

		// Close Button
		close_btn = (ImageView) findViewById(R.id.close_btn);
		close_btn.setVisibility(View.INVISIBLE);
		// container
		container = (RelativeLayout) findViewById(R.id.container);
		// An empty listener still makes the container clickable, so taps on it are consumed here.
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		writer.setText("Blijf alert! De vijand loert overal. Maar we hebben ze een gevoelige slag toegebracht. Ga snel door naar gebouw 45");
		setCharacterDelay(50);

	}

	/**
	 * Animate a brand new string
	 */
	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;

		writer.setText("");
		// Dropping any pending step first keeps a restarted animation from running two chains at
		// once.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	/**
	 * Sets the delay for animation
	 */
	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}

	/**
	 * A character is added from the string and is displayed in the TextView. If
	 * there are remaining characters, the Runnable adds itself as a delay for
	 * the next character
	 */
	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {
			// For "abc" the runs show "", "a", "ab" and "abc", leaving mIndex at 4, which exceeds
			// the length 3 and ends the chain by showing the go button.
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			} else {
				go_btn.setVisibility(View.VISIBLE);
			}
		}
	};

}
