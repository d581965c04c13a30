/*
 * Plays a full-screen animation of 16 asset frames in a custom view, then overlays a text image
 * and shows a go button that closes the screen. onCreate reads the screen size before bindView,
 * because every frame is scaled to that size. ArrowView redraws itself continuously and posts to
 * two handlers, which start countdown timers. One timer restarts the loop from frame 6 after a
 * 5-second hold. The other shows the button and sets mission flags after 2 seconds. The view,
 * handlers and timers all share the activity's index and flag fields.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.Util;

import java.io.BufferedInputStream;
import java.io.IOException;

public class Mission051Activity extends Activity {
	FrameLayout arrow_view;
	/**
	 * Sixteen frames, each stretched to the screen size; onDraw picks one by img_count.
	 */
	Bitmap[] arrows;
	Bitmap[] text;
	Bitmap temp = null;

	BufferedInputStream buf1;

	SplashTimer splash_Timer;
	DelayTimer delay_Timer;

	int over_time, delay_time;
	int _screenHeight, _scrrenWidth;
	/**
	 * Index of the final frame, set to 15 while frames load; reaching it shows the text and
	 * triggers both timers.
	 */
	int last_frame;
	int count = 0, img_count = 0;
	/**
	 * anim_repeat and button_delay keep a timer from being started again while one is pending;
	 * text_show stays true once set.
	 */
	boolean text_show = false, anim_repeat = false, button_delay = false;;

	ImageView go_btn;
	int text_counter = 0;

	/**
	 * Runs on the main thread after onDraw posts to it, so the timers are created outside the
	 * drawing code.
	 */
	Handler Alert_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			splash_Timer = new SplashTimer(5000, 1000);
			splash_Timer.start();

		};
	};

	Handler delay_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			delay_Timer = new DelayTimer(2000, 1000);
			delay_Timer.start();

		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
		if (Constants.go_sound == null) {
			Constants.Create_Sounds(this);
		}
		final WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		_scrrenWidth = d.getWidth();
		_screenHeight = d.getHeight();
		bindView();
	}

	public class ArrowView extends View {
		public ArrowView(Context context) {
			super(context);
			// Plays once, when bindView creates the view.
			Constants.level_up_sound.play(Constants.level_up_id, 1, 1, 1, 0, 1);
		}

		@Override
		protected void onDraw(Canvas c) {
			// Frames are scaled to the screen, so both centering offsets work out to 0.
			c.drawBitmap(arrows[img_count], (_scrrenWidth - arrows[img_count]
					.getWidth()) / 2,
					(_screenHeight - arrows[img_count].getHeight()) / 2, null);

			if (text_show) {
				c.drawBitmap(text[0], (_scrrenWidth - arrows[img_count]
						.getWidth()) / 2, (_screenHeight - arrows[img_count]
						.getHeight()) / 2, null);
			}

			// The frame advances on every fourth draw, counted from draw 0: draw 0 moves to frame
			// 1, draw 4 to frame 2, and draw 56 reaches frame 15.
			if (count % 4 == 0) {
				img_count++;

				if (!text_show) {
					if (img_count == last_frame) {
						text_show = true;
					}
				}

				if (img_count >= last_frame) {
					if (!anim_repeat) {
						anim_repeat = true;
						Message msg = Message.obtain();
						Alert_handler.sendMessageDelayed(msg, 1);
					}

					// The clamp keeps the index at last_frame (15), the last slot of the 16-entry
					// arrows array.
					img_count = last_frame;
					// DelayTimer.onFinish clears button_delay, so while the last frame is held,
					// another 2-second delay starts at the next fourth draw.
					if (!button_delay) {
						button_delay = true;
						Message msg = Message.obtain();
						delay_handler.sendMessageDelayed(msg, 1);
					}
				}
			}
			count++;
			// Requesting another draw from inside onDraw keeps the animation running without a
			// separate timer.
			invalidate();
		}
	}

	public void bindView() {
		setContentView(R.layout.mission_051_activity);
		arrows = new Bitmap[16];
		text = new Bitmap[1];

		for (int i = 0; i < arrows.length; i++) {
			try {
				buf1 = new BufferedInputStream(getAssets().open(
						"animation_480/yellow_design" + (i + 1) + ".png"));
				last_frame = 15;

				BitmapFactory.Options option = new BitmapFactory.Options();
				// inSampleSize 2 decodes each image at half width and half height before it is
				// scaled back up to the screen.
				option.inSampleSize = 2;
				temp = BitmapFactory.decodeStream(buf1, null, option);
				buf1.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			arrows[i] = Bitmap.createScaledBitmap(temp, _scrrenWidth,
					_screenHeight, true);
			temp = null;
			buf1 = null;
		}

		for (int i = 0; i < text.length; i++) {
			try {
				if (i == 0) {
					buf1 = new BufferedInputStream(getAssets().open(
							"animation_480/text_design3.png"));
				}
				temp = BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			text[i] = Bitmap.createScaledBitmap(temp, _scrrenWidth,
					_screenHeight, true);
			temp = null;
			buf1 = null;
		}

		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				finish();
			}
		});

		arrow_view = (FrameLayout) findViewById(R.id.arrow);
		Mission051Activity.ArrowView view = new Mission051Activity.ArrowView(
				this);
		arrow_view.addView(view);
	}

	public class DelayTimer extends CountDownTimer {

		public DelayTimer(long startTime, long Interval) {
			super(startTime, Interval);
		}

		@Override
		public void onFinish() {
			delay_Timer.cancel();
			delay_Timer = null;
			button_delay = false;
			go_btn.setVisibility(View.VISIBLE);
			Util.setMission05Animation(Mission051Activity.this, true);
			// Level 8 also sets the mission 09 animation flag.
			if (Util.getLevel(Mission051Activity.this) == 8) {
				Util.setMission09Animation(Mission051Activity.this, true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			System.out.println("Sec :" + millisUntilFinished / 1000);
			// Remaining time is kept as truncated whole seconds; 1999 ms gives 1.
			delay_time = (int) (millisUntilFinished / 1000);
		}
	}

	public class SplashTimer extends CountDownTimer {

		public SplashTimer(long startTime, long Interval) {
			super(startTime, Interval);
		}

		@Override
		public void onFinish() {
			splash_Timer.cancel();
			splash_Timer = null;
			anim_repeat = false;

			// Restarting at frame 6 makes each repeat replay frames 6 to 15 and then hold again
			// for 5 seconds.
			img_count = 6;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			System.out.println("Sec :" + millisUntilFinished / 1000);
			over_time = (int) (millisUntilFinished / 1000);
		}
	}
}
