/*
 * Shows the mission 09 briefing as typewriter text. characterAdder reposts itself on mHandler
 * until the full text is shown, then reveals go_btn, and a tap on the container ends the typing at
 * once. Going on records the mission 09 go status and opens Mission09MapActivity. Closing plays a
 * sound and finishes with a slide-down transition.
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

public class Mission091Activity extends Activity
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
		Constants.creat_Fonts(Mission091Activity.this);
		if (Constants.go_sound == null)
		{
			Constants.Create_Sounds(Mission091Activity.this);
		}		
		bindView();
	}

	/**
	 * Back is consumed, so the screen is left only through close_btn or go_btn.
	 */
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
				
				// The go status is stored before the map opens. finish then removes this briefing
				// from the back stack.
				Util.setMission09GoStatus(Mission091Activity.this, true);
				
				Intent i = new Intent(Mission091Activity.this, Mission09MapActivity.class);								
				startActivity(i);
				finish();

			}
		});
		close_btn = (ImageView) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1.0f);
				finish();
				overridePendingTransition(R.anim.slide_panel_down, R.anim.view_down);
			}
		});

		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Shows the full text at once and stops the pending step, which would otherwise
				// write a shorter prefix over it.
				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(characterAdder);
			}
		});
		// Must come before animateText, whose first post uses mDelay.
		setCharacterDelay(50);
		animateText("Binnen 10 minuten wordt een bericht door de hulptroepen uitgezonden. Ga met de lift naar de Entreehal op 1 en loop via de loopbrug naar de Radartoren.\n\nMaar pas op: er zijn vijandelijke troepen in de buurt en ze schieten met scherp! Buk dan zo snel mogelijk.");
	}

	public void animateText(CharSequence text)
	{
		mText = text;
		mIndex = 0;

		writer.setText("");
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
			// Shows mIndex characters, then advances. A text of n characters takes n + 1 steps, so
			// at 50 ms a 100-character text needs about 5 s before go_btn appears.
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
