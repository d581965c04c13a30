package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play services client (a host program that isn't on these machines):
 * the fused location calls hand on to android.location.LocationManager's GPS provider, and, as
 * there, refuse a client that is not connected.
 */
public class LocationServices {
	/**
	 * A bare Object here, not a typed Api value as in the real library.
	 */
	public static final Object API = new Object();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	public static class FusedLocationProviderApi {
		private final Map<LocationListener, android.location.LocationListener> requests =
				new HashMap<LocationListener, android.location.LocationListener>();

		/** Passes every GPS fix to the listener, at the request's interval. */
		public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
				final LocationListener listener) {
			removeLocationUpdates(client, listener);
			android.location.LocationListener forward = new android.location.LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(location);
				}
			};
			requests.put(listener, forward);
			manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0,
					forward);
		}

		public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
			if (!client.isConnected())
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			android.location.LocationListener forward = requests.remove(listener);
			if (forward != null)
				manager(client).removeUpdates(forward);
		}

		private static LocationManager manager(GoogleApiClient client) {
			return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
		}
	}
}
