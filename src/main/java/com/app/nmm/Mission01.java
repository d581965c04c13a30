/*
 * A wave-matching screen: MyChart draws a white reference sine and a yellow player sine, shifts
 * both a few pixels left and calls invalidate so it redraws every frame. The player wave's period
 * and height come from the fields point and pointy. When they come within tolerance of the
 * reference, the sync button lights up and sync_flag is set. A tap on sync then sets sync_btn_clk,
 * which hides the reference wave, and 30 frames later the chart stops the audio and opens
 * Mission02Activity. mp holds a looping background sound and mp_other a one-shot sound. The same
 * stop-and-release block runs on pause, skip, back and the chart's exit.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.nmm.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class Mission01 extends Activity {

	/**
	 * Swapped in onCreate after the side views are sized, so that from then on screen_width holds
	 * the longer side, which the chart uses to pick amplitudes and scroll limits.
	 */
	int screen_width, screen_heigth;
	ImageView drawingImageView;

	LinearLayout linearLayout_freq, linearLayout_amp;

	FrameLayout frmlayout;
	ImageView back_btn, sync_btn;
	Button yincrease, ydecrease;
	boolean sync_flag = false;

	boolean sync_btn_clk = false;
	/**
	 * Counts frames drawn after the sync tap; the chart leaves the screen when it reaches 30.
	 */
	int count = 0;

	/**
	 * The player wave is sin(x / point * PI) scaled by pointy, so point is its half-period in
	 * pixels and pointy its height factor. The reference uses 120 and 1, so the starting values
	 * 100 and 0.60 begin out of sync.
	 */
	float point = 100, pointy = 0.60f;
	int wave_step = 6;

	MediaPlayer mp, mp_other;
	boolean down, up;
	float px, py;
	float mx, my;
	/**
	 * Picks the offset for the reference wave: x1 (moves 6 px per frame) when false, x1_ (moves 5
	 * px, in step with the player wave) when true.
	 */
	boolean speed = false;
	ArrayList<Bitmap> screens;
	ArrayList<String> urls;
	ImageView photo;
	Button skip_btn;

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onPause() {
		super.onPause();

		// A player is stopped, released and nulled only while it is playing. Exceptions from a
		// player in a bad state are swallowed.
		if (mp != null) {
			try {
				if (mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = null;
				}
			} catch (Exception e) {

			}
		}

		if (mp_other != null) {
			try {
				if (mp_other.isPlaying()) {
					mp_other.stop();
					mp_other.release();
					mp_other = null;
				}
			} catch (Exception e) {

			}
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Constants.creat_Fonts(this);
		setContentView(R.layout.mission01);

		if (Constants.go_sound == null) {
			Constants.Create_Sounds(Mission01.this);
		}

		frmlayout = (FrameLayout) findViewById(R.id.frmlayout);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		sync_btn = (ImageView) findViewById(R.id.sync_btn);
		sync_btn.setBackgroundResource(R.drawable.sync_btn);
		skip_btn = (Button) findViewById(R.id.skip_btn);
		skip_btn.setVisibility(View.GONE);
		skip_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mp != null) {
					try {
						if (mp.isPlaying()) {
							mp.stop();
							mp.release();
							mp = null;
						}
					} catch (Exception e) {

					}
				}

				if (mp_other != null) {
					try {
						if (mp_other.isPlaying()) {
							mp_other.stop();
							mp_other.release();
							mp_other = null;
						}
					} catch (Exception e) {

					}
				}
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				Intent intent = new Intent(Mission01.this,
						Mission02Activity.class);

				startActivity(intent);
				finish();
			}
		});

		GetureScrollViewAnimation linearView1 = new GetureScrollViewAnimation(
				this, 0, Mission01.this);
		linearView1.SetLimit(2000);

		GetureScrollViewAnimation linearView2 = new GetureScrollViewAnimation(
				this, 1, Mission01.this);
		linearView2.SetLimit(2000);
		linearLayout_freq = (LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout_amp = (LinearLayout) findViewById(R.id.linearLayout2);

		Display display = getWindowManager().getDefaultDisplay();
		
		photo=(ImageView) findViewById(R.id.profile_pic);
		photo.setImageBitmap(getImageBitmap(this,"Picture.jpg"));
		screen_width = display.getWidth();
		screen_heigth = display.getHeight();

		// Computed from the raw display size before the swap below. On a 1280x800 display this
		// gives 105 px by 431 px.
		linearView2.setSize((int) (screen_width * 0.0828),
				(int) (screen_heigth * 0.5388));
		linearView1.setSize((int) (screen_width * 0.0828),
				(int) (screen_heigth * 0.5388));

		// The view built with index 0 goes into the amplitude layout, and the one with index 1
		// into the frequency layout.
		linearLayout_amp.addView(linearView1);
		linearLayout_freq.addView(linearView2);

		// For example, a portrait 800x1280 reading becomes width 1280 and height 800.
		if (screen_heigth > screen_width) {
			int temp = screen_width;
			screen_width = screen_heigth;
			screen_heigth = temp;
		}

		// Starts the looping background track in mp.
		playSound(R.raw.syncsound);

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mp != null) {
					try {
						if (mp.isPlaying()) {
							mp.stop();
							mp.release();
							mp = null;
						}
					} catch (Exception e) {

					}
				}

				if (mp_other != null) {
					try {
						if (mp_other.isPlaying()) {
							mp_other.stop();
							mp_other.release();
							mp_other = null;
						}
					} catch (Exception e) {

					}
				}

				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);

				Mission01Activity.status = true;
				finish();
			}
		});

		sync_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The tap counts only while the waves match and only once, because sync_btn_clk is
				// never reset here.
				if (sync_flag == true && sync_btn_clk == false) {
					sync_btn_clk = true;
				}

			}
		});

		MyChart graph = new MyChart(this);
		frmlayout.addView(graph);
	}

	public Bitmap getImageBitmap(Context context, String name) 
	{
	    Bitmap bitmap = null;
	    try 
	    {
	        FileInputStream fis = context.openFileInput(name);
	        bitmap = BitmapFactory.decodeStream(fis);
	        fis.close();
	    } 
	    catch (Exception e) 
	    {
	        bitmap = null;
	    }

	    return bitmap;
	}
	
	Bitmap ReadImage(String photoPath) {


		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = 2;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		return BitmapFactory.decodeFile(photoPath, options);
	}
	
	
	/**
	 * Returns an empty list when the directory does not exist, because listFiles then returns
	 * null.
	 */
	ArrayList<String> GetFileList() {

		ArrayList<String> Mylist = new ArrayList<String>();
		String file_path;

		String root_sd = Environment.getExternalStorageDirectory().toString();
		File f = new File(root_sd + "/NMM");
		File[] files = f.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {

				file_path = root_sd + "/NMM/" + files[i].getName();

				Mylist.add(file_path);

				System.out.println("file path :- " + files[i].getName());

			}
		}

		return Mylist;
	}

	public void Screenshots() {
		urls = GetFileList();

		screens = new ArrayList<Bitmap>();

		for (int i = 0; i < urls.size(); i++) {
			System.out.println("Image Path :" + urls.get(i));
			screens.add(ReadImage(urls.get(i)));
		}

		

		
	}
	
	//Play Sound
	private void playSound(int url) {
		System.out.println("mp ");

		// MediaPlayer.create returns null if the resource cannot be prepared, so the checks that
		// follow guard against null.
		mp = MediaPlayer.create(this, // Context
				url); // Resource audio data id

		try {
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = null;
				}
			}
		} catch (Exception e) {

		}
		if (mp != null) {
			// Releases the player on error and returns true to mark the error as handled.
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.release();
					return true;
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			if (mp != null) {
				mp.setVolume(0.7f, 0.7f);
				mp.setLooping(true);
				mp.start();
			}
		}
	}

	public void playSoundOther(int url) {
		System.out.println("mp ");

		mp_other = MediaPlayer.create(this, // Context
				url); // Resource audio data id

		if (mp_other != null) {

			mp_other.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.release();
					return true;
				}
			});
			mp_other.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
			if (mp_other != null) {
				mp_other.setVolume(0.7f, 0.7f);
				// Plays once, unlike the looping player in playSound.
				mp_other.setLooping(false);
				mp_other.start();
			}
		}
	}

	public class MyChart extends View {
		float X, Y;
		float y1, y2;
		float y_new, y_new2;
		/**
		 * Horizontal offsets in pixels, all decreasing by the scroll steps each frame.
		 */
		int x1 = 0, x1_ = 0, x2 = 0;
		Path path1 = new Path();
		Path path2 = new Path();
		Paint paint;
		Paint paint2;

		public MyChart(Context context) {
			super(context);
			paint = new Paint();
			paint.setColor(Color.WHITE);
			paint2 = new Paint();
			paint2.setColor(Color.WHITE);
		}

		@Override
		protected void onDraw(Canvas c) {
			// Drawing graphic..

			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(2.0f);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeJoin(Paint.Join.MITER);

			paint2.setAntiAlias(true);
			paint2.setDither(true);
			paint2.setColor(Color.YELLOW);
			paint2.setStrokeWidth(2.0f);
			paint2.setStyle(Paint.Style.STROKE);
			paint2.setStrokeJoin(Paint.Join.ROUND);

			if ((screen_width >= 700 && screen_width <= 900)
					|| (screen_width >= 900 && screen_width <= 1280)
					|| (screen_width >= 1280 && screen_width <= 1920)) {

			} else {

			}

			// A match needs point in (118.5, 121.5) and pointy in (0.95, 1.05). The starting 100
			// and 0.60 give differences of 20 and 0.4.
			float difx = Math.abs(120 - point);

			float dify = Math.abs(1 - pointy);

			if ((difx < 1.5) && (dify < 0.05)) {

				System.out.println("Match Found5456467468 ynew");
				paint2.setStrokeWidth(3f);
				sync_btn.setBackgroundResource(R.drawable.sync_active);
				sync_flag = true;

			} else {
				sync_btn.setBackgroundResource(R.drawable.sync_btn);
				sync_flag = false;
			}

			System.out.println("getponts" + y1 + "   " + y_new + "  " + point
					+ " " + pointy + "  " + screen_width);

			float amplitude = 0.0f;

			// The first matching band wins, so a width of exactly 900 gives 90 and exactly 1280
			// gives 135. Widths outside 700–1920 leave both amplitudes at 0, which draws flat
			// lines.
			if (screen_width >= 700 && screen_width <= 900) {
				amplitude = 90.0f;
			} else if (screen_width >= 900 && screen_width <= 1280) {
				amplitude = 135.0f;
			} else if (screen_width >= 1280 && screen_width <= 1920) {
				amplitude = 200.0f;
			}

			float player_amplitude = 0.0f;

			if (screen_width >= 700 && screen_width <= 900) {
				player_amplitude = 90.0f;
			} else if (screen_width >= 900 && screen_width <= 1280) {
				player_amplitude = 135.0f;
			} else if (screen_width >= 1280 && screen_width <= 1920) {
				player_amplitude = 200.0f;
			}
			// Builds 3600 one-pixel steps around the vertical centre. The reference has a
			// half-period of 120, so it repeats every 240 px.
			for (float i = 0; i <  3600; i += 1) {

				y1 = c.getHeight() / 2 + (float) Math.sin(i / 120.0
						* Math.PI)
						* amplitude;
				y_new = c.getHeight() / 2 + (float) Math.sin(i / point
						* Math.PI)
						* player_amplitude
						* pointy;

				// Both paths are reset at the first point, so they are rebuilt from scratch each
				// frame instead of growing.
				if (i == 0) {
					path1.reset();
					path2.reset();

					if (speed == false) {
						path1.moveTo(x1 + i, y1);
					} else {
						path1.moveTo(x1_ + i, y1);
					}

					path2.moveTo(x2 + i, y_new);

				} else {

					if (speed == false) {
						path1.lineTo(x1 + i, y1);
					} else {
						path1.lineTo(x1_ + i, y1);
					}

					path2.lineTo(x2 + i, y_new);
				}
			}

			// Once sync has been tapped, only the player's wave is drawn.
			if (sync_btn_clk == false) {
				c.drawPath(path1, paint);
			}

			c.drawPath(path2, paint2);

			x1 -= wave_step;

			// The reference wave scrolls left wave_step (6) px per frame. At width 1280 it jumps back
			// to 0 once x1 drops below -2320.
			if (x1 < screen_width - 3600) {
				x1 = 0;
			}

			// Both 5-px offsets are reset together whenever either one passes the limit, which
			// keeps x1_ and x2 equal.
			x2 -= 5;
			x1_ -= 5;

			if (x2 < screen_width - 3600) {

				x2 = 0;
				x1_ = 0;
			}
			if (x1_ < screen_width - 3600) {
				x2 = 0;
				x1_ = 0;
			}

			if (sync_btn_clk) {
				count++;

				// Because invalidate keeps running, this fires on the 30th frame after the tap,
				// which is about half a second at 60 fps.
				if (count == 30) {
					if (mp != null) {

						try {
							if (mp.isPlaying()) {

								mp.stop();
								mp.release();
								mp = null;
							}
						} catch (Exception e) {

						}
					}

					if (mp_other != null) {
						try {
							if (mp_other.isPlaying()) {
								mp_other.stop();
								mp_other.release();
								mp_other = null;
							}
						} catch (Exception e) {

						}
					}
					Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
					Intent intent = new Intent(Mission01.this,
							Mission02Activity.class);
					startActivity(intent);
					finish();
				}

			}

			// Requests another onDraw right away, which turns onDraw into a continuous frame loop.
			invalidate();
		}

	}

}
