package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for the Google Play services client (a host program that isn't on these machines):
 * receives each fix requested through LocationServices.FusedLocationApi.
 */
public interface LocationListener {
	void onLocationChanged(Location location);
}
