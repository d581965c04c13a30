// Stand-in for the AR engine's Java class com.qualcomm.QCAR.QCAR (the engine is not available
// here): initialises in steps reported as progress up to 100, refuses an unknown OpenGL ES
// version as an unsupported device; no camera is driven.
package com.qualcomm.QCAR;

import android.app.Activity;

public class QCAR
{
    // init() results: a general error, and a device that cannot run the engine.
    private static final int INIT_ERROR = -1;
    private static final int INIT_DEVICE_NOT_SUPPORTED = -2;
    
    // The OpenGL ES versions ImageTargets passes as flags.
    private static final int GL_11 = 1;
    private static final int GL_20 = 2;
    
    private static final int STEPS = 4;
    
    private static Activity sActivity;
    private static int sFlags;
    private static int sStep;
    
    public static void setInitParameters(Activity activity, int flags)
    {
        sActivity = activity;
        sFlags = flags;
        sStep = 0;
    }
    
    // Runs one initialisation step and returns the progress in percent.
    public static int init()
    {
        if (sActivity == null)
            return INIT_ERROR;
        // Device support is judged only from the flags in this stub, while the real engine also
        // checks the device itself.
        if (sFlags != GL_11 && sFlags != GL_20)
            return INIT_DEVICE_NOT_SUPPORTED;
        if (sStep < STEPS)
            sStep++;
        return sStep * 100 / STEPS;
    }
    
    public static boolean isInitialized()
    {
        return sActivity != null && sStep == STEPS;
    }
    
    // The camera image is drawn opaque, so the view needs no alpha channel.
    public static boolean requiresAlpha()
    {
        return false;
    }
    
    // There is no camera or sensor to resume or pause here.
    public static void onResume()
    {
    }
    
    public static void onPause()
    {
    }
    
    public static void deinit()
    {
        sActivity = null;
        sStep = 0;
    }
}
