/*
 * Reveals a mission briefing letter by letter and then shows a go button that leads to
 * Mission042Activity. animateText resets mText and mIndex and schedules characterAdder, which
 * keeps reposting itself on mHandler until the whole text is shown. A tap on the container ends
 * the typing at once. The back key is swallowed, so the close button, which slides the panel down,
 * is the only way out.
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

public class Mission041Activity extends Activity
{
	ImageView go_btn, close_btn;
	TextView header;
	private long mDelay = 20;
	private CharSequence mText;
	private int mIndex;
	private Handler mHandler = new Handler();
	CustomeTextViewFontRegular writer;
	RelativeLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
		if (Constants.go_sound == null)
			Constants.Create_Sounds(this);
		bindView();

	}

	/**
	 * No super call, so pressing back leaves the user on this screen.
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

	@Override
	protected void onResume()
	{
		super.onResume();
		if (header != null)
			header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
	}

	public void bindView()
	{
		setContentView(R.layout.mission041_animated_view);
		overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);

		header = (TextView) findViewById(R.id.txt_header);
		header.setTypeface(Constants.AUTOMATEBold);
		header.setText("INKOMEND BERICHT...");
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Constants.go_sound.play(Constants.go_id, 1f, 1f, 1, 0, 1f);
				// Started without finish, so the briefing stays underneath the next screen.
				Intent i = new Intent(Mission041Activity.this, Mission042Activity.class);
				startActivity(i);
			}
		});
		close_btn = (ImageView) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Constants.back_sound.play(Constants.back_id, 1f, 1f, 1, 0, 1f);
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
				// Shows all of mText and the go button together; the pending characterAdder is
				// removed so it cannot replace the full text with a partial one.
				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(characterAdder);
			}
		});
		// Runs first so the opening character already uses the 50 ms delay.
		setCharacterDelay(50);
		animateText("Soldaat, in ruimte Samenleving en Krijgsmacht bevindt zich een groot touchscreen met militair erfgoed.\n\nVind de naam van de kazerne direct ten oosten van vliegbasis Soesterberg, zodat ik mijn manschappen daar kan instrueren.");
	}

	private Runnable characterAdder = new Runnable()
	{
		@Override
		public void run()
		{
			// The post-increment shows mIndex characters and then counts up, so a text of length n
			// takes n + 1 runs from empty to complete; once mIndex passes n, the go button appears
			// instead of another post.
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

	public void animateText(CharSequence text)
	{
		mText = text;
		mIndex = 0;

		writer.setText("");
		// Clears an earlier pending run so a restart does not leave two chains typing at once.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis)
	{
		mDelay = millis;
	}
}
