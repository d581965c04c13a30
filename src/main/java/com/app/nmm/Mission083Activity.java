/*
 * Runs a timed phone call: a ringtone loops until the player taps receive, which plays the mission
 * audio and starts a 19-second SplashTimer. The receive button moves through three states held in
 * next_go and before_go: connect, disconnect, then complete mission 08 and return to the map.
 * Every 500 ms SplashTimer stores the seconds left in over_time and posts to timer_handler, which
 * shows elapsed time. When the timer runs out, it ends the call and posts to button_handler.
 * playSound stops and releases the previous player before creating the next, and pause and back
 * release it too.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontBold;
import com.app.nmm.util.CustomeTextViewFontRegular;
import com.app.nmm.util.Util;

public class Mission083Activity extends Activity
{
	RelativeLayout captain_view, container;
	CustomeTextViewFontBold txt_change;
	TextView time, header;
	ImageView receive, go_btn;
	MediaPlayer mp;
	/**
	 * Whole seconds left on the countdown, written by each onTick. onResume restarts the timer
	 * from this value, and timer_handler turns it into elapsed time.
	 */
	int over_time;
	CustomeTextViewFontRegular writer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(Mission083Activity.this);
		if (Constants.go_sound == null)
		{
			Constants.Create_Sounds(Mission083Activity.this);
		}
		// The ringtone loops until the first tap on receive replaces it through playSound.
		playSound(R.raw.phonecall, true);
		bindView();
	}

	@Override
	public void onBackPressed()
	{
		// Stops the countdown and the sound but does not call super, so the screen stays open.
		if (splash_Timer != null)
		{
			splash_Timer.cancel();
			splash_Timer = null;
		}
		try
		{
			if (this.mp != null)
			{
				this.mp.stop();
				this.mp.release();
				this.mp = null;
			}
		}
		catch (Exception e)
		{}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The countdown waits while the screen is away; onResume runs it on from the seconds left.
		if (splash_Timer != null)
		{
			splash_Timer.cancel();
		}
		try
		{
			if (this.mp != null)
			{
				this.mp.stop();
				this.mp.release();
				this.mp = null;
			}
		}
		catch (Exception e)
		{}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (splash_Timer != null)
		{
			// splash_Timer is still set here only when onPause cancelled a running countdown.
			// onFinish, the disconnect tap and back all null it, so a call that has ended is not
			// restarted.
			splash_Timer = new SplashTimer(over_time * 1000, 500);
			splash_Timer.start();
		}
		if (txt_change != null)
		{
			txt_change.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	public void bindView()
	{
		setContentView(R.layout.mission_083_activity);
		captain_view = (RelativeLayout) findViewById(R.id.captain_view);
		container = (RelativeLayout) findViewById(R.id.container);
		txt_change = (CustomeTextViewFontBold) findViewById(R.id.text_change);
		txt_change.setTypeface(Constants.AUTOMATEBold);
		txt_change.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		time = (TextView) findViewById(R.id.time);
		time.setTypeface(Constants.AUTOMATEBold);
		time.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		receive = (ImageView) findViewById(R.id.receive);
		receive.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1.0f);
				// First tap connects: it plays the mission audio once and starts the 19000 ms
				// countdown, which ticks every 500 ms.
				if (!next_go)
				{
					next_go = true;
					playSound(R.raw.audio_mission_08, false);
					txt_change.setText("VERBONDEN...");
					txt_change.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
					splash_Timer = new SplashTimer(19000, 500);
					splash_Timer.start();
					receive.setImageResource(R.drawable.opgamen_hover);
				}
				else if (next_go && !before_go)
				{
					// Second tap while the countdown still runs ends the call by hand. It sets the
					// same text and image that button_handler sets after a timeout, and loops the
					// time_finish sound.
					if (splash_Timer != null)
					{
						splash_Timer.cancel();
						splash_Timer = null;
					}
					txt_change.setText("VERBINDING VERBROKEN...");
					txt_change.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
					playSound(R.raw.time_finish, true);
					before_go = true;
					receive.setImageResource(R.drawable.big_go_hover);

				}
				else
				{
					// Any tap after the call has ended, by hand or by timeout, marks mission 08
					// complete and sets level 8. Once that status is true, further taps do
					// nothing.
					if (!Util.getMission08CompleteStatus(Mission083Activity.this))
					{
						Util.setMission08CompleteStatus(Mission083Activity.this, true);
						Intent intent = new Intent(Mission083Activity.this, MapHomeActivity.class);
						// CLEAR_TOP removes the screens above an existing MapHomeActivity. The
						// level extra is read back from Util right after it is stored.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Util.setLevel(Mission083Activity.this, 8);
						intent.putExtra("level", Util.getLevel(Mission083Activity.this));
						startActivity(intent);
					}
				}
			}
		});
	}

	SplashTimer splash_Timer;
	/**
	 * next_go turns true on the first tap. before_go turns true when the call ends, either from
	 * the second tap or from onFinish.
	 */
	boolean next_go = false, before_go = false;

	public class SplashTimer extends CountDownTimer
	{
		public SplashTimer(long startTime, long Interval)
		{
			super(startTime, Interval);
		}

		@Override
		public void onFinish()
		{
			splash_Timer.cancel();
			// Clears the shared field so onResume will not restart a countdown that has finished.
			splash_Timer = null;
			before_go = true;
			playSound(R.raw.time_finish, true);
			Message msg = Message.obtain();
			// The UI change goes through button_handler, which was created with the activity on
			// the main thread.
			button_handler.sendMessageDelayed(msg, 1);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			System.out.println("Sec :" + (millisUntilFinished / 1000));
			// Integer division truncates: 15600 ms left gives 15.
			over_time = (int) (millisUntilFinished / 1000);
			Message msg = Message.obtain();
			timer_handler.sendMessageDelayed(msg, 1);

		}
	}

	Handler button_handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			txt_change.setText("VERBINDING VERBROKEN...");
			txt_change.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
			receive.setImageResource(R.drawable.big_go_hover);
		};
	};

	Handler timer_handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// Converts seconds left into seconds elapsed from 19. over_time 15 gives 4, shown as
			// "00:04". Values of 10 and up get no leading zero, so 19 - 7 = 12 shows "00:12".
			int val = Math.abs(over_time - 19);
			if (val < 10)
			{
				time.setText("00:0" + val);
			}
			else
			{
				time.setText("00:" + val);
			}
		};
	};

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

	private Handler mHandler = new Handler();

	private Runnable characterAdder = new Runnable()
	{
		@Override
		public void run()
		{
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
	private int mIndex;
	private CharSequence mText;

	private long mDelay = 20;

	/**
	 * Replaces the current player, which is stopped and released first. MediaPlayer.create can
	 * return null, in which case nothing plays.
	 */
	public void playSound(int sound_id, boolean is_loop)
	{
		System.out.println("mp ");
		try
		{
			if (this.mp != null)
			{
				this.mp.stop();
				this.mp.release();
				this.mp = null;
			}
		}
		catch (Exception e)
		{}

		this.mp = MediaPlayer.create(this, sound_id);
		if (this.mp != null)
		{
			// The listener releases the failing player. Returning true marks the error as handled,
			// so the completion listener is not called for it.
			this.mp.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					mp.release();
					return true;
				}
			});
			this.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{}
			});

			if (this.mp != null)
			{
				this.mp.setVolume(0.7f, 0.7f);
				if (is_loop)
				{
					mp.setLooping(true);
				}
				else
				{
					mp.setLooping(false);
				}
				this.mp.start();
			}
		}
	}
}
