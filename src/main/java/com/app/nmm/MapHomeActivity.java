/*
 * Shows a tiled map with ten level markers whose images reflect the player's progress; tapping an
 * unlocked marker opens that level's mission screen, optionally only when the last GPS fix lies
 * inside a lat/lng box. On levels 2 to 7 a five-minute HackTimer leads to a "hack" sequence:
 * timer_handler shows a filtered screenshot and plays a sound, then HackVideoTimer waits five
 * seconds and switches to a TextureView that loops an asset video until the device is shaken.
 * Pause state and the hack flag carry a finished timer over to onResume. Fused location updates
 * start once the Google API client connects and write the static lat/lng.
 */
package com.app.nmm;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.app.nmm.util.Constants;
import com.app.nmm.util.LatAndLng;
import com.app.nmm.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.qozix.tileview.TileView;

import java.io.IOException;
import java.util.ArrayList;

public class MapHomeActivity extends TileViewActivity implements SensorListener,
		TextureView.SurfaceTextureListener, LocationListener, LatAndLng, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	// hack
	HackTimer hack_Timer;
	/**
	 * Counts down the five seconds between the scrambled screenshot and the video.
	 */
	HackVideoTimer video_Timer;
	/**
	 * pause is set only on levels 2 to 7; hack records that HackTimer finished while paused, so
	 * onResume shows the hack screen instead.
	 */
	boolean pause, hack;
	/**
	 * Whole seconds left on SplashTimer, HackTimer and HackVideoTimer, taken from each tick (for
	 * example 299500 ms left gives 299).
	 */
	int over_time, hack_over_time, video_over_time;
	/**
	 * Short sound effects; playSound replaces it on each call.
	 */
	MediaPlayer mp;
	// GPS variables

    protected LocationRequest mLocationRequest;
    protected GoogleApiClient mGoogleApiClient;
    protected Location mCurrentLocation;
    /**
     * Static, so the last fix is shared by every instance and read by the marker click check.
     */
    static double lat, lng;
    private LocationManager locationManager;
    private String provider;

	/**Shake**/
	// Shaking variables

	private float last_x, last_y, last_z;
	/**
	 * Compared against the scaled change in acceleration in onSensorChanged.
	 */
	private static final int SHAKE_THRESHOLD = 800;
	private SensorManager sensorMgr;
	/**
	 * Starts at -1 so the first reading passes the 100 ms gap check.
	 */
	private long lastUpdate = -1;
	boolean hack_screen_show = false;

	// Shows the scrambled hack screen, then starts the video timer
	Handler timer_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {	
			// The filter works on a screenshot of the whole root view, taken while the map is
			// still on screen beneath the hack layer.
			hack_screen.setVisibility(View.VISIBLE);
			Bitmap bitmap = takeScreenshot();
			Bitmap changeBitmap = BitmapFilter.changeStyle(bitmap,
					18, 10, 1);
			playSound(R.raw.scrambled_data);
			hack_screen.removeAllViews();
			hack_screen.addView(new HackScreenView(MapHomeActivity.this,
					changeBitmap));
			// 5000 ms total with 500 ms ticks; onFinish starts the video.
			video_Timer = new HackVideoTimer(5000, 500);
			video_Timer.start();

		}
	};

	// Hack video; shaking the device stops it
	boolean video_screen_show = false;

	/**
	 * Posted by HackVideoTimer.onFinish to swap the hack overlay for the video view.
	 */
	Handler video_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			hack_screen.setVisibility(View.GONE);
			textureView.setVisibility(View.VISIBLE);

		}
	};

	// Media Player for Hack
	private MediaPlayer mMediaPlayer;
	/**
	 * Asset name opened in onSurfaceTextureAvailable.
	 */
	private static final String FILE_NAME = "hack.mp4";

	// Marker
	ImageView[] marker;

	/**
	 * A marker's view id is its level index, so comparing it with current_level decides locked
	 * against open. With GPS on, the click only works inside the box spanned by start and end
	 * lat/lng; the four clauses accept either corner order, so start_lat 10 and end_lat 5 still
	 * admit lat 7. Outside the box the map is hidden and the menu shown instead.
	 */
	private View.OnClickListener markerClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (Constants.gpsStatus) {
				if ((lat >= start_lat && lat <= end_lat) && (lng >= start_lng && lng <= end_lng)
						|| (lat >= start_lat && lat <= end_lat) && (lng <= start_lng && lng >= end_lng)
						|| (lat <= start_lat && lat >= end_lat) && (lng >= start_lng && lng <= end_lng)
						|| (lat <= start_lat && lat >= end_lat) && (lng <= start_lng && lng >= end_lng)) {
					
					int id = v.getId();
					if (id > current_level) {
						playSound(R.raw.marker_locked);
						LockPopUp();
					} else {
						playSound(R.raw.marker_open);
						startLevel(id);
						// A started level cancels the pending hack countdown, and the null lets
						// onResume build a new one.
						if (hack_Timer != null) {
							hack_Timer.cancel();
							hack_Timer = null;
						}
					}
				}
				else{
					// Outside the allowed area the map is swapped for the background and menu
					// views.
					tileView.setVisibility(View.GONE);
					main_view.setBackgroundResource(R.drawable.background);
					menu_view.setVisibility(View.VISIBLE);
					container.setVisibility(View.VISIBLE);
				}
			} else {
				// Without a GPS fix no area check is made.
				int id = v.getId();
				if (id > current_level) {
					playSound(R.raw.marker_locked);
					LockPopUp();				
				}
				else {
					playSound(R.raw.marker_open);
					startLevel(id);
					if (hack_Timer != null) {
						hack_Timer.cancel();
						hack_Timer = null;
					}
				}
				
			}
		}
	};

	// Level Markers
	int[] level = { R.drawable.map01_normal, R.drawable.map02_normal,
			R.drawable.map03_normal, R.drawable.map04_normal,
			R.drawable.map05_normal, R.drawable.map06_normal,
			R.drawable.map07_normal, R.drawable.map08_normal,
			R.drawable.map09_normal, R.drawable.map10_normal };

	// Level Lock Markers
	int[] level_lock = { R.drawable.map01_lock, R.drawable.map02_lock,
			R.drawable.map03_lock, R.drawable.map04_lock,
			R.drawable.map05_lock, R.drawable.map06_lock,
			R.drawable.map07_lock, R.drawable.map08_lock,
			R.drawable.map09_lock, R.drawable.map10_lock };

	// Level Unlock Markers
	int[] level_unlock = { R.drawable.map01_complete, R.drawable.map02_complete,
			R.drawable.map03_complete, R.drawable.map04_complete,
			R.drawable.map05_complete, R.drawable.map06_complete,
			R.drawable.map07_complete, R.drawable.map08_complete,
			R.drawable.map09_complete, R.drawable.map10_complete };

	// Level positions
	private ArrayList<double[]> points = new ArrayList<double[]>();

	// Opens the mission 5 splash after a short delay

	SplashTimer splash_Timer;
	/**
	 * Ask for a fix every 10 s, accepting updates as often as every 5 s, at high accuracy.
	 */
	protected void createLocationRequest() {
	    mLocationRequest = new LocationRequest();
	    mLocationRequest.setInterval(10000);
	    mLocationRequest.setFastestInterval(5000);
	    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Connects the location client; startLocationUpdates, run from onConnected, uses the
	 * mLocationRequest built here.
	 */
	protected synchronized void buildGoogleApiClient() {
	    mGoogleApiClient = new GoogleApiClient.Builder(this)
	            .addConnectionCallbacks(this)
	            .addOnConnectionFailedListener(this)
	            .addApi(LocationServices.API)
	            .build();
	    
	    mGoogleApiClient.connect();
	    createLocationRequest();
	}
	
	
	protected void startLocationUpdates() {
	    LocationServices.FusedLocationApi.requestLocationUpdates(
	            mGoogleApiClient, mLocationRequest, this);
	}
	
	public MapHomeActivity() {
		// x and y in the 7108 by 8187 map space set in onCreate.
		points.add(new double[] { 4720, 6212 });
		points.add(new double[] { 5059, 6434 });
		points.add(new double[] { 5209, 7044 });
		points.add(new double[] { 4778, 6689 });
		points.add(new double[] { 4899, 6995 });
		points.add(new double[] { 4620, 6781 });
		points.add(new double[] { 4065, 6361 });
		points.add(new double[] { 4545, 5992 });
		points.add(new double[] { 4862, 5868 });
		points.add(new double[] { 3327, 3369 });
	}

	/**
	 * Highest unlocked level index from the launching intent's "level" extra; it also indexes
	 * points, so it must be 0 to 9.
	 */
	int current_level;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(MapHomeActivity.this);
		Bundle bundle = getIntent().getExtras();
		current_level = bundle.getInt("level");
		marker = new ImageView[10];
		TileView tileView = getTileView();
		// Three detail levels (full, half, quarter) let the TileView load smaller tiles when
		// zoomed out.
		tileView.setSize(7108, 8187);
		tileView.addDetailLevel(1.000f, "tiles/map/1000/%col%_%row%.jpg", null,
				256, 256);
		tileView.addDetailLevel(0.500f, "tiles/map/500/%col%_%row%.jpg", null,
				256, 256);
		tileView.addDetailLevel(0.250f, "tiles/map/250/%col%_%row%.jpg", null,
				256, 256);
		tileView.setScaleLimits(0f, 2);
		// Negative half offsets centre each marker image on its coordinate.
		tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
		time.setVisibility(View.INVISIBLE);
		for (int i = points.size() - 1; i >= 0; i--) {

			// Shadows the points field; this.points is the list.
			double[] points = this.points.get(i);
			marker[i] = new ImageView(this);
			marker[i].setTag(points);
			marker[i].setId(i);
			// With current_level 3, markers 0 to 2 show complete, 3 shows normal, 4 to 8 show
			// locked.
			if (current_level == i) {
				marker[i].setImageResource(level[i]);
			} else if (current_level > i) {
				marker[i].setImageResource(level_unlock[i]);
			} else {
				marker[i].setImageResource(level_lock[i]);
			}
			// The last marker is added only when it is exactly the current level; otherwise it is
			// never placed.
			if (i == 9) {
				if (current_level == 9) {
					marker[i].setOnClickListener(this.markerClickListener);
					tileView.addMarker(marker[i], points[0], points[1]);
				}
			} else {
				marker[i].setOnClickListener(this.markerClickListener);
				tileView.addMarker(marker[i], points[0], points[1]);
			}

		}

		// Level 0 frames a fixed spot at half scale; later levels centre on their marker at scale
		// 1.5.
		if (current_level == 0) {
			this.frameTo(4600, 6350);
			tileView.setScale(0.5);
		} else {
			double point[] = this.points.get(current_level);
			autofocuse(point[0], point[1]);
		}

		// On level 4, if the mission 5 animation has not been seen, the splash opens it after 3 s.
		if (current_level == 4 && !Util.getMission05Animation((this))) {
			splash_Timer = new SplashTimer(3000, 500);
			splash_Timer.start();
		}

		// Shake
		sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		boolean accelSupported = sensorMgr.registerListener(this,
				SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);

		// Registration returns false when there is no accelerometer, so the listener is removed
		// again.
		if (!accelSupported) {
			// no accelerometer on this device
			sensorMgr.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
		}

		// GPS enable	
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		provider = locationManager.getBestProvider(criteria, false);
		buildGoogleApiClient();

	}

	@Override
	public void onResume() {
		super.onResume();
		pause = false;
		// The hack countdown runs only on levels 2 to 7, once until Util records the hack screen,
		// and never twice at once.
		if (current_level > 1 && current_level < 8) {
			if (!Util.getHackScreen(MapHomeActivity.this)) {
				if (hack_Timer == null) {
					hack_Timer = new HackTimer(300000, 500);
					hack_Timer.start();
				}
			}
		}
		// Shows the hack screen that HackTimer deferred while the activity was paused.
		if (hack) {
			hack = false;
			Message msg = Message.obtain();
			timer_handler.sendMessageDelayed(msg, 1);
		}
	}

	@Override
	public void onBackPressed() {
		Exit_App();
	}

	/**
	 * Sends the user to the home screen, asks the system to kill the package's background
	 * processes, then finishes this activity.
	 */
	public void KillApplication(String KillPackage) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		am.killBackgroundProcesses(KillPackage);
		finish();
	}

	public void Exit_App() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

		alertbox.setIcon(R.drawable.ic_launcher);
		alertbox.setTitle("Exit App");
		alertbox.setMessage("Are you sure you want to exit?");

		alertbox.setPositiveButton("Yes",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				KillApplication("com.app.nmm");
			}

		});

		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

			}

		});
		alertbox.show();
	}

	/**
	 * Stops the sensor, cancels all three timers and releases the video player; location updates
	 * are removed only while connected, and the client is then disconnected.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		sensorMgr.unregisterListener(this);
		if (hack_Timer != null) {
			hack_Timer.cancel();
		}
		if (video_Timer != null) {
			video_Timer.cancel();
		}
		if (splash_Timer != null) {
			splash_Timer.cancel();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		if (mGoogleApiClient.isConnected()) {
			stopLocationUpdates();
		}
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only these levels run HackTimer, so pause matters only here.
		if (current_level > 1 && current_level < 8) {
			pause = true;
		}
	}

	public void autofocuse(double x, double y) {
		this.getTileView().setScale(1.5);
		this.frameTo(x, y);
	}

	/**
	 * Returns the root view's drawing cache, which covers the whole window and not only the map.
	 */
	public Bitmap takeScreenshot() {
		View rootView = super.getTileView().getRootView();
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}

	void LockPopUp() {
		LockPopUpDialog dialog = new LockPopUpDialog(this, MapHomeActivity.this);
		dialog.show();
	}

	/**
	 * Each level opens its first mission screen until Util reports it complete, then a follow-up
	 * screen. Level 4 has three outcomes, decided by the animation flag and then the completion
	 * flag. Level 9 opens nothing once complete, and an index outside 0 to 9 opens nothing.
	 */
	void startLevel(int i) {
		switch (i) {
		case 0:
			Animate_view();
			if (!Util.getMission01CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission01Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Transcription01Activity.class);
				startActivity(intent);
			}
			break;
		case 1:
			Animate_view();
			if (!Util.getMission02CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission021Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Mission022Activity.class);
				startActivity(intent);
			}
			break;
		case 2:
			Animate_view();
			if (!Util.getMission03CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission031Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Mission032Activity.class);
				startActivity(intent);
			}
			break;
		case 3:
			Animate_view();
			if (!Util.getMission04CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission041Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Mission042Activity.class);
				startActivity(intent);
			}
			break;
		case 4:
			Animate_view();
			if (!Util.getMission05Animation(this)) {
				// Cancelling the splash keeps Mission05Activity from being opened a second time by
				// SplashTimer.
				if (splash_Timer != null) {
					splash_Timer.cancel();
					splash_Timer = null;
				}
				Intent intent = new Intent(this, Mission05Activity.class);
				startActivity(intent);
			} else {
				if (!Util.getMission05CompleteStatus(this)) {
					Intent intent = new Intent(this, Mission052Activity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, Mission054Activity.class);
					startActivity(intent);
				}
			}
			break;
		case 5:
			Animate_view();
			if (!Util.getMission06CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission061Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Mission062Activity.class);
				startActivity(intent);
			}
			break;
		case 6:
			Animate_view();
			if (!Util.getMission07CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission071Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Mission072Activity.class);
				startActivity(intent);
			}
			break;
		case 7:
			Animate_view();
			if (!Util.getMission08CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission081Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Transcription08Activity.class);
				startActivity(intent);
			}
			break;
		case 8:
			Animate_view();
			if (!Util.getMission09CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission091Activity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Transcription09Activity.class);
				startActivity(intent);
			}
			break;
		case 9:
			Animate_view();
			if (!Util.getMission10CompleteStatus(this)) {
				Intent intent = new Intent(this, Mission10Activity.class);
				startActivity(intent);
			}
			break;
		}

	}

	/**
	 * A player still playing is stopped and released first; the error and completion listeners
	 * release each new player once it is done.
	 */
	private void playSound(int file) {

		System.out.println("mp ");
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
		mp = MediaPlayer.create(this, file);
		if (mp != null) {
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.release();
					return true;
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			if (mp != null) {
				mp.setVolume(0.7f, 0.7f);
				mp.setLooping(false);
				mp.start();
			}
		}

	}

	/**
	 * Adds a clickable marker whose tag holds its coordinates, the same way onCreate tags its
	 * markers.
	 */
	private void placeMarker(int imageResource, double left, double top) {
		ImageView markerImage = new ImageView(this);
		markerImage.setImageResource(imageResource);
		this.getTileView().addMarker(markerImage, left, top);
		markerImage.setTag(new double[] { left, top });
		markerImage.setOnClickListener(this.markerClickListener);
	}

	// Hack alert
	public class HackTimer extends CountDownTimer {
		public HackTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		/**
		 * Cancels and clears itself, then saves the hack-screen flag so onResume won't start a new
		 * countdown. If paused, the screen is deferred through hack.
		 */
		@Override
		public void onFinish() {

			hack_Timer.cancel();
			hack_Timer = null;
			hack_screen_show = true;
			Util.setHackScreen(MapHomeActivity.this, true);
			if (!pause) {
				Message msg = Message.obtain();
				timer_handler.sendMessageDelayed(msg, 1);
			} else {
				hack = true;
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 300000 ms with 500 ms ticks, so the seconds value repeats across two ticks.
			System.out.println("Sec hack timer:" + millisUntilFinished / 1000);

			hack_over_time = (int) (millisUntilFinished / 1000);
		}
	}

	// Video time for hack
	public class HackVideoTimer extends CountDownTimer {
		public HackVideoTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// The scrambled-data sound is stopped before the video starts.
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
			video_Timer.cancel();
			video_Timer = null;
			video_screen_show = true;
			// Registers the listener so onSurfaceTextureAvailable builds the video player;
			// video_handler then shows the texture view.
			textureView.setSurfaceTextureListener(MapHomeActivity.this);
			Message msg = Message.obtain();
			video_handler.sendMessageDelayed(msg, 1);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			System.out.println("Sec hack video:" + millisUntilFinished / 1000);

			video_over_time = (int) (millisUntilFinished / 1000);
		}
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();

			// Readings closer than 100 ms apart are ignored, and the previous x, y and z are kept.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];

				// The change in x+y+z per millisecond, scaled by 10000: a change of 12 over 120 ms
				// gives 1000, above 800, so it counts as a shake.
				float speed = Math.abs(x + y + z - last_x - last_y - last_z)
						/ diffTime * 10000;

				if (speed > SHAKE_THRESHOLD) {

					// A shake stops and releases the looping video and hides its view; the flags
					// clear even when no video is playing.
					if (mMediaPlayer != null) {
						mMediaPlayer.stop();
						mMediaPlayer.release();
						mMediaPlayer = null;
						textureView.setVisibility(View.GONE);
					}
					hack_screen_show = false;
					video_screen_show = false;
				}
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}

	/**
	 * Latest accelerometer axes; last_x, last_y and last_z keep the previous sample.
	 */
	private float x, y, z;

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {

		// The player draws the hack video onto this Surface, built on the TextureView's
		// SurfaceTexture.
		Surface s = new Surface(surface);

		AssetFileDescriptor afd;
		try {
			afd = this.getAssets().openFd(FILE_NAME);
			mMediaPlayer = new MediaPlayer();
			// Offset and length are needed because the asset is read from inside the APK through a
			// shared descriptor.
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			mMediaPlayer.setSurface(s);
			// Loops until a shake releases it; playback starts in onPrepared once prepareAsync
			// finishes.
			mMediaPlayer.setLooping(true);
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {

				}
			});
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});

		} catch (IllegalArgumentException e) {
			System.out.println("Exception " + e.getMessage());
		} catch (SecurityException e) {
			System.out.println("Exception " + e.getMessage());
		} catch (IllegalStateException e) {
			System.out.println("Exception " + e.getMessage());
		} catch (IOException e) {
			System.out.println("Exception " + e.getMessage());
		}

	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning false leaves releasing the SurfaceTexture to this code rather than the
		// TextureView.
		return false;

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	public void onLocationChanged(Location location) {
		mCurrentLocation = location;
		// Setting gpsStatus turns on the area check in the marker click listener.
		lat=mCurrentLocation.getLatitude();
		lng=mCurrentLocation.getLongitude();
		Constants.gpsStatus=true;
		Toast.makeText(this, "Location found "+lat+"   "+lng,100).show();
	}
	
	protected void stopLocationUpdates() {
	    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		
	}

	@Override
	public void onConnected(Bundle arg0) {
		// Location updates can be requested only after the client connects.
		startLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		
	}

	// Opens the mission 5 screen when the splash delay ends

	public class SplashTimer extends CountDownTimer {

		/**
		 * onCreate uses 3000 ms with 500 ms ticks.
		 */
		public SplashTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {

			// Clears the field so startLevel's cancel check skips it.
			splash_Timer.cancel();
			splash_Timer = null;
			Intent intent = new Intent(MapHomeActivity.this, Mission05Activity.class);
			startActivity(intent);

		}

		@Override
		public void onTick(long millisUntilFinished) {

			System.out.println("Sec :" + millisUntilFinished / 1000);

			over_time = (int) (millisUntilFinished / 1000);

		}
	}

}
