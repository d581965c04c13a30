/*
 * Start screen drawn as a single custom view: a full-screen background, and a button image that
 * blinks. A touch on the button area opens ImageTargets. Back asks for confirmation, and Yes kills
 * the app process.
 */
package com.app.nmm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.qualcomm.QCARSamples.ImageTargets.ImageTargets;

import java.io.BufferedInputStream;
import java.io.IOException;

public class MainActivity extends Activity {

	int _scrrenWidth;
	int _screenHeight;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		_scrrenWidth = display.getWidth();
		// Must be set before setContentView builds Draw_Menu, which scales both images from these
		// fields.
		_screenHeight = display.getHeight();
		setContentView(new Draw_Menu(this));
	}

	public void Exit_App() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setIcon(R.drawable.ic_launcher);
		alertbox.setTitle("Exit Application");
		alertbox.setMessage("Are you sure you want to exit?");
		alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Yes ends the whole process, not just this activity.
				int p = android.os.Process.myPid();
				android.os.Process.killProcess(p);
				finish();
			}
		});

		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}

		});
		alertbox.show();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public class Draw_Menu extends View implements View.OnTouchListener {
		Bitmap main, btn;
		float x, y;
		public Draw_Menu(Context context) {
			super(context);
			setOnTouchListener(this);
			Bitmap temp = null;
			BufferedInputStream buf1;

			try {
				buf1 = new BufferedInputStream(context.getAssets().open(
						"main.jpg"));
				temp = BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			main = Bitmap.createScaledBitmap(temp, _scrrenWidth, _screenHeight,
					true);
			temp = null;
			try {
				buf1 = new BufferedInputStream(context.getAssets().open(
						"btn.png"));
				temp = BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The button is 30% of the screen width by 10.25% of its height, placed 4.2% across
			// and 1.9% down. On a 1080 x 1920 screen that gives 324 x 196 at (45.36, 36.48).
			btn = Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*0.3), (int)(_screenHeight*0.1025), true);

			x = _scrrenWidth * 0.042f;
			y = _screenHeight * 0.019f;
	 
		}
		 
		boolean show;
		int count;

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(main, 0, 0, null);
			// Frame counter: the button stays hidden for 25 frames and then shows for 10, because
			// count resets to 0 at each switch.
			count++;
			if (count == 25 && !show) {
				count = 0;
				show = true;
			} else if (show && count == 10) {
				count = 0;
				show = false;
			}
			if (show)
				canvas.drawBitmap(btn, x, y, null);

			invalidate();
		}


		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float px = event.getX(), py = event.getY();
			// The hit test uses the button rectangle whether or not the button is drawn at that
			// moment. Returning false leaves the event unconsumed.
			if ((px > x && px < x + btn.getWidth()) && (py > y && py < y
					+ btn.getHeight())) {
				start_activity();
			}
			return false;
		}

	}

	public void start_activity() {
		Intent i = new Intent(MainActivity.this, ImageTargets.class);
		startActivity(i);

	}

	@Override
	public void onBackPressed() {
		Exit_App();
	}
}
