package com.google.android.gms.common;

/**
 * Stand-in for the Google Play services client (a host program that isn't on these machines):
 * the outcome passed to OnConnectionFailedListener. This client never fails to connect, so it is
 * never created here.
 */
public class ConnectionResult {
}
