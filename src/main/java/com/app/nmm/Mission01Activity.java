/*
 * Runs the first mission's incoming-call screen: a ringing call is answered, a ten-second counter
 * runs while the briefing audio plays, then the call ends so a go tap opens Mission01. Progress is
 * kept in ring, receive and go flags read and written through Util, so bindView can rebuild the
 * right stage when the screen is reopened. The receive listener moves between stages using next_go
 * and before_go. SplashTimer drives the counter through timer_handler and ends the call through
 * button_handler. The field mp is only assigned in playSound, so every MediaPlayer sound here goes
 * through it.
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

public class Mission01Activity extends Activity {
	RelativeLayout container,captain_view;
	ImageView receive,go_btn,close_btn;
	TextView header;
	TextView time,txt_change;
	CustomeTextViewFontRegular writer;
	/**
	 * Milliseconds between typed characters; setCharacterDelay changes it.
	 */
	private long mDelay = 20;
	private int mIndex;
	private CharSequence mText;
	private Handler mHandler = new Handler();
	MediaPlayer mp;
	SplashTimer splash_Timer;
    /**
     * Whole seconds left on the countdown, written by onTick; onResume restarts the timer from it
     * after a pause.
     */
    int over_time;
    /**
     * Set once the call has been answered, or restored from the saved receive status; the next
     * receive tap then takes the hang-up branch.
     */
    boolean next_go = false;
    /**
     * Set once the call has ended, by a hang-up tap or by the timer running out; the next receive
     * tap then opens the mission.
     */
    boolean before_go = false;
    /**
     * When set, onResume clears it and, if the go status is saved, switches to the transcript
     * view.
     */
    public static boolean status = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(Mission01Activity.this);
		// The ringtone loops only until the ring status is saved, which the first receive tap or
		// the close button does.
		if(!Util.getMission01RingStatus(Mission01Activity.this)){
			playSound(R.raw.phonecall, true);
		}
		// Shared sounds live in Constants and are created only when none exist yet.
		if (Constants.go_sound == null){
			Constants.Create_Sounds(Mission01Activity.this);
		}
		bindView();
	     }
	 @Override
	    public void onBackPressed() {
		  // super is not called, so Back does not close the screen; it only drops the countdown
		  // and pauses audio. Unlike onPause, the timer reference is cleared, so onResume will not
		  // restart it.
		  if (splash_Timer != null) {
				splash_Timer.cancel();
				splash_Timer = null;
			}
			 try {
				 if (mp != null) {
					 if (mp.isPlaying()) {
					 	mp.pause();
					 	
					 }
				 }
			   }catch (Exception e){}
		 }
		 
		 @Override
		protected void onPause() {
			super.onPause();
			// The countdown waits while the screen is away; onResume runs it on from the seconds left.
			if (splash_Timer != null) {
				splash_Timer.cancel();
			}
			// The player is only paused here; onDestroy releases it.
			try {
			if (mp != null) {
				if (mp.isPlaying()) {
				 	mp.pause();
				}
			}
			}catch (Exception e){}
		}
		 
		 @Override
			protected void onResume() {
				super.onResume();
				// A non-null reference means the countdown was paused rather than ended, so a new
				// timer runs for the whole seconds left: over_time 6 restarts a 6000 ms timer, and
				// any fraction of a second is lost.
				if (splash_Timer != null) {
					splash_Timer = new SplashTimer(over_time * 1000, 500);
					splash_Timer.start();
				}
				if(txt_change!=null){
					txt_change.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
				}
				// status is static and is cleared here, so the switch runs once each time it is
				// set.
				if(status){
					status = false;
					if(Util.getMission01GoStatus(Mission01Activity.this)){
						captain_view.setVisibility(View.GONE);
						container.setVisibility(View.VISIBLE);
						header = (CustomeTextViewFontBold)findViewById(R.id.txt_header);
						header.setText("TRANSCRIPTIE");
						header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));	
						writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
						go_btn = (ImageView)findViewById(R.id.go_btn);
						go_btn.setVisibility(View.VISIBLE);
						// Unlike the go button set up in bindView, this one also finishes the
						// screen after opening the mission.
						go_btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Constants.go_sound.play(Constants.go_id, 1, 1 , 1, 0, 1f);
								Intent n = new Intent(Mission01Activity.this,Mission01.class);
								startActivity(n);
								finish();
							}
						});
						writer.setText("Je radio kraakt als een oude Leopard tank. Stel de radiofrequenties zo af dat ze synchroon lopen.");
					}
				}
			}
		 
		 @Override
		protected void onDestroy() {
			super.onDestroy();
			if (mp != null) {
				mp.release();
			}
		}
		 
	public void bindView() {
		// The layout must be set first, because every findViewById below reads from it.
		setContentView(R.layout.mission_01_activity);
		overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
		captain_view =(RelativeLayout)findViewById(R.id.captain_view);
		container = (RelativeLayout)findViewById(R.id.container);
		txt_change =(TextView)findViewById(R.id.text_change);
		txt_change.setTypeface(Constants.AUTOMATEBold);
		txt_change.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
		time =(TextView)findViewById(R.id.time);
		time.setTypeface(Constants.AUTOMATEBold);
		time.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
		receive = (ImageView)findViewById(R.id.receive);
		close_btn = (ImageView)findViewById(R.id.close_btn);
		// Restores the answered stage: with next_go set and before_go cleared, the next receive
		// tap takes the hang-up branch.
		if(Util.getMission01ReceiveStatus(Mission01Activity.this)){
			next_go = true;
			before_go = false;
			txt_change.setText("INKOMENDE OPROEP…");
			txt_change.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
			receive.setImageResource(R.drawable.opehmen_hover);
		}
		// Restores the finished stage: the captain view is hidden and the transcript is shown,
		// with a go button that opens Mission01 without finishing this screen.
		if(Util.getMission01GoStatus(Mission01Activity.this)){
			captain_view.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			header = (TextView)findViewById(R.id.txt_header);
			header.setTypeface(Constants.AUTOMATEBold);
			header.setText("TRANSCRIPTIE");
			header.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));	
			writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
			go_btn = (ImageView)findViewById(R.id.go_btn);
			go_btn.setVisibility(View.VISIBLE);
			go_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.go_sound.play(Constants.go_id, 1, 1 , 1, 0, 1f);
					Intent n = new Intent(Mission01Activity.this,Mission01.class);
					startActivity(n);
				}
			});
			writer.setText("Je radio kraakt als een oude Leopard tank. Stel de radiofrequenties zo af dat ze synchroon lopen.");
		}
		// first tap answers the call, second hangs up, third continues to the mission
		receive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1 , 1, 0, 1f);
				// Any tap marks the ring as heard, so onCreate will not ring again.
				if(!Util.getMission01RingStatus(Mission01Activity.this)){
					Util.setMission01RingStatus(Mission01Activity.this, true);
				}
				// Answer: the briefing plays once, and a 10000 ms timer ticking every 500 ms
				// starts the counter.
				if(!next_go){
					next_go = true;
					Util.setMission01ReceiveStatus(Mission01Activity.this, true);
					playSound(R.raw.audiomission1_1, false);
					txt_change.setText("VERBONDEN...");
					txt_change.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
					splash_Timer = new SplashTimer(10000, 500);
					splash_Timer.start();
					receive.setImageResource(R.drawable.opgamen_hover);
				}else if(next_go && !before_go) {
					if (splash_Timer != null) {
						splash_Timer.cancel();
						splash_Timer = null;
					}
					txt_change.setText("VERBINDING VERBROKEN...");
					txt_change.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
					playSound(R.raw.time_finish, true);
					before_go = true;
					receive.setImageResource(R.drawable.big_go_hover);
					Util.setMission01GoStatus(Mission01Activity.this, true);
				}else{
					// Reached once before_go is set, by a hang-up or by onFinish; the end tone is
					// stopped only if it is still playing.
					if (mp != null) {
						try {
							if(mp.isPlaying()) {
								mp.stop();
								mp.release();
								mp = null;
							}
						}catch (Exception e){}
					}
					Intent n = new Intent(Mission01Activity.this,Mission01.class);
					startActivity(n);
				}
			}
		});
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player is released only while it is playing; a paused player is left for
				// onDestroy.
				if (splash_Timer != null) {
					splash_Timer.cancel();
					splash_Timer = null;
				}
				try {
				if (mp != null) {
					if (mp.isPlaying()) {
					 	mp.pause();
						mp.release();
						mp = null;
					}
				}
				}catch (Exception e){}
				Constants.back_sound.play(Constants.back_id, 1, 1 , 1, 0, 1f);
				// With the ring marked as heard, reopening the screen starts without the ringtone.
				if(!Util.getMission01RingStatus(Mission01Activity.this)){
					Util.setMission01RingStatus(Mission01Activity.this, true);
				}
				finish();
				// Called after finish so that the slide-down animation replaces the default
				// transition.
				overridePendingTransition(R.anim.slide_panel_down,R.anim.view_down);
			}
		});
	}
	
	/**
	 * Restarts typing from an empty view; pending steps are removed first so that two chains never
	 * run together.
	 */
	public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;
        writer.setText("");
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }
	
	public void setCharacterDelay(long m) {
        mDelay = m;
    }
	
	// reveals one more character per step, then shows the go button
	private Runnable characterAdder = new Runnable() {

        @Override
        public void run() {
        	// Each run shows one more character, starting from none. For a 2-character text the
        	// runs show nothing, one character, then both; the third run leaves mIndex at 3, which
        	// is above 2, so it reveals the go button. A text of length n takes n+1 steps.
        	writer.setText(mText.subSequence(0, mIndex++));
            if(mIndex <= mText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            }else{
            	go_btn.setVisibility(View.VISIBLE);
            }
        }
    };
    
    /**
     * Receives the message that onFinish posts and shows the call-ended state on screen.
     */
    Handler button_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			txt_change.setText("VERBINDING VERBROKEN...");
			txt_change.setShadowLayer(getResources().getInteger(R.integer.shadow_radius), 0, 0, Color.parseColor("#54d763"));
			receive.setImageResource(R.drawable.big_go_hover);
		}
	};
	
	// shows the elapsed seconds of the 10 second call
	Handler timer_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// over_time counts down, so 10 minus it gives the seconds elapsed. For example, 7400
			// ms left gives over_time 7 and sec -3, shown as 00:03; values under 10 get a leading
			// zero.
			int sec = over_time-10;
			if(Math.abs(sec)<10)
				time.setText("00:0"+Math.abs(sec));
			else
				time.setText("00:"+Math.abs(sec));
			
		}
	};
	
	/**
	 * Counts down the call: each tick stores the seconds left and posts to timer_handler, and the
	 * end posts to button_handler.
	 */
	public class SplashTimer extends CountDownTimer {

		public SplashTimer(long startTime, long Interval) {
			super(startTime, Interval);
		}

		@Override
		public void onFinish() {
			// onFinish marks the call as ended the same way a hang-up tap does, so the next
			// receive tap opens the mission.
			splash_Timer.cancel();
			splash_Timer = null;
			before_go = true;
			playSound(R.raw.time_finish, true);
			Message msg = Message.obtain();
			button_handler.sendMessageDelayed(msg, 1);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			System.out.println("Sec :" + millisUntilFinished/1000);
			// Integer division floors, so 9999 ms left counts as 9 seconds.
			over_time = (int) (millisUntilFinished/1000);
			Message msg = Message.obtain();
			timer_handler.sendMessageDelayed(msg, 1);
		}
	}
	
	/**
	 * Replaces mp, released first, with a new player for the given raw resource. If
	 * MediaPlayer.create returns null, nothing plays and no error is raised.
	 */
	public void playSound(final int url, boolean loop) {
        System.out.println("mp ");
        try {
        if (mp != null) {
        		if (mp.isPlaying()) {
        			mp.stop();
        		}
				mp.release();
				mp = null;
        	}
        }catch (Exception e){}
		mp = MediaPlayer.create(this, url);
        if (mp != null) {
			// Returning true marks the error as handled, so the completion listener is not called
			// for it.
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() 
			{
			   public boolean onError(MediaPlayer mediaplayer, int i, int j)
			   {
				   mediaplayer.release();
				   return true;
				}
			});
			
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				 
			    @Override
			    public void onCompletion(MediaPlayer player) {
			        
			    }
			});
			
			if (mp != null) {
				mp.setVolume(0.7f, 0.7f);
				// Callers pass true for the ringtone and the end tone, and false for the one-off
				// briefing.
				if (loop) {
					mp.setLooping(true);
				} else {
					mp.setLooping(false);
				}
				mp.start();
			}
        }
	}
}
