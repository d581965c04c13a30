/*
 * Shows an incoming-message screen whose body text is typed out one character at a time, then
 * shows a go button that opens Mission053Activity. animateText resets the state and posts
 * characterAdder, which reposts itself on mHandler every mDelay milliseconds until the whole text
 * is shown. Tapping the container skips ahead by showing the full text and cancelling the pending
 * step.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;

public class Mission052Activity extends Activity {
	CustomeTextViewFontRegular writer;
	RelativeLayout container;
	TextView header;
	ImageView go_btn;
	ImageView close_btn;

	private CharSequence mText;
	/**
	 * Number of characters to show on the next step.
	 */
	private int mIndex;
	private long mDelay = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
		if(Constants.go_sound == null){
			Constants.Create_Sounds(this);
		}
		bindView();
	}
	
	@Override
	public void onBackPressed() {
		// Back press is ignored, so the close button is the way out.
		return;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (header != null) {
			header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		}
	}

	public void bindView() {
		setContentView(R.layout.mission052_animated_view);
		overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
		header = (TextView) findViewById(R.id.txt_header);
		header.setTypeface(Constants.AUTOMATEBold);
		header.setText("INKOMEND BERICHT...");

		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				Intent i = new Intent(Mission052Activity.this,
						Mission053Activity.class);
				startActivity(i);
			}
		});

		close_btn = (ImageView) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
				finish();
				overridePendingTransition(R.anim.slide_panel_down,
						R.anim.view_down);
			}
		});

		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				// Removing the pending step keeps the typewriter from overwriting the full text on
				// its next run.
				mHandler.removeCallbacks(characterAdder);
			}
		});
		// Must run before animateText, whose first post already uses mDelay; 50 ms replaces the
		// field's default of 20.
		setCharacterDelay(50);
		animateText("Ik heb het contact met mijn mensen in het veld verloren. Spoed je naar de Camouflage ruimte in Het Arsenaal, de grote ruimte beneden waar al het grove geschut staat opgesteld.\n\nCheck hoeveel van onze manschappen we tot onze beschikking hebben.");
	}

	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;
		writer.setText("");
		// Cancels any earlier run so two loops don't add characters at once.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}

	/**
	 * Field initializers run when the activity is constructed, so this handler exists before
	 * onCreate calls bindView.
	 */
	private Handler mHandler = new Handler();
	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {
			// The prefix grows from empty to the full text: for "abc" the runs show "", "a", "ab",
			// "abc", and after the fourth, mIndex is 4 and the loop ends.
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			} else {
				go_btn.setVisibility(View.VISIBLE);
			}
		}
	};
}
