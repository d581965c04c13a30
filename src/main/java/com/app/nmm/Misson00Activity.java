/*
 * Types out an intro message one character at a time, then shows a go button that opens the camera
 * preview. characterAdder re-posts itself on mHandler every mDelay ms, revealing one more
 * character on each run, and shows the go button once the whole text is out. Tapping the container
 * skips ahead to the full text and cancels the pending run. Shared sounds live in Constants and
 * are created once, if go_sound is still null.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;

public class Misson00Activity extends Activity  {

	ImageView close_btn;
	CustomeTextViewFontRegular writer;
	ImageView go_btn;
	/**
	 * Delay between characters in ms; bindView sets it to 50 before animating.
	 */
	private long mDelay =20;
	/**
	 * Length of the prefix shown on the next run; animateText resets it to 0.
	 */
	private int mIndex;
	boolean close=false;
	private CharSequence mText;
	private Handler mHandler = new Handler();
	RelativeLayout container;
	TextView header;
	SoundPool go;
	int go_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindView();
		// Sounds are built after bindView here, which works because they are only played from
		// later clicks.
		if(Constants.go_sound==null)
		Constants.Create_Sounds(this);
	}
	
	
	@Override
	public void onBackPressed() {

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void SoundPlay() {
		// A separate single-stream pool; go_id holds its load id, while the click handlers play
		// from Constants.
		go = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		go_id = go.load(this, R.raw.go_send, 1);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (header != null)
			header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
	}
	
	public void bindView() {
		setContentView(R.layout.mission00_animated_view);
		header = (TextView) findViewById(R.id.txt_header);
		header.setText("INKOMEND BERICHT...");
		header.setTypeface(Constants.AUTOMATEBold);
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.camera_state=false;
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				close = false;
				Intent i=new Intent(Misson00Activity.this, PreviewCamera.class);
				startActivity(i);
				
			}
		});

		close_btn = (ImageView) findViewById(R.id.close_btn);

		close_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
				finish();
			}
		});

		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				// Removing the callback stops a pending run from replacing the full text with a
				// shorter prefix.
				mHandler.removeCallbacks(characterAdder);
			}
		});

		setCharacterDelay(50);
		animateText("Je komt geen seconde te vroeg. Maar genoeg gekletst. Voordat je onderdeel wordt van het gevechtsteam moet je eerst de eed afleggen.\n\nGa in de houding op de foto.");
	}

	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;

		writer.setText("");
		// Cancels any animation already running, so only one chain of posts exists.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}

	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {

			// Trace for "Hi": the runs show "", "H" and "Hi"; after the third run mIndex is 3,
			// which is greater than 2, so the chain stops and the go button appears.
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			} else {
				go_btn.setVisibility(View.VISIBLE);
			}
			
		}
	};
}
