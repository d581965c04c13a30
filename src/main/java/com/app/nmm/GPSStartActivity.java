/*
 * Gets the player onto the map screen once GPS is on. A tap on the start image plays a sound and
 * asks for location consent. Accepting runs turnGPSOn, which either goes straight to
 * MapHomeActivity or sends a settings broadcast and checks the GPS provider again five seconds
 * later through the handler. If that check fails, or turnGPSOn throws, the system location
 * settings open, and onResume checks the provider on return. On success each path sets the map
 * flag through Util, passes the stored level as the "level" extra, starts MapHomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 */
package com.app.nmm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;
import com.app.nmm.util.Util;

public class GPSStartActivity extends MenuDrawerActivity implements
		LocationListener {
	CustomeTextViewFontRegular header;
	ProgressBar progress;
	ImageView start_gps,menu_btn;
	/**
	 * Set just before the location settings screen opens, so that only the next onResume checks
	 * the GPS provider again.
	 */
	boolean gps_setting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Fonts are set up before bindView inflates the layout. Sounds are created only if no
		// earlier screen made them, because the start button plays Constants.go_sound.
		Constants.creat_Fonts(this);
		if(Constants.go_sound== null)
			Constants.Create_Sounds(this);
		bindView();
	}
	public void bindView() {
		setContentView(R.layout.gps_start_screen);
		progress = (ProgressBar) findViewById(R.id.progress);		
		menu_btn=(ImageView) findViewById(R.id.menu_btn);
		menu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMenuDrawer.toggleMenu();	
			}
		});		
		start_gps = (ImageView) findViewById(R.id.start_gps);
		start_gps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// click stops repeat taps from stacking sounds and dialogs. Don't Allow, the jump
				// to location settings and a usable fix in onLocationChanged each clear it again.
				if(!click){
					click=true;
					Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);	
					alert("", "New Dawn Would Like to Use Your Current Location",GPSStartActivity.this);					
				}

			}
		});
		header = (CustomeTextViewFontRegular) findViewById(R.id.header);
		
		
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
	}
	/**
	 * Left empty so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
	/**
	 * If the allowed-providers setting lacks "gps", this sends a broadcast and checks again 5000
	 * ms later in gpsCheck. Any exception here, including one from a null setting string,
	 * opens the location settings instead.
	 */
	public void turnGPSOn(Context con) {
		try {
			
			String provider = Settings.Secure.getString(getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if (!provider.contains("gps")) { // if gps is disabled
				final Intent poke = new Intent();
				poke.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
				poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
				poke.setData(Uri.parse("3"));
				sendBroadcast(poke);
				// Gives the broadcast 5000 ms to take effect before gpsCheck reads the provider
				// state.
				mHandler.postDelayed(gpsCheck, 5000);
				System.out.println("try ");
			} else {
				Util.setMap(this, true);
				Intent i = new Intent(this, MapHomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("level", Util.getLevel(this));
				startActivity(i);
				finish();
				// Called after finish() has been requested; it updates the header text and looks
				// up a provider.
				LocationAvail();
			}
		} catch (Exception e) {
			System.out.println("catch");
			buildAlertMessageNoGps();
		}
	}	

	private void buildAlertMessageNoGps() {
		click=false;
		progress.setVisibility(View.GONE);
		gps_setting=true;
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// The flag is cleared before the check, so resumes after this one skip it until the
		// settings screen is opened again.
		if (gps_setting) {
			gps_setting=false;
			Intent i;
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			boolean statusOfGPS = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (statusOfGPS) {
				Util.setMap(this, true);
				i = new Intent(this, MapHomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("level", Util.getLevel(this));
				startActivity(i);
				finish();
				LocationAvail();
			}
		}
	}
    private Handler mHandler = new Handler();
    /**
     * If GPS came on within the delay the map opens; otherwise the user is sent to the location
     * settings.
     */
    private Runnable gpsCheck = new Runnable() {
		@Override
		public void run() {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			boolean statusOfGPS = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);    
			if(statusOfGPS)
			{
				Util.setMap(GPSStartActivity.this, true);
				Intent	i = new Intent(GPSStartActivity.this, MapHomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("level", Util.getLevel(GPSStartActivity.this));
				startActivity(i);
				finish();
				LocationAvail();
			}
			else
			{
				buildAlertMessageNoGps();
			}
			
		}        	
    };
    boolean dont_allow=false;
    public void alert(String title, String msg, Context con) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(con);
		alertbox.setTitle(title);
		alertbox.setIcon(R.drawable.ic_launcher);
		alertbox.setMessage(msg);
		alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {
				click=true;
				turnGPSOn(GPSStartActivity.this);
		
			}
		});
		// Don't Allow clears click but hides the start image, and replaces the header with
		// instructions for turning on location in settings.
		alertbox.setNeutralButton("Don't Allow",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						dont_allow = true;
						click=false;
						header.setText("Onze satellieten kunnen je GPS \n"
								+ "signaal niet ontvangen. Zet GPS aan\n"
								+ "via:\n\n"
								+ "\nSettings > Location Services > Access to my location");
						header.setShadowLayer(20, 0, 0,
								Color.parseColor("#54d763"));
						start_gps.setVisibility(View.INVISIBLE);
					}
				});
		alertbox.show();
	}
    public void LocationAvail()
	{
		header.setText("Even wachten\u2026 je coordinaten worden geladen. Ga in de tussentijd alvast de omgeving verkennen.");
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// getBestProvider with empty Criteria and enabledOnly false can return a provider that is
		// currently switched off.
		provider = locationManager.getBestProvider(criteria, false);
	}
	@Override
	public void onLocationChanged(Location location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		Toast.makeText(this, "Location found " + lat + "   " + lng, 100).show();
		// Only a fix with both latitude and longitude positive is acted on; any other fix just
		// shows the toast.
		if (lat > 0 && lng > 0) {
			progress.setVisibility(View.GONE);
			click=false;
			// The map flag stops a second launch of MapHomeActivity when more updates arrive, and
			// updates are removed before leaving.
			if (!Util.getMap(this)) {
				locationManager.removeUpdates(this);
				Util.setMap(this, true);
				Intent i = new Intent(this, MapHomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("level", Util.getLevel(this));
				startActivity(i);
				finish();

			}

		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	private LocationManager locationManager;
	private String provider;
	boolean click=false;

}
