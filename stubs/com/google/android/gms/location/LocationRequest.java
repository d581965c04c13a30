package com.google.android.gms.location;

/**
 * Stand-in for the Google Play services client (a host program that isn't on these machines):
 * the update interval handed on to the GPS provider. The GPS provider is already the most
 * accurate source, and LocationManager takes no fastest interval, so those two are only kept.
 */
public class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	/**
	 * This stays 0 unless set, while a real request defaults to a one-hour interval.
	 */
	long interval;
	long fastestInterval;
	int priority;

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		fastestInterval = millis;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}
}
