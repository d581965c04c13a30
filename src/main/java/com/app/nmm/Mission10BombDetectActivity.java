/*
 * Shows a mission-complete message with the same typewriter animation: a Handler posts
 * characterAdder repeatedly, each run showing one more character, until the go button appears.
 * onCreate loads fonts and creates sounds only when go_sound is null, then calls bindView. Go
 * stores the completion status through Util, opens SharingActivity and finishes this screen. Close
 * plays the back sound and finishes with a slide-down transition. Tapping anywhere on the
 * container shows the whole text at once.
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

public class Mission10BombDetectActivity extends Activity {

	ImageView go_btn;
	ImageView close_btn;
	RelativeLayout container;
	CustomeTextViewFontRegular writer;
	TextView header;
	
	private long mDelay = 20;
	private Handler mHandler = new Handler();
	private int mIndex;
	private CharSequence mText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(Mission10BombDetectActivity.this);
		// The click handlers below play go_sound and back_sound, so the sounds are created here
		// when go_sound is still unset.
		if(Constants.go_sound==null){
			Constants.Create_Sounds(Mission10BombDetectActivity.this);
		}
		bindView();
	}
	
	/**
	 * Back presses do nothing. Leaving the screen takes go or close.
	 */
	@Override
	public void onBackPressed(){
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void bindView(){
		setContentView(R.layout.mission10_bomb_detect_complete);
		overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
		
		header = (TextView) findViewById(R.id.txt_header);
		header.setText("INKOMEND BERICHT...");
		header.setTypeface(Constants.AUTOMATEBold);
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		
		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
		
		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				Util.setMission10CompleteStatus(Mission10BombDetectActivity.this, true);
				Intent i=new Intent(Mission10BombDetectActivity.this, SharingActivity.class);
				startActivity(i);
				// Finishing after startActivity removes this screen from the back stack, so
				// backing out of SharingActivity does not return here.
				finish();
			}
		});
		
		close_btn = (ImageView) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
				finish();
				overridePendingTransition(R.anim.slide_panel_down, R.anim.view_down);
			}
		});
		
		container=(RelativeLayout) findViewById(R.id.container);
		// This click ends the typing early: it sets the full text, shows go, and removes the
		// pending runnable so no later step overwrites the text.
		container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(characterAdder);
			}
		});
		
		// This runs before animateText so the first post already waits 50 ms instead of the
		// default 20.
		setCharacterDelay(50);
		animateText("Goed werk soldaat.\n\n\nVliegbasis Soesterberg is veilig gesteld. En dat was zonder jou nooit gelukt. Ik wil je graag persoonlijk bedanken.");
		
	}
	
	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;
		
		writer.setText("");
		// Pending steps are cleared first, so a repeated call restarts the animation rather than
		// running two chains at once.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}
	
	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}
	
	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {
			// The post-increment shows mIndex characters and then advances. A text of length n
			// therefore takes n+1 runs, starting with an empty string, before go is revealed.
			writer.setText(mText.subSequence(0, mIndex++));
			if(mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			}
			else
			{
				go_btn.setVisibility(View.VISIBLE);
			}
		}
	};
}
