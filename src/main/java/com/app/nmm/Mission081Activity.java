/*
 * Shows an incoming mission message that types itself out, then lets the player continue to
 * Mission082Activity or close the panel. bindView builds the screen and starts the typing.
 * characterAdder reposts itself on mHandler until the whole text is shown, then reveals go_btn. A
 * tap on the container ends the typing at once. Fonts and sounds come from static Constants state
 * shared with the other mission screens.
 */
package com.app.nmm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class Mission081Activity extends Activity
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
		Constants.creat_Fonts(Mission081Activity.this);
		// Sounds are loaded once and kept in Constants. The tap handlers below play
		// Constants.go_sound and back_sound, so this must run before any tap.
		if (Constants.go_sound == null)
		{
			Constants.Create_Sounds(Mission081Activity.this);
		}
		bindView();
	}

	/**
	 * The back key is consumed, so the panel is left only through close_btn or go_btn.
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
		setContentView(R.layout.mission081_animated_view);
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
				// This screen is not finished here, so it stays below Mission082Activity on the
				// back stack.
				Intent i = new Intent(Mission081Activity.this, Mission082Activity.class);
				startActivity(i);
			}
		});
		close_btn = (ImageView) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1.0f);
				// Removes the pending typing step so it cannot run after finish.
				mHandler.removeCallbacks(characterAdder);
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
				// Skips the animation. Without removing the pending step, the chain would write a
				// shorter prefix over the full text.
				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(characterAdder);
			}
		});
		// The delay is set before animateText because the first post uses mDelay; each later step
		// reads it again.
		setCharacterDelay(50);
		animateText("De grondtroepen van de vijand dreigen een explosief te plaatsen op de vliegbasis. Gelukkig zijn er hulptroepen onderweg. Aan jou de taak ze de juiste landingsplek door te geven.\n\nDe ideale landingsplek lijkt tussen de 10 en de 30 graden te liggen.");
	}

	/**
	 * OK resets stored progress through Util.ResetAll, returns to MainMenuActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. The neutral button only dismisses the
	 * dialog.
	 */
	public void alert(String title, String msg, Context con)
	{

		AlertDialog.Builder alertbox = new AlertDialog.Builder(con);
		alertbox.setTitle(title);
		alertbox.setIcon(R.drawable.ic_launcher);
		alertbox.setMessage(msg);
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface arg0, int arg1)
			{
				Util.ResetAll(Mission081Activity.this);
				Intent i = new Intent(Mission081Activity.this, MainMenuActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		alertbox.setNeutralButton("Don't Allow", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
			}
		});
		alertbox.show();
	}

	public void animateText(CharSequence text)
	{
		mText = text;
		mIndex = 0;

		writer.setText("");
		// Removing callbacks first keeps a single chain of characterAdder posts alive if
		// animateText is called again.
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
			// Shows the first mIndex characters, then advances. A 3-character text shows "", "a",
			// "ab", "abc", so length + 1 steps at 50 ms pass before go_btn appears.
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
