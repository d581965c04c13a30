/*
 * Interface fields are implicitly public static final, so these are constants that any
 * implementing class can use unqualified. They come in matching _lat and _lng pairs.
 */
package com.app.nmm.util;

public interface LatAndLng {

	public double start_lat = 52.139625;
	public double start_lng = 5.259726;
	public double plane_lat_region = 52.132558;
	public double plane_lng_region = 5.275374;
	public double building_45_lat_region = 52.134124;
	public double building_45_lng_region = 5.274267;
	public double radar_lat_region = 52.135035;
	public double radar_lng_region = 5.276994;
	public double shooting_lat_region = 52.13360611;
	public double shooting_lng_region = 5.27685329;
	public double end_lat = 52.126006;
	public double end_lng = 5.291398;

}
