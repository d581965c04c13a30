/*
 * Runs a timed map mission on a tiled map, with a radar tower marker and six wave markers that
 * grow and shrink with the zoom, a ten-minute countdown shown as mm:ss, and a position marker
 * driven by fused location updates. Each location fix is mapped linearly to map pixels. Until time
 * runs out, it checks the distance to an ambush point, which starts looping gunfire and a footer
 * warning, and to the radar point, which opens a popup. While shooting, a strong accelerometer
 * jolt counts as ducking. Timer, sensor and location events reach the UI through Handlers created
 * on the main thread.
 */
package com.app.nmm;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;
import com.app.nmm.util.LatAndLng;
import com.app.nmm.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.qozix.layouts.ZoomPanLayout;
import com.qozix.tileview.TileView;

import java.util.ArrayList;
import java.util.List;

public class Mission09MapActivity extends TileViewActivity implements
		LatAndLng, SensorEventListener, LocationListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	int temp_count = 0;
	TileView tileView;
	String min;
	/**
	 * Zero-padded minute and second strings built by timer_handler.
	 */
	String sec;
	int minutes = 0;
	/**
	 * Set when the countdown ends; after that onLocationChanged only moves the marker and skips
	 * the distance checks.
	 */
	boolean time_over;
	int over_time;
	/**
	 * Delay between typewriter characters; setCharacterDelay overwrites it.
	 */
	private long mDelay = 20; // Milliseconds.
	private Handler mHandler = new Handler();
	/**
	 * Ten-minute countdown; it is set to null on finish, on skip and in onDestroy, so later code
	 * checks for null before cancelling.
	 */
	public SplashTimer splash_Timer;

	/**
	 * Empty on purpose, so the back key cannot leave the mission.
	 */
	@Override
	public void onBackPressed() {

	}

	private Handler mMessageHandler = new Handler();
	/**
	 * Posted at most once from onTick; the text depends on whether the player has already ducked.
	 */
	private Runnable showIncomingMessage = new Runnable() {
		@Override
		public void run() {

			if (duck)
				TimeLessLeftView("Blijf alert! De vijand loert overal. Loop snel door richting de Radartoren, je hebt niet veel tijd meer.");
			else
				TimeLessLeftView("Je lijkt wel een oud wijf! Voortaan sneller dekking zoeken.\nBlijf alert! De vijand loert overal. Loop snel door richting de Radartoren, je hebt niet veel tijd meer.");

		}
	};
	/**
	 * Shows the late popup with timer_finish true once the countdown finishes.
	 */
	Handler time_over_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			new Mission09MessagePopUpDialog(Mission09MapActivity.this,
					Mission09MapActivity.this, "TE LAAT!",
					"Maar niet getreurd, ik heb de boodschap inmiddels via een andere soldaat ontvangen.",
					true).show();

		}
	};

	/**
	 * Ticks every 500 ms; each tick updates the shared minutes and seconds fields, then asks
	 * timer_handler to redraw the clock.
	 */
	public class SplashTimer extends CountDownTimer {
		public SplashTimer(long startTime, long Interval) {

			super(startTime, Interval);
		}

		@Override
		public void onFinish() {

			// Cancelling and clearing the field lets onDestroy see that no timer is left to
			// cancel.
			splash_Timer.cancel();
			splash_Timer = null;
			time_over = true;

			Message msg = Message.obtain();
			time_over_handler.sendMessageDelayed(msg, 1);

		}

		@Override
		public void onTick(long millisUntilFinished) {

			System.out.println("Sec :" + millisUntilFinished / 1000);
			// Worked example: 425000 ms left gives 425000 / 60000 = 7 minutes and 425 % 60 = 5
			// seconds.
			minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
			seconds = (int) ((millisUntilFinished / 1000) % 60);

			Message msg = Message.obtain();
			timer_handler.sendMessageDelayed(msg, 1);

			// Show the incoming message once while between 5 and 7 minutes remain
			if ((minutes) <= 7 && minutes > 5 && !TimeLessLeftView1) {
				// Because minutes is an integer, the test holds only at 7 or 6 minutes, from 7:59
				// down to 6:00; the flag stops it firing on later ticks.
				TimeLessLeftView1 = true;
				mMessageHandler.post(showIncomingMessage);

			}

		}
	}

	Handler timer_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Pads both fields to two digits, so 7 minutes 5 seconds shows as "07:05".
			if (minutes < 10)
				min = "0" + minutes;
			else
				min = "" + minutes;
			if (seconds < 10)
				sec = "0" + seconds;
			else
				sec = "" + seconds;

			time.setText(min + ":" + sec);
		}
	};
	/**
	 * Pixel size of the full map; the degrees-per-pixel values are derived from it.
	 */
	final int width = 7108;
	final int height = 8187;
	/**
	 * Kept parallel to cricle_Draws, one flag per wave.
	 */
	ArrayList<Boolean> cricle_show;
	ArrayList<Cricle_Draw> cricle_Draws;
	ImageView tower;
	Dialog dialog;
	RelativeLayout container;
	CustomeTextViewFontRegular writer;
	ImageView close_btn, go_btn;
	TextView header;

	protected GoogleApiClient mGoogleApiClient;

	protected Location mCurrentLocation;

	protected LocationRequest mLocationRequest;

	private LocationManager locationManager;
	private String provider;
	double lat, lng;
	private long lastUpdate = -1;
	String bestProvider;
	int count = 0;
	List<Address> user = null;
	Geocoder geocoder;
	/**
	 * Degrees per pixel; latitude is spread over the width and longitude over the height.
	 */
	double per_pix_lat;
	double per_pix_lng;
	double diff_lat, diff_lng;
	double radar_result;
	public boolean shooting;

	// Converts a GPS position to map pixels; positions outside the map give 0, 0
	public double[] getX_Y(double lat, double lng) {

		double[] point = new double[2];

		// The four cases accept the box whichever corner has the larger latitude or longitude, so
		// start and end may be in either order.
		if ((((lat >= start_lat) && (lat <= end_lat))
				&& ((lng >= start_lng) && (lng <= end_lng)))
				|| ((((lat >= start_lat) && (lat <= end_lat))
						&& ((lng <= start_lng) && (lng >= end_lng))))
				|| ((((lat <= start_lat) && (lat >= end_lat))
						&& ((lng >= start_lng) && (lng <= end_lng))))
				|| ((((lat <= start_lat) && (lat >= end_lat))
						&& ((lng <= start_lng) && (lng >= end_lng))))) {
			double new_diff_lat = start_lat - lat;
			double new_diff_lng = start_lng - lng;

			System.out.println("@@@@@@@\t\tnew_diff_lat " + new_diff_lat);
			System.out.println("@@@@@@@\t\tnew_diff_lng " + new_diff_lng);

			// Offset from the start corner divided by degrees per pixel: a latitude halfway
			// between start_lat and end_lat gives x = 3554 of 7108.
			point[0] = Math.abs(new_diff_lat / per_pix_lat);
			point[1] = Math.abs(new_diff_lng / per_pix_lng);

			System.out.println("@@@@@@@\t\tpoint[0] " + point[0]);
			System.out.println("@@@@@@@\t\tpoint[1] " + point[1]);

		} else {
			// Outside the box the marker is put at the map's top-left corner.
			point[0] = 0;
			point[1] = 0;
		}
		return point;
	}

	/**
	 * Once-only flag for the mid-countdown message.
	 */
	boolean TimeLessLeftView1, TimeLessLeftView2;
	ImageView marker;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Disable opening the menu drawer by touch
		mMenuDrawer.setTouchMode(0);
		// Fonts and sounds are shared statics and are created only when still missing.
		Constants.creat_Fonts(Mission09MapActivity.this);
		if (Constants.go_sound == null)
			Constants.Create_Sounds(Mission09MapActivity.this);

		tileView = getTileView();
		tileView.setSize(width, height);
		// Three tile sets for scales 1, 0.5 and 0.25, each made of 256 x 256 tiles.
		tileView.addDetailLevel(1f, "tiles/map9/1000/%col%_%row%.jpg", null,
				256, 256);
		tileView.addDetailLevel(0.5f, "tiles/map9/500/%col%_%row%.jpg", null,
				256, 256);
		tileView.addDetailLevel(0.250f, "tiles/map9/250/%col%_%row%.jpg", null,
				256, 256);

		// Degrees of latitude and longitude covered by the map
		diff_lat = Math.abs(start_lat - end_lat);
		diff_lng = Math.abs(start_lng - end_lng);

		System.out.println("@@@@@@@\t\tdiff_lat " + diff_lat);
		System.out.println("@@@@@@@\t\tdiff_lng " + diff_lng);

		// Divides the spans by the map size.
		per_pix_lat = diff_lat / width;
		per_pix_lng = diff_lng / height;

		System.out.println("@@@@@@@\t\tper_pix_lng " + per_pix_lng);
		System.out.println("@@@@@@@\t\tper_pix_lat " + per_pix_lat);

		marker = new ImageView(this);
		marker.setImageResource(R.drawable.navigation);
		cricle_show = new ArrayList<Boolean>();
		cricle_Draws = new ArrayList<Cricle_Draw>();
		tileView.setScaleLimits(0, 2);
		menu_view.setVisibility(View.INVISIBLE);
		// A -0.5 anchor centres each marker on its point.
		tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
		tower = new ImageView(this);
		tower.setImageResource(R.drawable.radar);
		// The tower starts at scale 0 and stays hidden until onScaleChanged gives it the map
		// scale.
		tower.setScaleX(0);
		tower.setScaleY(0);

		tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
		// The tower sits at pixel 4605, 1675, just below the wave centre at 4605, 1650.
		tileView.addMarker(tower, 4605, 1675);

		AddWaves();
		tileView.addZoomPanListener(new ZoomPanLayout.ZoomPanListener() {

			@Override
			public void onZoomStart(double scale) {

			}

			@Override
			public void onZoomPanEvent() {

			}

			@Override
			public void onZoomComplete(double scale) {

			}

			@Override
			public void onScrollChanged(int x, int y) {

			}

			// Keeps the tower and every wave the same size relative to the map at each zoom level.
			@Override
			public void onScaleChanged(double scale) {

				System.out.println("Scale Value :" + scale);
				tower.setScaleX((float) scale);
				tower.setScaleY((float) scale);

				for (int wave = 0; wave < cricle_Draws.size(); wave++) {
					cricle_Draws.get(wave).setScaleX((float) scale);
					cricle_Draws.get(wave).setScaleY((float) scale);
				}
			}
		});

		// Zooms fully out, then centres on pixel 4625, 3025.
		autofocuse(4625, 3025);
		// 10 * 60 * 1000 = 600000 ms, ticking every 500 ms.
		splash_Timer = new SplashTimer(10 * 60 * 1000, 500);
		splash_Timer.start();
		skip_btn.setVisibility(View.GONE);

		skip_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Acts only if the mission is not yet marked complete: it stores completion and
				// level 9, stops the typewriter and the timer, then finishes.
				if (!Util.getMission09CompleteStatus(Mission09MapActivity.this)) {
					Util.setMission09CompleteStatus(Mission09MapActivity.this,
							true);
					Intent intent = new Intent(Mission09MapActivity.this,
							Mission09CompleteActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Util.setLevel(Mission09MapActivity.this, 9);
					startActivity(intent);
					mHandler.removeCallbacks(characterAdder);
					splash_Timer.cancel();
					splash_Timer = null;
					finish();
				}
			}
		});

		// For Current Location code is following//

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// The chosen provider is stored; position updates come from the fused API.
		Criteria criteria = new Criteria();
		provider = locationManager.getBestProvider(criteria, false);

		// No fix has arrived yet, so lat and lng still hold their default 0; onLocationChanged
		// moves the marker later.
		double[] point = getX_Y(lat, lng);
		// Before layout a view's width and height are 0, so the half-size offset adds nothing at
		// this point.
		tileView.addMarker(marker, point[0]
				+ ((marker.getWidth()) / 2), point[1]
				+ ((marker.getHeight()) / 2)

		);
		Constants.creat_Fonts(Mission09MapActivity.this);
		// Start Sensor method:
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Starting point for the 200 ms debounce in getAccelerometer.
		lastUpdate = System.currentTimeMillis();

		// Connects asynchronously; location updates begin in onConnected.
		buildGoogleApiClient();

	}

	/**
	 * Asks for a fix every 10 s, at most every 5 s, at high accuracy; startLocationUpdates reads
	 * this request.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(10000);
		mLocationRequest.setFastestInterval(5000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
	 * LocationServices API.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API)
				.build();

		mGoogleApiClient.connect();

		createLocationRequest();
	}

	protected void startLocationUpdates() {
		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);
	}

	/**
	 * Shows a full-screen, non-cancelable message dialog. The whole text is set at once;
	 * setCharacterDelay only changes mDelay, which animateText uses.
	 */
	public void TimeLessLeftView(String msg) {
		dialog = new Dialog(Mission09MapActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.mission091_animated_view);
		dialog.setCancelable(false);
		header = (TextView) dialog.findViewById(R.id.txt_header);
		header.setText("INKOMEND BERICHT...");
		header.setTypeface(Constants.AUTOMATEBold);
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		writer = (CustomeTextViewFontRegular) dialog
				.findViewById(R.id.typewriter);

		go_btn = (ImageView) dialog.findViewById(R.id.go_btn);
		go_btn.setVisibility(View.VISIBLE);
		go_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);

				// Removes the clicked button from the map view, then closes the dialog.
				tileView.removeView(v);
				dialog.dismiss();

			}
		});

		close_btn = (ImageView) dialog.findViewById(R.id.close_btn);
		close_btn.setVisibility(View.INVISIBLE);
		container = (RelativeLayout) dialog.findViewById(R.id.container);
		// An empty listener that takes taps on the background so they do nothing.
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		writer.setText(msg);
		dialog.show();
		setCharacterDelay(50);

	}

	private CharSequence mText;
	private int mIndex = 0;

	// Typewriter effect: shows one more character on each run
	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {
			// mIndex runs from 0 to the text length: for "abc" it shows "", "a", "ab", "abc", then
			// mIndex is 4 and the go button appears.
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			} else
				go_btn.setVisibility(View.VISIBLE);
		}
	};

	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;

		writer.setText("");
		// Removing pending callbacks first keeps two typewriter chains from running at once.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}

	private SensorManager sensorManager;

	@Override
	public void onResume() {
		super.onResume();
		// The accelerometer is registered here; onDestroy unregisters it.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (splash_Timer != null) {
			splash_Timer.cancel();
			splash_Timer = null;
		}
		sensorManager.unregisterListener(this);
		// Location updates are removed only while connected; the client is disconnected in every
		// case.
		if (mGoogleApiClient.isConnected())
			stopLocationUpdates();
		mGoogleApiClient.disconnect();
	}

	protected void stopLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(
				mGoogleApiClient, this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Jolts count only while shooting and before the player has ducked, so later shakes are
		// ignored.
		if ((event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) && shooting) {
			if (!duck)
				getAccelerometer(event);
		}

	}

	private void getAccelerometer(SensorEvent event) {
		float[] values = event.values;
		// Movement
		float x = values[0];
		float y = values[1];
		float z = values[2];

		// Squared magnitude divided by g squared: about 1 at rest, and 2 or more means at least √2
		// g, about 13.9 m/s².
		float accelationSquareRoot = (x * x + y * y + z * z)
				/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
		long actualTime = System.currentTimeMillis();
		if (accelationSquareRoot >= 2) {
			// Jolts within 200 ms of the last accepted one, or of onCreate, are dropped.
			if (actualTime - lastUpdate < 200) {

				return;
			}
			lastUpdate = actualTime;

			// Ducking stops and releases the gunfire sound and switches the footer text.
			duck = true;
			Constants.gun_shot_sound.stop(Constants.gun_shot_id);
			Constants.gun_shot_sound.release();
			Message msg = Message.obtain();
			msg_handler.sendMessageDelayed(msg, 1);

		}
	}

	/**
	 * Adds six 1500 x 1500 wave markers around the tower, hidden at scale 0 until zoomed; only the
	 * first is flagged as shown.
	 */
	public void AddWaves() {
		for (int i = 0; i < 6; i++) {
			cricle_Draws.add(new Cricle_Draw(Mission09MapActivity.this,
					Mission09MapActivity.this, i));
			cricle_Draws.get(cricle_Draws.size() - 1).setSize(1500, 1500);
			cricle_Draws.get(cricle_Draws.size() - 1).setScaleX(0);
			cricle_Draws.get(cricle_Draws.size() - 1).setScaleY(0);
			cricle_show.add(false);
			tileView.addMarker(cricle_Draws.get(cricle_Draws.size() - 1), 4605,
					1650);
			tileView.requestLayout();
		}

		cricle_show.set(0, true);
		System.out.println("cricle_Draws.size()   " + cricle_Draws.size());
	}

	public void autofocuse(double x, double y) {

		getTileView().setScale(0);
		frameTo(x, y);

	}

	int seconds;

	// Great-circle distance; 'K' gives kilometres, 'N' nautical miles, otherwise miles
	private double distance(double lat1, double lon1, double lat2,
			double lon2, char unit) {

		// Spherical law of cosines: the central angle in degrees × 60 gives nautical miles, and ×
		// 1.1515 statute miles. For 0.0009° of latitude: 0.054 nm → 0.0622 mi → 0.1 km.
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
				* Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		// 'K' converts miles to kilometres and 'N' to nautical miles; any other unit returns
		// miles.
		if (unit == 'K') {
			dist = dist * 1.609344;
		} else if (unit == 'N') {
			dist = dist * 0.8684;
		}
		return (dist);
	}

	// This function converts decimal degrees to radians
	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	// :: This function converts radians to decimal degrees
	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onLocationChanged(Location location) {
		mCurrentLocation = location;
		lat = mCurrentLocation.getLatitude();
		lng = mCurrentLocation.getLongitude();
		double[] point = getX_Y(lat, lng);
		Toast.makeText(Mission09MapActivity.this,
				"Location found point" + point[0] + " " + point[1],
				100).show();
		tileView.moveMarker(marker,
				point[0] + ((marker.getWidth()) / 2),
				point[1] + ((marker.getHeight()) / 2));
		// The distance checks run only while the countdown is still going.
		if (!time_over) {

			double result_lat_lng = distance(lat, lng, shooting_lat_region, shooting_lng_region,
					'K');
			System.out.println("result_lat_lng  " + (result_lat_lng * 1000));

			// Within 50 m of the ambush point the shooting starts
			if ((result_lat_lng * 1000) <= 50 && !shooting) {
				shooting = true;
				Constants.gun_shot_sound.play(Constants.gun_shot_id, 1, 1, 1,
						-1, 1);
				Message msg = Message.obtain();
				msg_handler.sendMessageDelayed(msg, 1);
			}
			radar_result = distance(lat, lng, radar_lat_region, radar_lng_region, 'K');
			System.out.println("radar_result  " + (radar_result * 1000));
			// Within 30 m of the radar tower
			if ((radar_result * 1000) <= 30 && !radar_found) {

				radar_found = true;
				Message msg = Message.obtain();
				pop_up_handler.sendMessageDelayed(msg, 1);
			}
		}

	}

	/**
	 * Stops the gunfire and shows the radar popup with timer_finish false.
	 */
	Handler pop_up_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Constants.gun_shot_sound.stop(Constants.gun_shot_id);
			Constants.gun_shot_sound.release();

			new Mission09MessagePopUpDialog(Mission09MapActivity.this,
					Mission09MapActivity.this, "BERICHT VAN DE HULPTROEPEN",
					"Ga naar gebouw 45.", false).show();
		}
	};
	boolean radar_found;
	public boolean duck;
	/**
	 * Used both when shooting starts and when the player ducks; duck picks the footer text.
	 */
	Handler msg_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			bottom_footer_msg.setVisibility(View.VISIBLE);

			if (duck)
				footermsg.setText("Prima dekking gezocht soldaat.");
			else
				footermsg.setText("Je wordt onder vuur genomen!\nDUIK WEG!");

		}
	};

	@Override
	public void onConnected(Bundle bundle) {

		// Requests updates only after the client connects.
		startLocationUpdates();

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

}
