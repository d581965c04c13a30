/*
 * Each method maps to one android.util.Log level (d, i, w, e), so all of them appear together
 * under the same logcat tag.
 */
package com.qualcomm.QCARSamples.ImageTargets;

import android.util.Log;

// Writes the sample's log lines under one tag.
public class DebugLog
{
    /**
     * Filter logcat by this tag to see every line these methods write.
     */
    private static final String LOGTAG = "QCAR";
    
    public static void LOGD(String message)
    {
        Log.d(LOGTAG, message);
    }
    
    public static void LOGI(String message)
    {
        Log.i(LOGTAG, message);
    }
    
    public static void LOGW(String message)
    {
        Log.w(LOGTAG, message);
    }
    
    public static void LOGE(String message)
    {
        Log.e(LOGTAG, message);
    }
}
