/*
 * Persists the app's progress flags, a level number, a saved latitude and longitude and a few
 * on/off switches in one private SharedPreferences file named "NMM", and adds a network check.
 * Every stored value is reached through a static pair: the getter opens the file and reads one key
 * with a default (false for flags, 0 for the level and coordinates), and the setter opens an
 * editor, writes that key and commits it. The class itself holds no state; all sharing goes
 * through the preferences file, so a value committed by any setter is seen by the matching getter
 * from any caller in the process. ResetAll wipes the file, putting every getter back to its
 * default.
 */
package com.app.nmm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * All members are static and each takes the Context it needs, so callers use Util.method(context,
 * ...) without creating an instance.
 */
public class Util {

	/**
	 * Returns false until setHackScreen(true) has committed, and again after ResetAll; the Boolean
	 * is boxed from a primitive read, so it is never null and can be unboxed directly.
	 */
	public static Boolean getHackScreen(Context con) {
        // Each call asks the Context for the file by name; Android keeps one SharedPreferences
        // instance per name in a process, so repeated lookups share the same in-memory map instead
        // of rereading the file each time.
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("HackScreen", false));
    }

    /**
     * A fresh editor is opened on every call; the key string must match the one read in
     * getHackScreen exactly, because keys are case-sensitive and a mismatch just makes the getter
     * return false.
     */
    public static void setHackScreen(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("HackScreen", status);
        // commit() writes the file synchronously on the calling thread and returns whether the
        // write succeeded; that boolean is not passed back, so callers cannot see a failed write.
        lock_editor.commit();
    }

    public static Boolean getPhotoCapture(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("PhotoCapture", false));
    }

    /**
     * Same pattern as the HackScreen pair under the key "PhotoCapture"; when renaming, change the
     * getter's and setter's key strings together.
     */
    public static void setPhotoCapture(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("PhotoCapture", status);
        lock_editor.commit();
    }

    /**
     * RightWrong flags exist only for missions 02 through 07, each under its own key, so setting
     * one mission's flag never changes another's.
     */
    public static Boolean getMission02RightWrong(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission02RightWrong", false));
    }

    public static void setMission02RightWrong(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission02RightWrong", status);
        lock_editor.commit();
    }

    /**
     * The key is the bare word "Map"; if any code wrote a non-boolean under this name in the "NMM"
     * file, getBoolean would throw ClassCastException instead of returning the default.
     */
    public static Boolean getMap(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Map", false));
    }

    public static void setMap(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Map", status);
        lock_editor.commit();
    }

    /**
     * Animation flags exist only for missions 05 and 09; the 09 pair follows directly below.
     */
    public static Boolean getMission05Animation(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission05Animation", false));
    }

    public static void setMission05Animation(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission05Animation", status);
        lock_editor.commit();
    }

    public static Boolean getMission09Animation(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission09Animation", false));
    }

    public static void setMission09Animation(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission09Animation", status);
        lock_editor.commit();
    }

    /**
     * Mission numbers are always two digits in the key, so mission 3 uses "Mission03RightWrong",
     * not "Mission3RightWrong".
     */
    public static Boolean getMission03RightWrong(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission03RightWrong", false));
    }

    public static void setMission03RightWrong(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission03RightWrong", status);
        lock_editor.commit();
    }

    public static Boolean getMission04RightWrong(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission04RightWrong", false));
    }

    public static void setMission04RightWrong(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission04RightWrong", status);
        lock_editor.commit();
    }

    public static Boolean getMission05RightWrong(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission05RightWrong", false));
    }

    public static void setMission05RightWrong(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission05RightWrong", status);
        lock_editor.commit();
    }

    public static Boolean getMission06RightWrong(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission06RightWrong", false));
    }

    public static void setMission06RightWrong(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission06RightWrong", status);
        lock_editor.commit();
    }

    public static Boolean getMission07RightWrong(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission07RightWrong", false));
    }

    public static void setMission07RightWrong(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission07RightWrong", status);
        lock_editor.commit();
    }

    /**
     * The stored key is "Mission01Ring", without the "Status" suffix the method name carries; the
     * Receive, Complete and Go keys drop it the same way, so searching the file for a method name
     * will not find its key.
     */
    public static Boolean getMission01RingStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission01Ring", false));
    }

    public static void setMission01RingStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission01Ring", status);
        lock_editor.commit();
    }

    /**
     * Mission 01 alone has Ring and Receive flags besides its Complete and Go flags.
     */
    public static Boolean getMission01ReceiveStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission01Receive", false));
    }

    public static void setMission01ReceiveStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission01Receive", status);
        lock_editor.commit();
    }

    /**
     * Completion flags cover missions 01 to 10 with no gaps, each under "MissionNNComplete"; a
     * fresh install reads false for all ten.
     */
    public static Boolean getMission01CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission01Complete", false));
    }

    public static void setMission01CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission01Complete", status);
        lock_editor.commit();
    }

    public static Boolean getMission02CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission02Complete", false));
    }

    public static void setMission02CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission02Complete", status);
        lock_editor.commit();
    }

    public static Boolean getMission03CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission03Complete", false));
    }

    public static void setMission03CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission03Complete", status);
        lock_editor.commit();
    }

    public static Boolean getMission04CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission04Complete", false));
    }

    public static void setMission04CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission04Complete", status);
        lock_editor.commit();
    }

    public static Boolean getMission05CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission05Complete", false));
    }

    public static void setMission05CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission05Complete", status);
        lock_editor.commit();
    }

    public static Boolean getMission06CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission06Complete", false));
    }

    public static void setMission06CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission06Complete", status);
        lock_editor.commit();
    }

    public static Boolean getMission07CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission07Complete", false));
    }

    public static void setMission07CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission07Complete", status);
        lock_editor.commit();
    }

    /**
     * Mission 08 has only this Complete flag, with no Go, RightWrong or Animation key.
     */
    public static Boolean getMission08CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission08Complete", false));
    }

    public static void setMission08CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission08Complete", status);
        lock_editor.commit();
    }

    /**
     * Go flags exist only for missions 01, 09 and 10; the 01 pair sits after the 10 pair rather
     * than in numeric order.
     */
    public static Boolean getMission09GoStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission09Go", false));
    }

    public static void setMission09GoStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission09Go", status);
        lock_editor.commit();
    }

    public static Boolean getMission09CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission09Complete", false));
    }

    public static void setMission09CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission09Complete", status);
        lock_editor.commit();
    }

    public static Boolean getMission10CompleteStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission10Complete", false));
    }

    public static void setMission10CompleteStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission10Complete", status);
        lock_editor.commit();
    }

    public static Boolean getMission10GoStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission10Go", false));
    }

    public static void setMission10GoStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission10Go", status);
        lock_editor.commit();
    }

    public static Boolean getMission01GoStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Mission01Go", false));
    }

    public static void setMission01GoStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Mission01Go", status);
        lock_editor.commit();
    }

    /**
     * Returns 0 when no level has been stored, so a fresh install and an explicitly stored 0 read
     * the same; "Level" is written only as an int here, which getInt requires.
     */
    public static int getLevel(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getInt("Level", 0));
    }

    /**
     * Stores any int unchanged; no range is checked, so negative or very large values come back
     * exactly as given.
     */
    public static void setLevel(Context con, int level) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putInt("Level", level);
        lock_editor.commit();
    }

    /**
     * Returns a primitive float while getLocLong returns a boxed Float; both default to 0, so an
     * unset position reads as 0, 0 and cannot be told apart from a stored coordinate of zero.
     */
    public static float getLocLat(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getFloat("lat", 0));
    }

    /**
     * Coordinates are kept as 32-bit floats with about seven significant digits, so a double
     * latitude such as 51.507351 must be narrowed by the caller and reads back as 51.50735.
     */
    public static void setLocLat(Context con, float lat) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putFloat("lat", lat);
        lock_editor.commit();
    }

    /**
     * Keys "lat" and "lon" are lowercase, unlike the other keys in the file; the Float is boxed
     * from getFloat's primitive result and is never null.
     */
    public static Float getLocLong(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getFloat("lon", 0));
    }

    /**
     * Writes only the longitude; the latitude is a separate key, so a pair of coordinates takes
     * two calls and two separate commits.
     */
    public static void setLocLong(Context con, float lon) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putFloat("lon", lon);
        lock_editor.commit();
    }

    /**
     * Reads the key "Status", not "appStatus"; it defaults to false like the other flags.
     */
    public static Boolean getappStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("Status", false));
    }

    /**
     * Writes the same "Status" key that getappStatus reads; nothing else in the file uses that
     * key.
     */
    public static void setappStatus(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("Status", status);
        lock_editor.commit();
    }

    /**
     * Same boolean pattern under the key "VideoPlay", defaulting to false.
     */
    public static Boolean getVideoPlay(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        return (settings.getBoolean("VideoPlay", false));
    }

    public static void setVideoPlay(Context con, boolean status) {
        SharedPreferences pref = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("VideoPlay", status);
        lock_editor.commit();
    }

    /**
     * Needs the ACCESS_NETWORK_STATE permission for getActiveNetworkInfo; the answer depends only
     * on whether an active network object exists, not on its connection state.
     */
    public static boolean isNetworkConnected(Context con) {
        // getSystemService returns Object, so the cast is needed to reach the connectivity
        // methods.
        ConnectivityManager cm = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // null means there is no default network, for example with Wi-Fi and mobile data both off,
        // giving false; any non-null value gives true.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    /**
     * clear() removes every key in "NMM", not only the ones written here, so afterwards every
     * getter returns its default: flags false, level 0 and coordinates 0.
     */
    public static void ResetAll(Context con) {
        SharedPreferences settings = con.getSharedPreferences("NMM", Context.MODE_PRIVATE);
        // The editor is created, cleared and committed in one chained statement; commit blocks the
        // calling thread until the emptied file is written, and its success result is not
        // returned.
        settings.edit().clear().commit();
    }
}
