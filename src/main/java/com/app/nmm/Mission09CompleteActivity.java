/*
 * Shows the closing message of mission 09 as typewriter text on the mission091 layout, then lets
 * the player go on to the mission 10 map. characterAdder reposts itself on mHandler until the text
 * is complete, then reveals go_btn, and a tap on the container shows the text at once. close_btn
 * is hidden and back is consumed, so go_btn is the only way out.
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

public class Mission09CompleteActivity extends Activity
{
	TextView header;
	ImageView close_btn, go_btn;
	RelativeLayout container;
	CustomeTextViewFontRegular writer;
	private int mIndex;
	private CharSequence mText;
	private long mDelay = 20;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(Mission09CompleteActivity.this);
		if (Constants.go_sound == null)
		{
			Constants.Create_Sounds(Mission09CompleteActivity.this);
		}		
		bindView();
	}

	@Override
	public void onBackPressed()
	{

	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	public void bindView()
	{
		setContentView(R.layout.mission091_animated_view);
		overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);

		header = (TextView) findViewById(R.id.txt_header);
		header.setText("INKOMEND BERICHT...");
		header.setTypeface(Constants.AUTOMATEBold);

		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);

		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1.0f);
				
				// Marks mission 09 complete, then opens MapShowMisstion10Activity with
				// FLAG_ACTIVITY_CLEAR_TOP, which removes the screens above an existing instance of
				// it, and finishes this one.
				Util.setMission09CompleteStatus(Mission09CompleteActivity.this, true);
				
				Intent i = new Intent(Mission09CompleteActivity.this, MapShowMisstion10Activity.class);								
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();				
			}
		});
		close_btn = (ImageView) findViewById(R.id.close_btn);
		// INVISIBLE hides the button but keeps its space in the layout, and no click listener is
		// set on it here.
		close_btn.setVisibility(View.INVISIBLE);		
		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(characterAdder);
			}
		});
		setCharacterDelay(50);
		animateText("Blijf alert! De vijand loert overal. Maar we hebben ze een gevoelige slag toegebracht. Ga snel door naar gebouw 45.");
	}

	public void animateText(CharSequence text)
	{
		mText = text;
		mIndex = 0;

		writer.setText("");
		// Clearing pending steps first keeps a single typing chain if animateText is called again.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis)
	{
		mDelay = millis;
	}

	private Runnable characterAdder = new Runnable()
	{
		@Override
		public void run()
		{
			// After the last character mIndex is length + 1, which ends the chain and shows
			// go_btn.
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length())
			{
				mHandler.postDelayed(characterAdder, mDelay);
			}
			else
			{
				go_btn.setVisibility(View.VISIBLE);				
			}
		}
	};
}
