/*
 * Shows the closing message with the same typewriter effect, then a go button that resets progress
 * through Util.ResetAll and returns to the main menu. characterAdder reveals one character every
 * mDelay ms and shows the button at the end. Tapping the container jumps to the full text, and the
 * back key is ignored.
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
import com.app.nmm.util.Util;

public class MissonCompleteActivity extends Activity  {

	CustomeTextViewFontRegular writer;
	ImageView go_btn;
	private long mDelay =20;
	private int mIndex;
	boolean close=false;
	private CharSequence mText;
	private Handler mHandler = new Handler();
	RelativeLayout container;
	TextView header;
	ImageView close_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Constants.go_sound==null)
			Constants.Create_Sounds(this);
		bindView();
		
	}
	
	
	@Override
	public void onBackPressed() {

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (header != null)
			header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
	}
	
	public void bindView() {
		setContentView(R.layout.missioncomplete_animated_view);
		header = (TextView) findViewById(R.id.txt_header);
		header.setText("OPERATION COMPLETED");
		header.setTypeface(Constants.AUTOMATEBold);
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				Util.ResetAll(MissonCompleteActivity.this);
				Intent i=new Intent(MissonCompleteActivity.this, MainMenuActivity.class);
				// CLEAR_TOP closes any activities above an existing main menu instance, so the
				// mission screens leave the stack.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// Pending characters are cancelled before finish, so the runnable stops posting to
				// this screen.
				mHandler.removeCallbacks(characterAdder);
				finish();
				
				
			}
		});

		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(characterAdder);
			}
		});

		setCharacterDelay(50);
		animateText("Je hebt je bewezen als soldaat en hebt Operation New Dawn tot een goed einde gebracht. Goed werk.\n\nWil je de missies nog een keer doen?");
	}

	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;

		writer.setText("");
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}

	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {

			// Runs length + 1 times: the last run shows the whole text and leaves mIndex at length
			// + 1, which ends the chain.
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			} else {
				go_btn.setVisibility(View.VISIBLE);
			}
			
		}
	};
}
