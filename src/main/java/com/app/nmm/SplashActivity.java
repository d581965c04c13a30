/*
 * Shows the splash layout for three seconds, records the screen size in Constants and loads two
 * typefaces into Constants. When the time is up, SplashTimer chooses the next screen from flags
 * read through Util and closes this activity.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.Util;

public class SplashActivity extends Activity {
	ImageView splash;
	SplashTimer splash_Timer;
	int over_time;
	Context con;

	Typeface sub_cat_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		splash = (ImageView) findViewById(R.id.splash);

		con = this;

		// The timer runs 3000 ms in total and ticks every 1000 ms.
		splash_Timer = new SplashTimer(3000, 1000);
		splash_Timer.start();

		// Runs after con is assigned, because creat_Fonts reads assets through con.
		creat_Fonts();

		/** Get screen width and height * */
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Constants.SCRENNWIDTH = display.getWidth();
		Constants.SCRENNHEIGHT = display.getHeight();

	}

	@Override
	public void onBackPressed() {
	}

	public class SplashTimer extends CountDownTimer {
		public SplashTimer(long startTime, long Interval) {
			super(startTime, Interval);
		}

		@Override
		public void onFinish() {
			/** Take CountDownTimer into GC **/
			splash_Timer.cancel();
			splash_Timer = null;

			// When Util.getVideoPlay is false, Vedioplay starts with action "start". Otherwise, if
			// Util.getMap is true, either MapHomeActivity or, once Util.getMission09CompleteStatus
			// is true, MapShowMisstion10Activity starts with the stored level. In the remaining
			// case MainMenuActivity starts.
			if (Util.getVideoPlay(con)) {
				if (Util.getMap(SplashActivity.this)) {

					if (!Util.getMission09CompleteStatus(SplashActivity.this)) {
						Intent i = new Intent(SplashActivity.this,
								MapHomeActivity.class);
						i.putExtra("level", Util.getLevel(SplashActivity.this));
						startActivity(i);
					} else {
						Intent i = new Intent(SplashActivity.this,
								MapShowMisstion10Activity.class);
						i.putExtra("level", Util.getLevel(SplashActivity.this));
						startActivity(i);
					}

				} else {
					Intent i = new Intent(SplashActivity.this,
							MainMenuActivity.class);
					startActivity(i);

				}
			} else {
				Intent i = new Intent(SplashActivity.this, Vedioplay.class);
				i.putExtra("action", "start");
				startActivity(i);

			}
			// Finishing on every branch removes the splash from the back stack.
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			System.out.println("Sec :" + (millisUntilFinished / 1000));
			// Integer division keeps whole seconds, so 2400 ms left stores 2.
			over_time = (int) (millisUntilFinished / 1000);
		}
	}

	/* Load the app fonts into Constants */
	public void creat_Fonts() {
		sub_cat_type = Typeface.createFromAsset(con.getAssets(),
				"fonts/AUTOMATEBold.otf");
		Constants.AUTOMATEBold = sub_cat_type;
		Constants.AUTOMATERegular = Typeface.createFromAsset(con.getAssets(),
				"fonts/AUTOMATERegular.otf");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
}
