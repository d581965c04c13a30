/*
 * Runs a simulated incoming call: a looping ring starts on open, and three taps on the receive
 * button answer, hang up, and then leave for the map screen. Answering starts a 17-second
 * SplashTimer. Its ticks store the seconds left in over_time and post to timer_handler, which
 * shows the elapsed time. When the timer runs out, it does the same hang-up work as the second
 * tap. The MediaPlayer in mp is shared by playSound, the lifecycle methods and both buttons, and
 * each of them stops and releases it before replacing or dropping it.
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
import android.widget.TextView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.Util;

public class Mission02Activity extends Activity 
{
	ImageView receive,close_btn;
	TextView txt,txt_change,time;
	/**
	 * next_go marks the call as answered and before_go marks it as ended; together they choose
	 * which of the three receive-button branches runs.
	 */
	boolean next_go=false;
	boolean before_go=false;
	MediaPlayer mp;
	SplashTimer splash_Timer;
	/**
	 * Whole seconds left on the current timer, truncated by integer division in onTick; onResume
	 * uses it to restart the timer for the time remaining.
	 */
	int over_time;

	public Mission02Activity() 
	{
		
	}

	/**
	 * Posted from SplashTimer.onFinish, so the receive image changes through this handler once the
	 * call ends by itself.
	 */
	Handler button_handler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			receive.setImageResource(R.drawable.big_go_hover);
		};
	};

	Handler timer_handler = new Handler() 
	{
			public void handleMessage(Message msg) 
			{
				// Turns seconds left into seconds elapsed against the 17-second call; for example,
				// over_time 12 gives 5 and shows 00:05, and values below 10 get a leading zero.
				int time_h= Math.abs(over_time-17);
				if(time_h<10)
					time.setText("00:0"+time_h);
				else
					time.setText("00:"+time_h);
			};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
	
		playSound(R.raw.phonecall , true);

		if(Constants.go_sound==null)
			Constants.Create_Sounds(this);
		bindView();
	}

	/**
	 * Does not call super, so back never closes this screen; it only stops the timer and sound,
	 * and nulling splash_Timer here keeps onResume from restarting it.
	 */
	@Override
	public void onBackPressed() 
	{
		if(splash_Timer!=null)
		{
			splash_Timer.cancel();
			splash_Timer=null;
		}
		try 
		{
			if (mp!=null) 
			{
				mp.stop();
				mp.release();
				mp = null;
			}
		} 
		catch (Exception e) 
		{
		}
		
	}

	/**
	 * Sound is stopped on pause and not restarted by `onResume`; the call timer is stopped and
	 * `onResume` starts it again with the seconds left.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		if(splash_Timer!=null)
			splash_Timer.cancel();
		try 
		{
			if (mp!=null) 
			{
				mp.stop();
				mp.release();
				mp = null;
			}
		} 
		catch (Exception e) 
		{
		}
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// A non-null timer means onPause only cancelled it mid-call, so a new one runs for the
		// over_time seconds left; the display stays right because elapsed time is measured against
		// 17.
		if(splash_Timer!=null)
		{
			splash_Timer = new SplashTimer(over_time*1000, 500);
			splash_Timer.start();
		}
		if(txt_change!=null)
			txt_change.setShadowLayer(20, 0, 0,Color.parseColor("#54d763"));
		if(txt!=null)
			txt.setShadowLayer(20, 0, 0,Color.parseColor("#54d763"));
		
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
	}

	public void bindView()
	{
		setContentView(R.layout.mission_02_activity);
		
		txt = (TextView)findViewById(R.id.txt);
		txt.setTypeface(Constants.AUTOMATEBold);
		txt.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#f2d206"));//f2d206
		
		txt_change = (TextView)findViewById(R.id.text_change);
		txt_change.setTypeface(Constants.AUTOMATEBold);
		txt_change.setText("INKOMENDE OPROEP…");
		txt_change.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
		
		time=(TextView) findViewById(R.id.time);
		time.setTypeface(Constants.AUTOMATEBold);
		
		receive=(ImageView)findViewById(R.id.receive);
		close_btn=(ImageView)findViewById(R.id.close_btn);
		
		receive.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Constants.go_sound.play(Constants.go_id, 1f, 1f, 1, 0, 1f);
				
				// First tap answers: the mission audio replaces the ring and the 17-second timer
				// starts.
				if(!next_go)
				{
					next_go=true;
					playSound(R.raw.audio_mission01_2  , false);
					txt_change.setText("VERBONDEN...");
					txt_change.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
					splash_Timer = new SplashTimer(17000, 500);
					splash_Timer.start();
					receive.setImageResource(R.drawable.opgamen_hover);
				}
				else if(next_go && !before_go)
				{
					// Second tap hangs up early; the timer is cancelled and nulled so onResume
					// cannot restart it, and the ending sound loops.
					if(splash_Timer!=null)
					{
						splash_Timer.cancel();
						splash_Timer=null;
					}
					playSound(R.raw.time_finish , true);
					txt_change.setText("VERBINDING VERBROKEN...");
					txt_change.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
					before_go=true;
					receive.setImageResource(R.drawable.big_go_hover);
				}	

				else
				{
					// Third tap, also reached after the timer ends by itself because onFinish sets
					// before_go; the player is released because this activity finishes below.
					if (mp!=null)
					{
						try 
						{
							if (mp.isPlaying()) 
							{
								mp.stop();
							}
							mp.release();
							mp = null;
						}
						catch (Exception e) 
						{
						}
					}	
					Constants.go_sound.play(Constants.go_id, 1f, 1f, 1, 0, 1f);
					// Marks the mission complete and sets level 1, which is read back and sent as
					// the level extra; FLAG_ACTIVITY_CLEAR_TOP returns to an existing map instance
					// in the task and closes screens above it.
					Util.setMission01CompleteStatus(Mission02Activity.this, true);
					Intent intent = new Intent(Mission02Activity.this,MapHomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Util.setLevel(Mission02Activity.this, 1);
					intent.putExtra("level", Util.getLevel(Mission02Activity.this));
					startActivity(intent);
					finish();
				}
			}
		});
		
		close_btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(splash_Timer!=null)
				{
					splash_Timer.cancel();
					splash_Timer=null;
				}
				
				if (mp!=null)
				{
					try 
					{
						if (mp.isPlaying()) 
						{
							mp.stop();
						}
						mp.release();
						mp = null;
					}
					catch (Exception e) 
					{
					}

				}
				Constants.back_sound.play(Constants.back_id, 1f, 1f, 1, 0, 1f);
				finish();
			}
		});
	}
	
	
	public class SplashTimer extends CountDownTimer
	{
		public SplashTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Runs when the 17 seconds pass without a hang-up; it sets before_go so the next receive
		 * tap takes the exit branch, and it nulls the field so onResume starts no new timer.
		 */
		@Override
		public void onFinish()
		{
			splash_Timer.cancel();
			splash_Timer=null;
			before_go=true;
			playSound(R.raw.time_finish , true);
			Message msg = Message.obtain();
			button_handler.sendMessageDelayed(msg, 1);
		}

		@Override
		public void onTick(long millisUntilFinished) 
		{
			System.out.println("Sec :" + millisUntilFinished/1000);
			// For example, 12400 ms left gives 12, which the handler shows as 00:05.
			over_time=(int) (millisUntilFinished/1000);
			Message msg = Message.obtain();
			timer_handler.sendMessageDelayed(msg, 1);
		}
	}

	/**
	 * Replaces the current player with `res_id`; `loop` chooses looping. The previous player is
	 * stopped and released first.
	 */
	public void playSound(int res_id, boolean loop)
	{
		System.out.println("mp ");
		try 
		{
			if (mp!=null) 
			{
				mp.stop();
				mp.release();
				mp = null;
				
			}
		} 
		catch (Exception e) 
		{
		}

		// create returns null if the resource cannot be prepared; then nothing plays and mp stays
		// null, which every other use of mp checks.
		mp = MediaPlayer.create(this, res_id);
		if(mp!=null)
		{
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) 
				{
					// Returning true marks the error as handled, so the completion listener is not
					// called for it.
					mp.release();
					return true;
				}
			});

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
				}
			});
			if(mp!=null)
			{
				mp.setVolume(0.7f, 0.7f);
				if(loop)
					mp.setLooping(true);
				else
					mp.setLooping(false);
				mp.start();
			}
		}
	}
}
