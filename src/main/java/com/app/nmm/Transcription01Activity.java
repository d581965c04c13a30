/*
 * Shows a transcription screen whose message is typed out at one character every 50 ms, then
 * reveals go_btn, which closes the screen with a slide-down animation. characterAdder posts itself
 * again on mHandler and shares mText and mIndex with animateText. A tap on container jumps
 * straight to the full text.
 */
package com.app.nmm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontBold;
import com.app.nmm.util.CustomeTextViewFontRegular;

public class Transcription01Activity extends Activity {
	CustomeTextViewFontRegular writer;
	RelativeLayout container;
	
	CustomeTextViewFontBold header;
	ImageView go_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constants.go_sound == null)
			Constants.Create_Sounds(this);

		bindView();
	}

	/**
	 * The back key is consumed, so go_btn is the way out.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private long mDelay = 20; // Default Delay
	private Handler mHandler = new Handler();
	private int mIndex;
	private CharSequence mText;

	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {
			// mIndex is used and then incremented, so a text of length n takes n + 1 runs: the
			// first shows nothing, the last shows the whole text, and go_btn then appears.
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			} else {
				go_btn.setVisibility(View.VISIBLE);
			}
		}
	};

	public void bindView() {

		setContentView(R.layout.transcription01_animated_view);
        // Placed right after the layout is set at start-up, so the slide-up plays on entry.
        overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
		
       header=(CustomeTextViewFontBold)findViewById(R.id.txt_header);
       header.setText("TRANSCRIPTIE");
       
		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);

		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				finish();
				// Called right after finish so that the closing uses the slide-down animation.
				overridePendingTransition(R.anim.slide_panel_down,R.anim.view_down);
			}
		});

		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				// Removing the callback stops the chain, so the full text is not cut back to a
				// prefix.
				mHandler.removeCallbacks(characterAdder);
			}
		});

		setCharacterDelay(50);
		animateText("We hebben haast, de vijand is niet ver meer van de basis verwijderd.\n\nEén van je collega’s heeft belangrijke informatie voor je. Zoek ‘m snel op. Je vindt de locatie van deze volgende missie op de overzichtskaart.");
		
	}

	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;

		writer.setText("");
		// Clearing pending callbacks first leaves only one typing chain running, even if a run was
		// already under way.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}
}
