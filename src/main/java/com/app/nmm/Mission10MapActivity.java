/*
 * Shows a zoomable tiled mission map with a marker that follows the device's fused location, while
 * a countdown runs from the duration passed in the "time" extra. onCreate sets up the tiles, the
 * per-pixel scales and the marker, starts the SplashTimer and builds the GoogleApiClient.
 * onConnected then starts location updates, and onLocationChanged stores lat and lng and moves the
 * marker through getX_Y. Every tick redraws the clock through timer_handler and measures the
 * distance from lat, lng to the plane region, posting the decode popup within 50 m or a one-time
 * hint otherwise. When the countdown ends, the tick sound is released and the time-up popup is
 * posted.
 */
package com.app.nmm;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.LatAndLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.qozix.layouts.ZoomPanLayout;
import com.qozix.tileview.TileView;

import java.io.BufferedInputStream;

public class Mission10MapActivity extends TileViewActivity implements
 LatAndLng, LocationListener,GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener {

	private SensorManager sensorMgr;
	private LocationManager locationManager;
	private static final int SHAKE_THRESHOLD = 800;
	int count = 0;
	private String provider;
	Bitmap temp = null;
	/**
	 * Last fix from onLocationChanged; both stay 0 until the first update arrives, and the timer
	 * reads them on every tick.
	 */
	double lat, lng;
	/**
	 * Pixel size of the full map at scale 1, used both for setSize and for the degrees-per-pixel
	 * steps.
	 */
	final int width = 7108, height = 8187;
	BufferedInputStream buf1;
	ImageView marker;
	boolean pause = false;
	/**
	 * Degree spans of the map bounds and degrees per pixel, set in onCreate before any getX_Y
	 * call.
	 */
	double per_pix_lat, per_pix_lng, diff_lat, diff_lng;
	long time_;
	public SplashTimer splash_Timer;
	/**
	 * Remaining milliseconds and its split into minutes and seconds, written by onTick and read by
	 * timer_handler.
	 */
	public long ticker;
	public int seconds, minutes;
	/**
	 * Looping tick player; it is replaced in onResume, paused in onPause, and released when the
	 * countdown ends or the activity is destroyed.
	 */
	MediaPlayer mp;
	int temp_count;
	/**
	 * Limits the run-to-the-plane hint to a single post.
	 */
	boolean msg_show = false;
	/**
	 * Keeps the time-up dialog from opening more than once.
	 */
	public boolean pop_up_show_ = false;
	public int over_time;
	String sec, min;

	/**
	 * The desired interval for location updates. Inexact. Updates may be more
	 * or less frequent.
	 */
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

	/**
	 * The fastest rate for active location updates. Exact. Updates will never
	 * be more frequent than this value.
	 */
	public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

	/**
	 * Provides the entry point to Google Play services.
	 */
	protected GoogleApiClient mGoogleApiClient;

	/**
	 * Stores parameters for requests to the FusedLocationProviderApi.
	 */
	protected LocationRequest mLocationRequest;

	/**
	 * Represents a geographical location.
	 */
	protected Location mCurrentLocation;

	/**
	 * The empty body swallows the back key, so this screen can't be left that way.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Converts a coordinate inside the map bounds to pixel offsets on the
	 * map; coordinates outside the bounds give 0, 0.
	 */
	public double[] getX_Y(double lat, double lng) {
		double point[] = new double[2];
		// && binds tighter than ||, so this is four bound checks, one for each ordering of start
		// and end on each axis; together they accept any lat and lng inside the rectangle, edges
		// included, whichever corner holds the larger values.
		if ((lat >= start_lat && lat <= end_lat)
				&& (lng >= start_lng && lng <= end_lng)
				|| (lat >= start_lat && lat <= end_lat)
				&& (lng <= start_lng && lng >= end_lng)
				|| (lat <= start_lat && lat >= end_lat)
				&& (lng >= start_lng && lng <= end_lng)
				|| (lat <= start_lat && lat >= end_lat)
				&& (lng <= start_lng && lng >= end_lng)) {
			double new_diff_lat = start_lat - lat;
			double new_diff_lng = start_lng - lng;
			System.out.println("@@@@@@@\t\tnew_diff_lat " + new_diff_lat);
			System.out.println("@@@@@@@\t\tnew_diff_lng " + new_diff_lng);

			// Distance from the start corner divided by degrees per pixel, with latitude giving
			// the offset across width and longitude the offset across height. Example: a lat
			// halfway between start_lat and end_lat gives (diff_lat / 2) / (diff_lat / 7108) =
			// 3554.
			point[0] = Math.abs(new_diff_lat / per_pix_lat);
			point[1] = Math.abs(new_diff_lng / per_pix_lng);
			System.out.println("@@@@@@@\t\tpoint[0] " + point[0]);
			System.out.println("@@@@@@@\t\tpoint[1] " + point[1]);
		} else {
			point[0] = 0;
			point[1] = 0;
		}

		return point;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
		bottom_footer_msg.setVisibility(View.GONE);
		// set the sliding menu off
		mMenuDrawer.setTouchMode(0);
		// The starting intent must carry extras with a "time" long, which is used as the countdown
		// length in milliseconds.
		time_ = getIntent().getExtras().getLong("time");
		System.out.println("Time :" + time_);
		TileView tileView = getTileView();
		tileView.setSize(width, height);
		// Three detail levels of 256-pixel tiles, at full, half and quarter size, so the view can
		// load tiles that match the current scale.
		tileView.addDetailLevel(1f, "tiles/map10/1000/%col%_%row%.jpg", null,
				256, 256);
		tileView.addDetailLevel(0.5f, "tiles/map10/500/%col%_%row%.jpg", null,
				256, 256);
		tileView.addDetailLevel(0.25f, "tiles/map10/250/%col%_%row%.jpg", null,
				256, 256);

		tileView.setScaleLimits(0, 2);
		menu_view.setVisibility(View.INVISIBLE);
		// The spans are absolute, so the start and end corners may lie either way round; latitude
		// is spread over width and longitude over height.
		diff_lat = Math.abs(start_lat - end_lat);
		diff_lng = Math.abs(start_lng - end_lng);

		System.out.println("@@@@@@@\t\tdiff_lat " + diff_lat);
		System.out.println("@@@@@@@\t\tdiff_lng " + diff_lng);
		per_pix_lat = diff_lat / width;
		per_pix_lng = diff_lng / height;
		System.out.println("@@@@@@@\t\tper_pix_lng " + per_pix_lng);
		System.out.println("@@@@@@@\t\tper_pix_lat " + per_pix_lat);
		marker = new ImageView(this);
		marker.setImageResource(R.drawable.navigation);
		// Anchor offsets of -0.5 centre the marker image on its map coordinates.
		tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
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
			public void onScrollChanged(int l, int t) {

			}

			@Override
			public void onScaleChanged(double scale) {
				System.out.println("Scale Value :" + scale);

			}

		});
		// Opens zoomed out to quarter scale and centred on a fixed pixel point of the map.
		autofocuse(1500, 4500);

		// Ticks every 500 ms, so the clock update and the distance check run twice a second.
		splash_Timer = new SplashTimer(time_, 500);
		splash_Timer.start();

		// The skip button is hidden, yet its click opens the same decode popup as reaching the
		// plane.
		skip_btn.setVisibility(View.GONE);

		skip_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				popup_handler.sendMessageDelayed(msg, 1);

			}
		});

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// Passing false for enabledOnly means the chosen provider may be a disabled one.
		provider = locationManager.getBestProvider(criteria, false);
		// lat and lng still hold their default 0 here, so the marker starts at the map origin
		// unless the bounds contain 0,0; the integer halving of the marker size keeps the offset
		// whole.
		double point[] = getX_Y(lat, lng);
		tileView.addMarker(marker,
				point[0] + (marker.getWidth() / 2),
				point[1] + (marker.getHeight() / 2));
		// Connecting is asynchronous, so location updates begin only in onConnected.
		buildGoogleApiClient();

	}
	
	/**
	 * Creates a new location request, and sets the desired interval for active
	 * location updates and the priority of the request.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();

		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

		mLocationRequest
				.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}
	
	/**
	 * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
	 * LocationServices API.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
		// The request is built just after connect() starts; onConnected arrives later through the
		// main thread, by which time mLocationRequest is set.
		mGoogleApiClient.connect();
		createLocationRequest();
	}
	
	/**
	 * Requests location updates from the FusedLocationApi.
	 */
	protected void startLocationUpdates() {
		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);
	}

	/**
	 * CountDownTimer running from the requested duration; its callbacks hand view work to the
	 * handlers below.
	 */
	public class SplashTimer extends CountDownTimer {

		public SplashTimer(long startTime, long Interval) {
			super(startTime, Interval);

		}

		@Override
		public void onFinish() {
			// Clearing the reference keeps onDestroy from cancelling this timer again.
			splash_Timer.cancel();
			splash_Timer = null;
			try {
				// The tick loop stops with the countdown; any exception from stop or release is
				// swallowed.
				if (mp != null) {
					if (mp.isPlaying()) {
						mp.stop();
					}
					mp.release();
					mp = null;
				}
			} catch (Exception e) {

			}
			Message msg = Message.obtain();
			// Opens the time-up dialog unless it has already been shown.
			popup_handler_.sendMessageDelayed(msg, 1);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			ticker = millisUntilFinished;
			System.out.println("Sec :" + millisUntilFinished / 1000);
			// Example: 125000 ms left gives minutes 2 and seconds 5, which timer_handler shows as
			// 02:05.
			minutes = (int) ((millisUntilFinished / 60000) % 60);
			seconds = (int) ((millisUntilFinished / 1000) % 60);
			Message msg = Message.obtain();
			timer_handler.sendMessageDelayed(msg, 1);
			// Uses the latest fix; before any fix arrives, lat and lng are 0, so the distance is
			// measured from 0,0.
			double plane_result = distance(lat, lng, plane_lat_region, plane_lng_region, 'K');
			// Kilometres to metres. Within 50 m the decode popup is posted on every tick, and
			// pop_up_show lets it open only once.
			double meter_res = 1000 * plane_result;
			if (meter_res <= 50) {
				Message popup_msg = Message.obtain();
				popup_handler.sendMessageDelayed(popup_msg, 1);

			} else {
				// Outside 50 m, the hint is posted only on the first such tick.
				if (!msg_show) {
					msg_show = true;
					Message hint_msg = Message.obtain();
					msg_handler.sendMessageDelayed(hint_msg, 1);
				}
			}
			

		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops later ticks from posting to the handlers after the activity is gone.
		if (splash_Timer != null) {
			splash_Timer.cancel();
			splash_Timer = null;

		}
		if (mp != null) {
			mp.release();
		}
		// Location updates are removed only while connected, since the fused API calls need a
		// connected client; disconnect runs either way.
		if (mGoogleApiClient.isConnected())
			stopLocationUpdates();
		mGoogleApiClient.disconnect();

	}
	
	/**
	 * Removes location updates from the FusedLocationApi.
	 */
	protected void stopLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(
				mGoogleApiClient, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Each resume restarts the tick loop from the beginning with a new player.
		playSoundTick(R.raw.tick);

	}

	@Override
	public void onPause() {
		super.onPause();

		// Pauses without releasing; the next resume replaces the player.
		try {
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.pause();
				}
			}
		} catch (Exception e) {

		}
	}

	public void autofocuse(double x, double y) {
		TileView tileView = getTileView();
		tileView.setScale(.25);
		tileView.slideToAndCenter(x, y);
	}


	/**
	 * Great-circle distance by the spherical law of cosines: the central angle in degrees times 60
	 * gives nautical miles, and times 1.1515 gives statute miles. 'K' converts to kilometres, 'N'
	 * to nautical miles, and any other unit leaves miles. Identical points give acos(1) = 0.
	 */
	private double distance(double lat1, double lon1, double lat2, double lon2,
			char unit) {
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
				* Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;
		if (unit == 'K') {
			dist = dist * 1.609344;
		} else if (unit == 'N') {
			dist = dist * 0.8684;
		}
		return (dist);
	}

	/* :: This function converts decimal degrees to radians : */

	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	/* :: This function converts radians to decimal degrees : */

	private double rad2deg(double rad) {
		return (rad * 180 / Math.PI);
	}

	private void playSoundTick(int soundResId) {
		System.out.println("mp ");
		try {
			// Any earlier player is stopped and released first, so only one plays at a time.
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				}
				mp.release();
				mp = null;
			}
		} catch (Exception e) {
		}
		// create returns null if the resource can't be prepared, hence the null check.
		mp = MediaPlayer.create(getApplicationContext(), soundResId);

		if (mp != null) {
			// Returning true marks the error as handled, so the completion listener is not called
			// for it.
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.release();
					return true;
				}
			});

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {

				}
			});
			if (mp != null) {
				mp.setVolume(0.7f, 0.7f);
				// Loops until it is paused, stopped or released.
				mp.setLooping(true);
				mp.start();
			}
		}
	}

	/**
	 * The handlers are created with the activity on the main thread, so handleMessage runs there
	 * and can update views.
	 */
	Handler popup_handler_ = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!pop_up_show_) {
				bottom_footer_msg.setVisibility(View.VISIBLE);
				pop_up_show_ = true;
				new TimeUpMessagePopUpDialog(Mission10MapActivity.this,
						Mission10MapActivity.this, "De vijand is erin geslaagd ons een fatale slag toe te brengen. Soesterberg is verloren\u2026").show();
			}
		}
	};
	
	Handler msg_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			bottom_footer_msg.setVisibility(View.VISIBLE);
			footermsg.setText("Loop zo snel mogelijk naar het vliegtuig!");
			
		}
	};
	
	Handler timer_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Zero-pads each part to two digits, e.g. 7 becomes "07".
			if (minutes < 10)
				min = "0" + minutes;
			else
				min = "" + minutes;
			if (seconds < 10)
				sec = "0" + seconds;
			else
				sec = "" + seconds;
			// The last 60 seconds, inclusive, turn the clock red.
			if (ticker / 1000 <= 60) {
				time.setTextColor(Color.RED);
			} else {
				time.setTextColor(Color.parseColor("#f6d404"));
			}
			time.setText(min + ":" + sec);
		}
	};
	
	Handler popup_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// pop_up_show is an instance field declared further down; it keeps the decode dialog
			// to a single opening, whether the request comes from the timer or the skip button.
			if (!pop_up_show) {
				pop_up_show = true;
				// Hides the hint footer while the decode dialog is up.
				bottom_footer_msg.setVisibility(View.GONE);
				new Mission10DecodingMessagePopUpDialog(Mission10MapActivity.this,
						Mission10MapActivity.this,
						"VIND DE BOM!\nHet is nu of nooit. Je beschikt over een verwoestende Elektrisch Magnetische Puls om de bom onschadelijk te maken. Maar er is maar tijd voor \u00e9\u00e9n shot. Zorg dat je raak schiet!").show();
			}
		}
	};

	boolean pop_up_show = false;
	
	@Override
	public void onLocationChanged(Location location) {
		// Each fix updates the fields the timer reads and moves the marker; a fix outside the map
		// bounds puts the marker at the origin.
		mCurrentLocation = location;
		
		lat = mCurrentLocation.getLatitude();
		lng = mCurrentLocation.getLongitude();
		System.out.println("Location found " + lat + "   " + lng);

		double point[] = getX_Y(lat, lng);
		tileView.moveMarker(
				marker,
				point[0] + (marker.getWidth() / 2),
				point[1] + (marker.getHeight() / 2));
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		
	}

	@Override
	public void onConnected(Bundle arg0) {
		// Updates are requested only once the client is connected.
		startLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		
	}

}
