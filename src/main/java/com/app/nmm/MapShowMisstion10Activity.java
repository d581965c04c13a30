/*
 * Shows a three-level tiled map with one clickable marker per mission level, plus a marker that
 * follows the device from the fused location provider. onCreate derives a linear pixel scale from
 * the corner coordinates start_lat/start_lng and end_lat/end_lng, and getX_Y uses that scale for
 * the first and every later position. onCreate builds the API client, onConnected starts updates,
 * onLocationChanged writes each fix into the static MapHomeActivity.lat/lng fields and moves the
 * marker, and onDestroy stops updates. A marker tap opens its level only when that shared position
 * lies inside the map area; otherwise the map is swapped for the container and menu views.
 */
package com.app.nmm;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.LatAndLng;
import com.app.nmm.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.qozix.tileview.TileView;

import java.util.ArrayList;
import java.util.List;

public class MapShowMisstion10Activity extends TileViewActivity implements LocationListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LatAndLng{

	
	int count = 0;
	double diff_lat;
	double diff_lng;
	/**
	 * Degrees of latitude per pixel along x and degrees of longitude per pixel along y, set once
	 * in onCreate and divided into offsets by getX_Y.
	 */
	double per_pix_lat;
	double per_pix_lng;
	Geocoder geocoder;
	List<Address> user = null;
	protected   LocationRequest mLocationRequest;
	 protected   Location mCurrentLocation;
	 protected GoogleApiClient mGoogleApiClient;
	 String bestProvider;
	TileView tileView;
	private float last_x, last_y, last_z;
	private float x, y, z;
	/**
	 * Full-resolution map size in pixels; the 0.5 and 0.25 tile sets cover the same area at half
	 * and quarter size.
	 */
	final int width = 7108;
	final int height = 8187;
    boolean video_screen_show = false;               
	@Override
	public void onDestroy() {
		super.onDestroy();
		// removeLocationUpdates needs a connected client, so it is skipped if the connection never
		// completed; disconnect runs either way.
		if (mGoogleApiClient.isConnected())
			stopLocationUpdates();
		mGoogleApiClient.disconnect();
	}


	/**
	 * Unregisters the listener that startLocationUpdates registered.
	 */
	protected void stopLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(
				mGoogleApiClient, this);
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always goes through the exit confirmation.
		Exit_App();
	}

	/**
	 * Takes a package name; the exit dialog passes this app's own package.
	 */
	public void KillApplication(String KillPackage) {
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);

		// go to the home screen, then kill the package's background processes
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		am.killBackgroundProcesses(KillPackage);
	}

	/**
	 * Yes hands off to KillApplication, and No has an empty handler, so the dialog just closes and
	 * the map stays open.
	 */
	public void Exit_App() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setIcon(R.drawable.ic_launcher);
		alertbox.setTitle("Exit App");
		alertbox.setMessage("Are you sure you want to exit?");
		alertbox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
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

	// converts a GPS position inside the map area to tile pixel coordinates, (0,0) outside it
	public double[] getX_Y(double lat,double lng)
	{
		double[] point = new double[2];


		// The four clauses accept the point when it lies between the start and end values on both
		// axes, whichever of the two is larger, so the corners may be given in either order.
		if((lat>=start_lat && lat<=end_lat) && (lng>=start_lng && lng<=end_lng ) || (lat>=start_lat && lat<=end_lat) && (lng<=start_lng && lng>=end_lng ) || (lat<=start_lat && lat>=end_lat) && (lng>=start_lng && lng<=end_lng ) || (lat<=start_lat && lat>=end_lat) && (lng<=start_lng && lng>=end_lng )){
			double new_diff_lat = start_lat - lat;
			double new_diff_lng = start_lng - lng;
			System.out.println("@@@@@@@\t\tnew_diff_lat "+new_diff_lat);
			System.out.println("@@@@@@@\t\tnew_diff_lng "+new_diff_lng);
			// Offsets from the start corner divided by degrees per pixel; abs makes direction
			// irrelevant. Example: a latitude offset of a quarter of diff_lat gives 7108/4 = 1777
			// for point[0], and a longitude offset of half of diff_lng gives 8187/2 = 4093.5 for
			// point[1].
			point[0] = Math.abs(new_diff_lat/per_pix_lat);
			point[1] = Math.abs(new_diff_lng/per_pix_lng);

			System.out.println("@@@@@@@\t\tpoint[0] "+point[0]);
			System.out.println("@@@@@@@\t\tpoint[1] "+point[1]);
		}
		else{
			// Outside the area the position is placed at the map's top-left corner.
			point[0] = 0;
			point[1] = 0;
		}

		return point;
	}
	/**
	 * Device-position marker, created in onCreate and moved by onLocationChanged.
	 */
	ImageView location_marker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fixed to 9, so markers 0-8 get their complete images, marker 9 gets its normal image,
		// and the click listener treats every marker as reachable.
		current_level = 9; 
		// points is filled by the instance initializer, which runs before onCreate, so the array
		// gets one slot per point (ten).
		marker = new ImageView[points.size()];
		
		Constants.creat_Fonts(MapShowMisstion10Activity.this);
		tileView = getTileView();


		tileView.setSize(width, height);
		// Three tile sets for scales 1, 0.5 and 0.25, each cut into 256x256 images named by column
		// and row.
		tileView.addDetailLevel(1f, "tiles/map10_start/1000/%col%_%row%.jpg",
				null, 256, 256);
		tileView.addDetailLevel(0.5f, "tiles/map10_start/500/%col%_%row%.jpg",
				null, 256, 256);
		tileView.addDetailLevel(0.25f, "tiles/map10_start/250/%col%_%row%.jpg",
				null, 256, 256);

		 // Map span in degrees, made positive so the per-pixel factors are positive whichever
		 // corner is larger.
		 diff_lat = Math.abs(start_lat - end_lat);
		 diff_lng = Math.abs(start_lng - end_lng);
		System.out.println("@@@@@@@\t\tdiff_lat "+diff_lat);
		System.out.println("@@@@@@@\t\tdiff_lng "+diff_lng);
		 // Latitude is spread over the width and longitude over the height, which is why getX_Y
		 // puts latitude in point[0] and longitude in point[1].
		 per_pix_lat = diff_lat/width;
		 per_pix_lng = diff_lng/height;
		
		System.out.println("@@@@@@@\t\tper_pix_lng "+per_pix_lng);
		System.out.println("@@@@@@@\t\tper_pix_lat "+per_pix_lat);
		
		location_marker = new ImageView(this);


		location_marker.setImageResource(R.drawable.navigation);

		tileView.setScaleLimits(0, 2);

		menu_view.setVisibility(View.INVISIBLE);


		// Anchors of -0.5 shift every marker up and left by half its size, so it is centered on
		// its coordinate.
		tileView.setMarkerAnchorPoints(-0.5f, -0.5f);
		// Opens zoomed out to 0.25 and centered on map pixel (3000, 1700).
		autofocuse(3000, 1700);
		time.setVisibility(View.INVISIBLE);
		// Each marker keeps its point as tag and its level index as id; the click listener reads
		// the id to choose the level.
		for(int i=points.size()-1;i>=0;i--){
			double[] point = points.get(i);


			marker[i] = new ImageView(this);

			marker[i].setTag(point);
			marker[i].setId(i);
			// The current level shows its normal image, earlier levels the complete image and
			// later ones the lock image; all three drawable arrays need an entry for every point.
			if(current_level == i){
				marker[i].setImageResource(level[i]);	
			}
			else if(current_level > i){
				marker[i].setImageResource(level_unlock[i]);	
			}
			else{
				marker[i].setImageResource(level_lock[i]);	
			}

			// Marker 9 is added only while current_level is 9; the others are always added and
			// clickable.
			if(i==9){
				if(current_level == 9){
					marker[i].setOnClickListener(markerClickListener);
					tileView.addMarker(marker[i], point[0], point[1]);
				}
			}
			else{
				marker[i].setOnClickListener(markerClickListener);
				tileView.addMarker(marker[i], point[0], point[1]);
			}
			

		}
		// The first placement uses the shared static position, before this screen receives any fix
		// of its own.
		double point[]= getX_Y(MapHomeActivity.lat, MapHomeActivity.lng);

		// getWidth and getHeight are 0 until the view is laid out, so this first placement adds no
		// offset.
		tileView.addMarker(location_marker, point[0]+(location_marker.getWidth()/2), point[1]+(location_marker.getHeight()/2));


		Constants.creat_Fonts(MapShowMisstion10Activity.this);
		
		buildGoogleApiClient();
	}

	/**
	 * Asks for a fix about every 10 s, accepts them as often as every 5 s, at high accuracy.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(10000);
		mLocationRequest.setFastestInterval(5000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API)
				.build();

		// connect() returns at once and reports back later through onConnected, so the request
		// built on the next line is in place before startLocationUpdates reads it.
		mGoogleApiClient.connect();

		createLocationRequest();

	}

	/**
	 * Called from onConnected, because updates can only be requested on a connected client.
	 */
	protected void startLocationUpdates() {
		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);
	}

	@Override
	public void onLocationChanged(Location location) {
		mCurrentLocation = location;
		
		// Stored in the shared static fields, which onCreate and the marker click listener read as
		// the current position.
		MapHomeActivity.lat = mCurrentLocation.getLatitude();
		MapHomeActivity.lng = mCurrentLocation.getLongitude();
		System.out.println("Location found "+MapHomeActivity.lat +"   "+MapHomeActivity.lng);
		
		double point[]= getX_Y(MapHomeActivity.lat, MapHomeActivity.lng);
		
		// Same half-size offset as the first placement, now using the laid-out marker size.
		tileView.moveMarker(location_marker, point[0]+(location_marker.getWidth()/2), point[1]+(location_marker.getHeight()/2));
		
		// A visibility of 0 is View.VISIBLE: if the out-of-area screen set by the click listener
		// is showing, any new fix restores the map.
		if(container!=null && container.getVisibility() == 0){
			container.setVisibility(View.GONE);
			menu_view.setVisibility(View.INVISIBLE);
			main_view.setBackgroundResource(0);
			tileView.setVisibility(View.VISIBLE);

		}	
	}

	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Jumps to scale 0.25, then animates so map pixel (x, y) ends up at the view's center.
	 */
	public void autofocuse(double x, double y) {

		tileView.setScale(0.25);

		tileView.slideToAndCenter(x, y);

	}
	/**
	 * Enables the root view's drawing cache and returns its bitmap; the cache stays enabled
	 * afterwards.
	 */
	public android.graphics.Bitmap takeScreenshot() {
		View rootView = super.getTileView().getRootView();
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}


	/**
	 * Receives a marker id. Each case runs Animate_view, then opens the level's follow-up screen
	 * when Util reports the mission complete, or its first screen otherwise. Case 9 opens
	 * Mission10Activity only while mission 10 is incomplete, and ids outside 0-9 do nothing.
	 */
	void startLevel(int level) {
		switch (level) {
		case 0:
			Animate_view();
			if(Util.getMission01CompleteStatus(MapShowMisstion10Activity.this)){
				Intent i=new Intent(MapShowMisstion10Activity.this,Transcription01Activity.class);
			
				startActivity(i);
			}else{
				Intent i=new Intent(MapShowMisstion10Activity.this,Mission01Activity.class);
				
				startActivity(i);
				
			}
			break;

		case 1:
			Animate_view();
			if(Util.getMission02CompleteStatus(MapShowMisstion10Activity.this)){
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission022Activity.class);
			    startActivity(intent);
			}else{
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission021Activity.class);
			    startActivity(intent);
			}
			
			break;

		case 2:
			Animate_view();
			if(Util.getMission03CompleteStatus(MapShowMisstion10Activity.this)){
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission032Activity.class);
		        startActivity(intent);
			}else{
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission031Activity.class);
		        startActivity(intent);
			}
			break;

		case 3:
			Animate_view();
			if(Util.getMission04CompleteStatus(MapShowMisstion10Activity.this)){
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission042Activity.class);
		        startActivity(intent);
				
			}else{
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission041Activity.class);
		        startActivity(intent);
			}
			
			break;
			
		case 4:
			Animate_view();
			
			// Mission 5 has an extra flag: once its animation is recorded, completion chooses
			// Mission054Activity or Mission052Activity; before that, the intro Mission05Activity
			// opens.
			if(Util.getMission05Animation(MapShowMisstion10Activity.this)){
				if(Util.getMission05CompleteStatus(MapShowMisstion10Activity.this)){
					Intent i=new Intent(MapShowMisstion10Activity.this,Mission054Activity.class);
					
					startActivity(i);

				}else{
					Intent intent = new Intent(MapShowMisstion10Activity.this, Mission052Activity.class);
			        startActivity(intent);
				}
				
			}else{
				// A running SplashTimer would open Mission05Activity again in onFinish, so it is
				// cancelled and cleared first.
				if(splash_Timer != null)
				{
					splash_Timer.cancel();
					splash_Timer = null;
				}
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission05Activity.class);
		        startActivity(intent);
			}
			
	        break;
		case 5:
			Animate_view();
			if(Util.getMission06CompleteStatus(MapShowMisstion10Activity.this)){
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission062Activity.class);
		        startActivity(intent);
				
			}else{
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission061Activity.class);
		        startActivity(intent);
			}
			
			break;

		case 6:
			Animate_view();
			
			if(Util.getMission07CompleteStatus(MapShowMisstion10Activity.this)){
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission072Activity.class);
		        startActivity(intent);
				
			}else{
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission071Activity.class);
		        startActivity(intent);
			}
			break;

		case 7:
			Animate_view();
			if(Util.getMission08CompleteStatus(MapShowMisstion10Activity.this)){
				Intent i=new Intent(MapShowMisstion10Activity.this,Transcription08Activity.class);
				
				startActivity(i);

			}else{
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission081Activity.class);
		        startActivity(intent);
			}
			
			break;

		case 8:
			Animate_view();
			if(Util.getMission09CompleteStatus(MapShowMisstion10Activity.this)){
				Intent i=new Intent(MapShowMisstion10Activity.this,Transcription09Activity.class);
				
				startActivity(i);

			}else{
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission091Activity.class);
		        startActivity(intent);
			}
			
			break;
		case 9:
			distance( MapHomeActivity.lat,MapHomeActivity.lng, building_45_lat_region, building_45_lng_region,'K');
			Animate_view();
			if(!Util.getMission10CompleteStatus(MapShowMisstion10Activity.this)){
				Intent intent = new Intent(MapShowMisstion10Activity.this, Mission10Activity.class);
		        	    startActivity(intent);	
			}
		   	break;
		}
	}
	
	
	 /**
	  * Spherical law of cosines: the central angle in degrees, times 60 nautical miles per degree,
	  * times 1.1515 gives statute miles; 'K' converts to kilometres, 'N' to nautical miles, and
	  * any other unit keeps miles. Example: two points one degree of latitude apart on one
	  * meridian give 1 degree, then 69.09 miles, then about 111.19 km.
	  */
	 private double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
		      double theta = lon1 - lon2;
		      double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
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

		    private double deg2rad(double deg) {
		      return (deg * Math.PI / 180.0);
		    }

		    private double rad2deg(double rad) {
		      return (rad * 180.0 / Math.PI);
		    }
		    
	
	
	/**
	 * Indexed by level; the index also becomes each view's id.
	 */
	ImageView[] marker;
	int current_level;
	
	/**
	 * Drawables for the ten levels in the normal, locked and completed states, indexed like
	 * points.
	 */
	int[] level = {R.drawable.map01_normal,R.drawable.map02_normal,R.drawable.map03_normal,R.drawable.map04_normal,R.drawable.map05_normal,R.drawable.map06_normal,R.drawable.map07_normal,R.drawable.map08_normal,R.drawable.map09_normal,R.drawable.map10_normal};

	int[] level_lock = {R.drawable.map01_lock,R.drawable.map02_lock,R.drawable.map03_lock,R.drawable.map04_lock,R.drawable.map05_lock,R.drawable.map06_lock,R.drawable.map07_lock,R.drawable.map08_lock,R.drawable.map09_lock,R.drawable.map10_lock};

	int[] level_unlock = {R.drawable.map01_complete,R.drawable.map02_complete,R.drawable.map03_complete,R.drawable.map04_complete,R.drawable.map05_complete,R.drawable.map06_complete,R.drawable.map07_complete,R.drawable.map08_complete,R.drawable.map09_complete,R.drawable.map10_complete};
	// marker positions on the tile map, one per level
	private ArrayList<double[]> points = new ArrayList<double[]>();
	{
		// Full-size map pixels, x then y; the list position is the level number.
		points.add(new double[]{4720, 6212});
		points.add(new double[]{5059, 6434});
		points.add(new double[]{5209, 7044});
		points.add(new double[]{4778, 6689});
		points.add(new double[]{4899, 6995});
		points.add(new double[]{4620, 6781});
		points.add(new double[]{4065, 6361});
		points.add(new double[]{4545, 5992});
		points.add(new double[]{4862, 5868});
		points.add(new double[]{3327, 3369});
	}


	private void placeMarker(int resId, double x, double y) {
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(resId);
		
		
		getTileView().addMarker(imageView, x, y);
		imageView.setTag(new double[]{x, y});
		imageView.setOnClickListener(markerClickListener);
	}
	
	
	private final View.OnClickListener markerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// The tap is judged by the last shared device position, not by where the marker sits.
			double lat = MapHomeActivity.lat;
			double lng = MapHomeActivity.lng;
		// Same area test as getX_Y.
		if((lat>=start_lat && lat<=end_lat) && (lng>=start_lng && lng<=end_lng ) || (lat>=start_lat && lat<=end_lat) && (lng<=start_lng && lng>=end_lng ) || (lat<=start_lat && lat>=end_lat) && (lng>=start_lng && lng<=end_lng ) || (lat<=start_lat && lat>=end_lat) && (lng<=start_lng && lng>=end_lng )){
				
			

			int id=v.getId();
			
			// Ids above current_level only play the locked sound; any other id plays the open
			// sound and starts that level.
			if(id>current_level){
				playSound(R.raw.marker_locked);
			}else{
				playSound(R.raw.marker_open);
				startLevel(id);
			}
		}
		else{
			// Outside the area the map is hidden and the container and menu are shown over the
			// background; onLocationChanged reverses this on the next fix.
			tileView.setVisibility(View.GONE);
	 		main_view.setBackgroundResource(R.drawable.background);
	 		container.setVisibility(View.VISIBLE);
	 		menu_view.setVisibility(View.VISIBLE);
		}

		}
	};
	MediaPlayer mp;
	/**
	 * A player that is still sounding is stopped and released first, so sounds never overlap. A
	 * finished player was already released by its completion listener, and isPlaying on it throws,
	 * which the empty catch absorbs.
	 */
	private void playSound(int markerOpen) {
		System.out.println("mp ");
		try{
			if(mp != null && mp.isPlaying()){
				mp.stop();
				mp.release();
				mp = null;
			}
		}catch(Exception e){

		}
		// create returns null when the resource cannot be prepared, and then nothing plays.
		mp=MediaPlayer.create(this, markerOpen);
		if (mp != null) {

			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {

					// Returning true marks the error as handled, so the completion listener does
					// not also run.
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
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}


	/**
	 * This is the earliest point where location updates can be requested.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		
	    startLocationUpdates();
	}


	@Override
	public void onConnectionSuspended(int cause) {
		
	}
	SplashTimer splash_Timer;
	int over_time,video_over_time,temp_count;
	/**
	 * Countdown that stores the remaining whole seconds in over_time on each tick (4500 ms left
	 * gives 4). When it runs out, it clears splash_Timer and opens Mission05Activity.
	 */
	public class SplashTimer extends CountDownTimer {

		public SplashTimer(long startTime, long Interval) {
			super(startTime, Interval);
		}

		@Override
		public void onFinish() {
			splash_Timer.cancel();
			splash_Timer = null;

			Intent intent = new Intent(MapShowMisstion10Activity.this,
					Mission05Activity.class);
			startActivity(intent);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			System.out.println("Sec :" + millisUntilFinished / 1000);
			over_time=(int) (millisUntilFinished / 1000);
		}
	}
}
