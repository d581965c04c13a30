package com.qualcomm.QCARSamples.ImageTargets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.nmm.Mission10BombDetectActivity;
import com.app.nmm.R;
import com.app.nmm.TimeUpMessagePopUpDialog;
import com.app.nmm.util.Constants;
import com.app.nmm.util.Resizer;
import com.qualcomm.QCAR.QCAR;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;

// The main activity for the ImageTargets sample.
public class ImageTargets extends Activity
{
    // Focus mode constants:
    private static final int FOCUS_MODE_NORMAL = 0;
    private static final int FOCUS_MODE_CONTINUOUS_AUTO = 1;
    
    // Application status constants:
    private static final int APPSTATUS_UNINITED         = -1;
    /**
     * The numeric order is relied on: showCameraOptionsDialog treats any status >=
     * APPSTATUS_INITED as ready, which covers both camera states.
     */
    private static final int APPSTATUS_INIT_APP         = 0;
    private static final int APPSTATUS_INIT_QCAR        = 1;
    private static final int APPSTATUS_INIT_TRACKER     = 2;
    private static final int APPSTATUS_INIT_APP_AR      = 3;
    private static final int APPSTATUS_LOAD_TRACKER     = 4;
    private static final int APPSTATUS_INITED           = 5;
    private static final int APPSTATUS_CAMERA_STOPPED   = 6;
    private static final int APPSTATUS_CAMERA_RUNNING   = 7;
    static final int SHOW_LOADING_DIALOG    = 1;
    static final int HIDE_LOADING_DIALOG    = 0;
    
    
    // Name of the native dynamic libraries to load:
    private static final String NATIVE_LIB_QCAR = "QCAR";
    private static final String NATIVE_LIB_SAMPLE = "ImageTargets";
    
    // Marks the last screen rotation as unknown
    private static final int INVALID_SCREEN_ROTATION = -1;
    
    // Our OpenGL view:
    private QCARSampleGLView mGlView;
    
    // Our renderer:
    private ImageTargetsRenderer mRenderer;
    
    // The view showing the loading indicator:
    private View mLoadingDialogContainer;
    
    // The textures we will use for rendering:
    private Vector<Texture> mTextures;
    
    // The current application status:
    private int mAppStatus;
    
    // The async tasks to initialize the QCAR SDK:
    private InitQCARTask mInitQCARTask;
    private LoadTrackerTask mLoadTrackerTask;
    
    // The screen dimensions:
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    
    // An object used for synchronizing QCAR initialization, dataset loading and
    // the Android onDestroy() life cycle event. If the application is destroyed
    // while a data set is still being loaded, then we wait for the loading
    // operation to finish before shutting down QCAR:
    private Object mShutdownLock = new Object();
    
    // QCAR initialization flags:
    private int mQCARFlags = 0;
    
    // The gesture detector used to handle double tap
    private GestureDetector mGestureDetector;
    
    // Stores the last screen rotation
    private int mLastScreenRotation = INVALID_SCREEN_ROTATION;
    
    // Flag indicating whether the flash is currently on
    private boolean mFlash = false;
    
    // Flag indicating whether the continuous auto focus is currently on
    private boolean mContAutofocus = false;
    
    // Reference to the menu item used
    MenuItem mDataSetMenuItem = null;
    
    // Whether the stones and chips data set is active
    boolean mIsStonesAndChipsDataSetActive = false;
    Activity activity = this;
    private RelativeLayout mUILayout;
    
    // Shows or hides the loading indicator
    private Handler loadingDialogHandler = new LoadingDialogHandler(this);
    
    Paint paint,time_paint,bomb_time_paint;
    private Paint mPaint;
    int _scrrenWidth,_screenHeight;
    int text_length;
    String min_show,sec_show;
    int min,sec,dic_val,counter;
    long tick ;
    public long ticker;
    Bitmap yellow_bar,time_bg,emp_btn,emp_btn_hover,bomb_bmp,
    emp_bar_left,emp_bar_right,emp_fill_bar_left, emp_fill_bar_right;
    Bitmap plane;
    Bitmap temp = null;
    BufferedInputStream buf1;
    MediaPlayer mp;
	Line_draw draw;
	public SplashTimer splash_Timer; 
	private SparseArray<PointF> mActivePointers;
	private SparseArray<Long> mActivePointersTimers;
	/**
	 * This is set from the renderer's target message and switches onDraw from the silhouette to
	 * the bomb screen.
	 */
	boolean image_detected_sucess = false;
	boolean dic = false;
	boolean emp_btn_left = false;
	boolean emp_btn_right = false;
    
    // Queries the display dimensions
    private void storeScreenDimensions()
    {
        // Query display dimensions:
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }
    
    public ImageTargets()
    {
        mAppStatus = APPSTATUS_UNINITED;
        
    }
    
    /** Static initializer block to load native libraries on start-up. */
    static
    {
        // The return value is ignored, so a library that fails to load shows up later as an
        // UnsatisfiedLinkError on the first native call.
        loadLibrary(NATIVE_LIB_QCAR);
        loadLibrary(NATIVE_LIB_SAMPLE);
    }
    
    // Called when the activity first starts
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        DebugLog.LOGD("ImageTargets::onCreate");
        super.onCreate(savedInstanceState);
        
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay();
        _scrrenWidth = display.getWidth();
        _screenHeight = display.getHeight();
        
        // Always treat the longer side as the width
        if (_screenHeight > _scrrenWidth)
        {
            int temp = _scrrenWidth;
            _scrrenWidth = _screenHeight;
            _screenHeight = temp;
        }
        
        // The countdown length is in ms: 300000 is 5 minutes, ticking every 500 ms.
        tick = 300000;
        System.out.println("Tick :" + tick);
        
        // Load any sample specific textures:
        mTextures = new Vector<Texture>();
        loadTextures();
        
        // Query the QCAR initialization flags:
        mQCARFlags = getInitializationFlags();
        
        // Creates the GestureDetector listener for processing double tap
        mGestureDetector = new GestureDetector(this, new GestureListener());
        
        // Update the application status to start initializing application:
        updateApplicationStatus(APPSTATUS_INIT_APP);
        
        splash_Timer = new SplashTimer(tick, 500);
        splash_Timer.start();
        
        mActivePointers = new SparseArray<PointF>();
        mActivePointersTimers = new SparseArray<Long>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This must follow updateApplicationStatus. initApplication requests sensor-driven
        // orientation, and this later call replaces that request with landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    

    // Methods to load and destroy tracking data.
    public native int loadTrackerData();
    
    public native void destroyTrackerData();
    
    // Native tracker initialization and deinitialization.
    public native int initTracker();

    
    public native void deinitTracker();
    
    // Native methods for starting and stopping the camera.
    private native void startCamera();

    private native void stopCamera();

    
    // Native method for setting / updating the projection matrix for
    // AR content rendering
    private native void setProjectionMatrix();
    
    // Native methods for initializing and deinitializing the application
    private native void initApplicationNative(int width, int height);
    
    private native void deinitApplicationNative();
    
    // Switches the active data set
    private native void switchDatasetAsap();
    
    // Loads the textures used for rendering
    private void loadTextures()
    {
        mTextures.add(Texture.loadTextureFromApk("TextureTeapotBrass.png",
            getAssets()));
        mTextures.add(Texture.loadTextureFromApk("TextureTeapotBlue.png",
            getAssets()));
        mTextures.add(Texture.loadTextureFromApk("TextureTeapotRed.png",
            getAssets()));

    }
    
    
    // We want to load specific OpenGL version based on what is available
    // on the device.
    private int getInitializationFlags()
    {
        int flags = 0;
        
        // This returns 1 for OpenGL ES 1.1 and 2 for 2.0. The value goes to QCAR.setInitParameters
        // and to the GL view.
        if(getOpenGlEsVersionNative() == 1)
        {
            // OpenGL ES 1.1
            flags = 1;
        }
        else
        {
            // OpenGL ES 2.0
            flags = 2;
        }
        
        return flags;
    }
    
    
    // Extracts the OpenGL ES version based on runtime settings
    public native int getOpenGlEsVersionNative();
    
    // Called when the activity will start interacting with the user.
    @Override
    protected void onResume()
    {
        // Receives the name of the detected target from the renderer
        ImageTargetsRenderer.mainActivityHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                String text = (String) msg.obj;
                getApplicationContext();
                // msg.obj must be a String naming the detected target. Only the Mission10 target
                // counts, and only before the countdown ends; the flag is never cleared here.
                if (!timer_over && text.equalsIgnoreCase("Mission10"))
                {
                    image_detected_sucess = true;
                }
            }
        };
        
        DebugLog.LOGD("ImageTargets::onResume");
        super.onResume();
        
        // QCAR-specific resume operation
        QCAR.onResume();
        
        // We may start the camera only if the QCAR SDK has already been
        // initialized
        if (mAppStatus == APPSTATUS_CAMERA_STOPPED)
        {
            updateApplicationStatus(APPSTATUS_CAMERA_RUNNING);
        }
        
        // Resume the GL view:
        if (mGlView != null)
        {
            mGlView.setVisibility(View.VISIBLE);
            mGlView.onResume();
        }
    }
    
    // Callback for configuration changes the activity handles itself
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        DebugLog.LOGD("ImageTargets::onConfigurationChanged");
        super.onConfigurationChanged(config);
        
        updateActivityOrientation();
        
        // The dimensions are refreshed here, and resetting mLastScreenRotation makes
        // updateRenderView redo the viewport and projection on its next call.
        storeScreenDimensions();
        
        // Invalidate screen rotation to trigger query upon next render call:
        mLastScreenRotation = INVALID_SCREEN_ROTATION;
    }
    
    // Called when the system is about to start resuming a previous activity.
    @Override
    protected void onPause()
    {
        DebugLog.LOGD("ImageTargets::onPause");
        super.onPause();
        
        if (mGlView != null)
        {
            mGlView.setVisibility(View.INVISIBLE);
            mGlView.onPause();
        }
        
        // Pause and resume toggle only between the two camera states, so a pause during
        // initialization does not stop the camera and a resume does not start it early.
        if (mAppStatus == APPSTATUS_CAMERA_RUNNING)
        {
            updateApplicationStatus(APPSTATUS_CAMERA_STOPPED);
        }
        
        // Disable flash when paused
        if (mFlash)
        {
            // mFlash is cleared before the native call, so if turning the flash off fails it is
            // not retried.
            mFlash = false;
            activateFlash(mFlash);
        }
        
        // QCAR-specific pause operation
        QCAR.onPause();
        
        // onResume sets it again; the static field must not keep a paused or destroyed screen
        ImageTargetsRenderer.mainActivityHandler = null;
    }
    
    // The final call you receive before your activity is destroyed.
    @Override
    protected void onDestroy()
    {
        DebugLog.LOGD("ImageTargets::onDestroy");
        super.onDestroy();
        
        // Stop the countdown, so it cannot post the time-up popup for this destroyed screen
        if (splash_Timer != null)
        {
            splash_Timer.cancel();
            splash_Timer = null;
        }
        
        // Cancel potentially running tasks
        if (mInitQCARTask != null
            && mInitQCARTask.getStatus() != InitQCARTask.Status.FINISHED)
        {
            // cancel(true) interrupts the worker, but the QCAR.init loop is only left between
            // steps when it sees isCancelled(). A cancelled task skips onPostExecute, so the
            // status chain stops.
            mInitQCARTask.cancel(true);
            mInitQCARTask = null;
        }
        
        if (mLoadTrackerTask != null
            && mLoadTrackerTask.getStatus() != LoadTrackerTask.Status.FINISHED)
        {
            mLoadTrackerTask.cancel(true);
            mLoadTrackerTask = null;
        }
        
        // Ensure that all asynchronous operations to initialize QCAR
        // and loading the tracker datasets do not overlap:
        synchronized (mShutdownLock)
        {
            // Do application deinitialization in native code:
            deinitApplicationNative();
            
            // Unload texture:
            mTextures.clear();
            // Both tasks hold mShutdownLock for their whole doInBackground, so this block waits on
            // the UI thread until a running load ends. mTextures is null from here on, so
            // getTextureCount and getTexture must not be called after destroy.
            mTextures = null;
            
            // Destroy the tracking data set:
            destroyTrackerData();
            
            // Deinit the tracker:
            deinitTracker();
            
            // Deinitialize QCAR SDK:
            QCAR.deinit();
        }
        
        System.gc();
    }
    
    // Manages the app status and initializes the app
    private synchronized void updateApplicationStatus(int appStatus)
    {
        // Exit if there is no change in status:
        if (mAppStatus == appStatus)
            return;
        
        // Store new status value:
        mAppStatus = appStatus;
        
        // Execute application state-specific actions:
        switch (mAppStatus)
        {
            // Initialization runs as a chain. Each step requests the next status either directly,
            // through recursion that the reentrant lock allows, or from an async task's
            // onPostExecute on the UI thread. The status is stored before the actions run so
            // nested calls see it, and repeating the current status does nothing.
            case APPSTATUS_INIT_APP:
                // Initialize application elements that do not rely on QCAR
                // initialization:
                initApplication();
                
                // Proceed to next application initialization status:
                updateApplicationStatus(APPSTATUS_INIT_QCAR);
                break;
            
            case APPSTATUS_INIT_QCAR:
                // Initialize QCAR SDK asynchronously to avoid blocking the
                // main (UI) thread.
                try
                {
                    mInitQCARTask = new InitQCARTask();
                    mInitQCARTask.execute();
                }
                catch (Exception e)
                {
                    DebugLog.LOGE("Initializing QCAR SDK failed");
                }
                break;
            
            // If initTracker returns 0 or less, the chain stops here with no dialog and the status
            // stays at APPSTATUS_INIT_TRACKER.
            case APPSTATUS_INIT_TRACKER:
                // Initialize the ImageTracker:
                if (initTracker() > 0)
                {
                    // Proceed to next application initialization status:
                    updateApplicationStatus(APPSTATUS_INIT_APP_AR);
                }
                break;
            
            case APPSTATUS_INIT_APP_AR:
                // Initialize Augmented Reality-specific application elements
                // that may rely on the fact that the QCAR SDK has been
                // already initialized:
                initApplicationAR();
                
                // Proceed to next application initialization status:
                updateApplicationStatus(APPSTATUS_LOAD_TRACKER);
                break;
            
            case APPSTATUS_LOAD_TRACKER:
                // Load the tracking data set asynchronously:
                try
                {
                    mLoadTrackerTask = new LoadTrackerTask();
                    mLoadTrackerTask.execute();
                }
                catch (Exception e)
                {
                    DebugLog.LOGE("Loading tracking data set failed");
                }
                break;
            
            // This is reached once, after LoadTrackerTask succeeds. The overlay view is built here
            // because it needs the screen size stored earlier and the GL view created in
            // initApplicationAR.
            case APPSTATUS_INITED:
            {
                // Hint to the virtual machine that it would be a good time to
                // run the garbage collector:
                System.gc();
                
                // Native post initialization:
                onQCARInitializedNative();
                
                // Activate the renderer:
                mRenderer.mIsActive = true;
                
                // Layers the overlay view on top of the GL view
                FrameLayout frameLayout = new FrameLayout(this);
                // The GL view is added first so that Line_draw is drawn above it.
                draw = new Line_draw(this);
                frameLayout.addView(mGlView);
                frameLayout.addView(draw);
                // mUILayout was added earlier in initApplicationAR, so this later content view
                // lands above it until bringToFront lifts mUILayout again.
                addContentView(frameLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
                
                // Sets the UILayout to be drawn in front of the camera
                mUILayout.bringToFront();
                
                // Start the camera:
                updateApplicationStatus(APPSTATUS_CAMERA_RUNNING);
                break;
            }
            
            case APPSTATUS_CAMERA_STOPPED:
                // Call the native function to stop the camera:
                stopCamera();
                break;
            
            // This state is also reached from onResume after a pause, so the loading view is
            // hidden and the focus mode is reapplied on every camera start.
            case APPSTATUS_CAMERA_RUNNING:
            {
                // Call the native function to start the camera:
                startCamera();
                
                // Hides the loading dialog
                loadingDialogHandler.sendEmptyMessage(HIDE_LOADING_DIALOG);
                
                // Sets the layout background to transparent
                mUILayout.setBackgroundColor(Color.TRANSPARENT);
                
                // Set continuous auto-focus if supported by the device,
                // otherwise default back to regular auto-focus mode.
                if (!setFocusMode(FOCUS_MODE_CONTINUOUS_AUTO))
                {
                    mContAutofocus = false;
                    setFocusMode(FOCUS_MODE_NORMAL);
                }
                else
                {
                    mContAutofocus = true;
                }
                break;
            }
            
            // APPSTATUS_UNINITED and unknown values throw; nothing requests UNINITED after
            // construction.
            default:
                throw new RuntimeException("Invalid application state");
        }
    }
    
    // Initialize application GUI elements that are not related to AR.
    private void initApplication()
    {
        // Set the screen orientation:
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        
        // Apply full sensor orientation where the platform supports it
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        {
            try
            {
                // The field is looked up by reflection so the code runs on platforms that lack it;
                // there the plain sensor mode stays.
                screenOrientation = ActivityInfo.class.getField(
                    "SCREEN_ORIENTATION_FULL_SENSOR").getInt(null);
            }
            catch (NoSuchFieldException e)
            {
                // Full sensor orientation is not available on this platform
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        // Apply screen orientation
        setRequestedOrientation(screenOrientation);
        
        updateActivityOrientation();
        
        // Query display dimensions:
        storeScreenDimensions();
        
        // As long as this window is visible to the user, keep the device's
        // screen turned on and bright:
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    // Initialize the application native components
    private void initApplicationAR()
    {
        // Do application initialization in native code (e.g. registering
        // callbacks, etc.):
        initApplicationNative(mScreenWidth, mScreenHeight);
        
        // Create OpenGL ES view:
        int depthSize = 16;
        int stencilSize = 0;
        boolean translucent = QCAR.requiresAlpha();
        
        mGlView = new QCARSampleGLView(this);
        mGlView.init(mQCARFlags, translucent, depthSize, stencilSize);
        
        mRenderer = new ImageTargetsRenderer();
        mRenderer.mActivity = this;
        mGlView.setRenderer(mRenderer);
        
        // Sets the UILayout to be drawn in front of the camera
        mUILayout = (RelativeLayout)LayoutInflater.from(this).inflate(
            R.layout.camera_overlay, null, false);
        
        mUILayout.setVisibility(View.VISIBLE);
        // The black background hides the camera area until APPSTATUS_CAMERA_RUNNING makes it
        // transparent.
        mUILayout.setBackgroundColor(Color.BLACK);
        
        // Gets a reference to the loading dialog container
        mLoadingDialogContainer = mUILayout.findViewById(R.id.loading_indicator);
        
        // Shows the loading indicator at start
        loadingDialogHandler.sendEmptyMessage(SHOW_LOADING_DIALOG);
        
        // Adds the inflated layout to the view
        addContentView(mUILayout, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        
    }
    
    // Returns the number of registered textures.
    public int getTextureCount()
    {
        return mTextures.size();
    }
    
    // Returns the texture object at the specified index.
    public Texture getTexture(int i)
    {
        return mTextures.elementAt(i);
    }
    
    // A helper for loading native libraries stored in "libs/armeabi*".
    public static boolean loadLibrary(String nLibName)
    {
        try
        {
            System.loadLibrary(nLibName);
            DebugLog.LOGI("Native library lib" + nLibName + ".so loaded");
            return true;
        }
        catch (UnsatisfiedLinkError ulee)
        {
            DebugLog.LOGE("The library lib" + nLibName
                + ".so could not be loaded");
        }
        catch (SecurityException se)
        {
            DebugLog.LOGE("The library lib" + nLibName
                + ".so was not allowed to be loaded");
        }
        
        return false;
    }
    

    // Triggers a single autofocus
    private native boolean autofocus();
    
    // Sets the camera focus mode
    private native boolean setFocusMode(int mode);
    
    // Shows the camera options dialog when the menu key is released
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            showCameraOptionsDialog();
            
            return true;
        }
        else
        {
            return super.onKeyUp(keyCode, event);
        }
    }
    
    // Extracts the gestures from the motion event
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mGestureDetector.onTouchEvent(event);
    }
    
    // Gesture listener
    private class GestureListener extends
        GestureDetector.SimpleOnGestureListener
    {
        // Accepts the down event so that the following gestures are detected
        @Override
        public boolean onDown(MotionEvent e)
        {
            // Unless the down event is accepted, GestureDetector delivers no tap or double tap.
            return true;
        }
        
        // Manually sets autofocus when a tap is detected
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            autofocus();
            // The flag is cleared so the options dialog next offers turning continuous focus on.
            mContAutofocus = false;
            return true;
        }
        
        // Prompt options menu
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            showCameraOptionsDialog();
            return true;
        }
    }
    
    
    private void showCameraOptionsDialog()
    {
        // Shows the options
        if (mAppStatus >= APPSTATUS_INITED)
        {
            // Indices 0, 1 and 2 are matched in onClick, and each label names the action its entry
            // will take.
            final CharSequence[] items = { getString(R.string.menu_flash_on),
                getString(R.string.menu_contAutofocus_off),
                getString(R.string.menu_switch_to_tarmac) };
            
            if (mFlash)
            {
                items[0] = getString(R.string.menu_flash_off);
            } else
            {
                items[0] = getString(R.string.menu_flash_on);
            }
            
            if (mContAutofocus)
            {
                items[1] = getString(R.string.menu_contAutofocus_off);
            } else
            {
                items[1] = getString(R.string.menu_contAutofocus_on);
            }
            
            if (mIsStonesAndChipsDataSetActive)
            {
                items[2] = getString(R.string.menu_switch_to_tarmac);
            } else
            {
                items[2] = getString(R.string.menu_switch_to_stone_chips);
            }
            
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.menu_camera_title));
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int item)
                {
                    if (item == 0) // Flash
                    {
                        // mFlash changes only when the native call succeeds; the toast names the
                        // state that was attempted.
                        if (activateFlash(!mFlash))
                        {
                            mFlash = !mFlash;
                        } else
                        {
                            Toast
                                .makeText(
                                    ImageTargets.this,
                                    "Unable to turn "
                                        + ((mFlash) ? "off" : "on")
                                        + " flash", Toast.LENGTH_SHORT).show();
                        }
                        
                        dialog.dismiss();
                    } else if (item == 1) // Continuous Auto-Focus
                    {
                        if (mContAutofocus)
                        {
                            if (setFocusMode(FOCUS_MODE_NORMAL))
                            {
                                mContAutofocus = false;
                            } else
                            {
                                Toast
                                    .makeText(
                                        ImageTargets.this,
                                        "Unable to deactivate Continuous Auto-Focus",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else
                        {
                            if (setFocusMode(FOCUS_MODE_CONTINUOUS_AUTO))
                            {
                                mContAutofocus = true;
                            } else
                            {
                                Toast
                                    .makeText(
                                        ImageTargets.this,
                                        "Unable to activate Continuous Auto-Focus",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        
                        dialog.dismiss();
                    } else if (item == 2) // Toggle Data Set
                    {
                        switchDatasetAsap();
                        
                        // The flag flips as soon as the switch is requested, without a result from
                        // the native call.
                        mIsStonesAndChipsDataSetActive = !mIsStonesAndChipsDataSetActive;
                        
                        dialog.dismiss();
                    }
                }
            });
            
            builder.create().show();
        }
    }
    

    // Called once QCAR is initialized
    public native void onQCARInitializedNative();
    
    
    /** Checks whether the screen rotation has changed. If so, updates the
     * projection matrix. */
    public void updateRenderView()
    {
        // Gets current rotation
        int currentScreenRotation = getWindowManager().getDefaultDisplay()
            .getRotation();
        
        // Skip update if rotation hasn't change, or is not yet initialized
        
        if (currentScreenRotation != mLastScreenRotation
            && QCAR.isInitialized()
            && mAppStatus == APPSTATUS_CAMERA_RUNNING)
        {
            // INVALID_SCREEN_ROTATION never equals a real rotation, so the first call after a
            // configuration change updates once the camera runs.
            DebugLog.LOGD("ImageTargets::updateRenderView");
            // Query display dimensions:
            storeScreenDimensions();
            // Update viewport:
            mRenderer.updateRendering(mScreenWidth, mScreenHeight);
            // Update projection matrix:
            setProjectionMatrix();
            
            // Updates the last screen rotation
            mLastScreenRotation = currentScreenRotation;
        }
    }
    
    /** Sets the activity's orientation mode. */
    private native void setActivityPortraitMode(boolean isPortrait);
    
    
    /** Updates the activity's orientation, based on the device natural
     * orientation. */
    private void updateActivityOrientation()
    {
        Configuration config = getResources().getConfiguration();
        
        boolean isPortrait = false;
        
        switch (config.orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:
            isPortrait = true;
            break;
            case Configuration.ORIENTATION_LANDSCAPE:
            isPortrait = false;
            break;
            // Square and undefined orientations are reported as landscape.
            case Configuration.ORIENTATION_SQUARE:
            case Configuration.ORIENTATION_UNDEFINED:
            default:
            break;
        }
        
        DebugLog.LOGI("Activity is in "
            + (isPortrait ? "PORTRAIT" : "LANDSCAPE"));
        
        setActivityPortraitMode(isPortrait);
    }
    
    /** Native function to activate the camera flash. */
    private native boolean activateFlash(boolean flash);
    
    /** An async task to initialize QCAR asynchronously. */
    private class InitQCARTask extends AsyncTask<Void, Integer, Boolean>
    {
        // Initialize with invalid value:
        private int mProgressValue = -1;
        
        protected Boolean doInBackground(Void... params)
        {
            // Prevent the onDestroy() method to overlap with initialization:
            synchronized (mShutdownLock)
            {
                QCAR.setInitParameters(ImageTargets.this, mQCARFlags);
                
                // The loop ends at 100 or more, at a negative error code, or on cancel. Progress 0
                // to 99 keeps it running.
                do
                {
                    // QCAR.init() blocks until an initialization step is
                    // complete, then it proceeds to the next step and reports
                    // progress in percents (0 ... 100%).
                    // If QCAR.init() returns -1, it indicates an error.
                    // Initialization is done when progress has reached 100%.
                    mProgressValue = QCAR.init();
                    
                    // Publish the progress value:
                    publishProgress(mProgressValue);
                    
                    // We check whether the task has been canceled in the
                    // meantime (by calling AsyncTask.cancel(true)).
                    // and bail out if it has, thus stopping this thread.
                    // This is necessary as the AsyncTask will run to completion
                    // regardless of the status of the component that
                    // started is.
                } while (!isCancelled() && mProgressValue >= 0
                    && mProgressValue < 100);
                
                // The result is true only for positive progress, so -1 or -2 yields false. -2 is
                // reported as an unsupported device.
                return (mProgressValue > 0);
            }
        }
        
        protected void onProgressUpdate(Integer... values)
        {
            // Progress is not displayed
        }
        
        protected void onPostExecute(Boolean result)
        {
            // Done initializing QCAR, proceed to next application
            // initialization status:
            if (result)
            {
                DebugLog.LOGD("InitQCARTask::onPostExecute: QCAR "
                    + "initialization successful");
                
                updateApplicationStatus(APPSTATUS_INIT_TRACKER);
            }
            else
            {
                // Create dialog box for display error:
                AlertDialog dialogError = new AlertDialog.Builder(
                    ImageTargets.this).create();
                
                // Closing the error dialog ends the whole process with status 1.
                dialogError.setButton(DialogInterface.BUTTON_POSITIVE, "Close",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Exiting application:
                            System.exit(1);
                        }
                    });
                
                String logMessage;
                
                // NOTE: Check if initialization failed because the device is
                // not supported. At this point the user should be informed
                // with a message.
                if (mProgressValue == -2)
                {
                    logMessage = "Failed to initialize QCAR because this "
                        + "device is not supported.";
                }
                else
                {
                    logMessage = "Failed to initialize QCAR.";
                }
                
                // Log error:
                DebugLog.LOGE("InitQCARTask::onPostExecute: " + logMessage
                    + " Exiting.");
                
                // Show dialog box with error message:
                dialogError.setMessage(logMessage);
                dialogError.show();
            }
        }
    }
    
    /** An async task to load the tracker data asynchronously. */
    private class LoadTrackerTask extends AsyncTask<Void, Integer, Boolean>
    {
        protected Boolean doInBackground(Void... params)
        {
            // Prevent the onDestroy() method to overlap:
            synchronized (mShutdownLock)
            {
                // Load the tracker data set:
                return (loadTrackerData() > 0);
            }
        }
        
        protected void onPostExecute(Boolean result)
        {
            DebugLog.LOGD("LoadTrackerTask::onPostExecute: execution "
                + (result ? "successful" : "failed"));
            
            if (result)
            {
                // The stones and chips data set is now active:
                mIsStonesAndChipsDataSetActive = true;
                
                // Done loading the tracker, update application status:
                updateApplicationStatus(APPSTATUS_INITED);
            }
            else
            {
                // Create dialog box for display error:
                AlertDialog dialogError = new AlertDialog.Builder(
                    ImageTargets.this).create();
                
                // Closing the error dialog ends the whole process with status 1.
                dialogError.setButton(DialogInterface.BUTTON_POSITIVE, "Close",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Exiting application:
                            System.exit(1);
                        }
                    });
                
                // Show dialog box with error message:
                dialogError.setMessage("Failed to load tracker data.");
                dialogError.show();
            }
        }
    }
    
    /** Creates a handler to update the status of the loading dialog from
     * an UI thread. */
    static class LoadingDialogHandler extends Handler
    {
        private final WeakReference<ImageTargets> mImageTargets;
        
        LoadingDialogHandler(ImageTargets imageTargets)
        {
            // A weak reference keeps queued messages from holding a destroyed activity alive;
            // messages that arrive after it is collected are dropped.
            mImageTargets = new WeakReference<ImageTargets>(imageTargets);
        }
        
        public void handleMessage(Message msg)
        {
            ImageTargets imageTargets = mImageTargets.get();
            if (imageTargets == null)
            {
                return;
            }
            
            if (msg.what == SHOW_LOADING_DIALOG)
            {
                // mLoadingDialogContainer is set in initApplicationAR before the first SHOW
                // message is sent.
                imageTargets.mLoadingDialogContainer
                    .setVisibility(View.VISIBLE);
                
            } else if (msg.what == HIDE_LOADING_DIALOG)
            {
                imageTargets.mLoadingDialogContainer.setVisibility(View.GONE);
            }
        }
    }

   
    // Updates the displayed minutes and seconds
    Handler timer_handler = new Handler(){
		public void handleMessage(Message msg) {
			if(sec==60){
				time_paint.setColor(Color.RED);
				time_paint.setColor(Color.parseColor("#f6d404"));
			}
			// Each value is zero-padded to two digits, so 4 becomes 04.
			if(min<10){
				min_show="0"+min;
			}else{
				min_show=min+"";
			}
			if(sec<10){
				sec_show="0"+sec;
			}else{
				sec_show=sec+"";
			}
		}
	};
	Handler next_screen_handler=new Handler(){
		
		public void handleMessage(Message msg) {
			// This opens the next mission screen and finishes this activity, whose onDestroy shuts
			// QCAR down.
			Intent i=new Intent(ImageTargets.this,Mission10BombDetectActivity.class);
			startActivity(i);
			finish();
			
		}
	};
	public class Line_draw extends View{
		boolean show_yellow;
		int emp_l_x,emp_l_y,fill_w_l,fill_w_r, emp_r_x,emp_r_y,right_x,right_y, left_y, left_x, y;
		
		Bitmap temp_emp_left,temp_emp_right;
		int next_counter=0;
		public Line_draw(Context context) {
			super(context);
			paint=new Paint();
			paint.setColor(Color.BLACK);
			paint.setTextSize(Resizer.getX(30f, _scrrenWidth));
			paint.setTypeface(Constants.AUTOMATEBold);
			
			
			time_paint=new Paint();
			time_paint.setColor(Color.parseColor("#f6d404"));
			time_paint.setTextSize(Resizer.getX(40f, _scrrenWidth));
			time_paint.setTypeface(Constants.AUTOMATEBold);
			
			bomb_time_paint=new Paint();
			bomb_time_paint.setColor(Color.parseColor("#f6d404"));
			bomb_time_paint.setTextSize(Resizer.getX(18f, _scrrenWidth));
			bomb_time_paint.setTypeface(Constants.AUTOMATEBold);
			
			
			 // The first hint line is measured once here; the other hint lines are measured at
			 // draw time.
			 text_length=(int)(paint.measureText("Vind het deel van het vliegtuig dat"));
			 dic_val=(int)(_scrrenWidth*.00833);
			try {
				// Every asset decoded here must exist. On an IOException temp stays null and the
				// following createScaledBitmap fails, so the view cannot be built.
				buf1=new BufferedInputStream(getAssets().open("plane_matching_android.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			
			// The silhouette is stretched to the long side by the short side, ignoring its own
			// aspect ratio.
			plane=Bitmap.createScaledBitmap(temp, _scrrenWidth, _screenHeight, true);
			temp=null;
			buf1=null;
			
			try {
				buf1=new BufferedInputStream(getAssets().open("txt_bg.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			yellow_bar=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.5171), (int)(_screenHeight*.1805), true);
			temp=null;
			buf1=null;
			
			try {
				buf1=new BufferedInputStream(getAssets().open("timer_bg.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			time_bg=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.1562), (int)(_screenHeight*.125), true);
			temp=null;
			buf1=null;
			
			try {
				buf1=new BufferedInputStream(getAssets().open("bomb_counting_down.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			// The bomb bitmap is square, with both sides taken from the screen width: 305x305 on a
			// 1280 px wide screen.
			bomb_bmp=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.239),(int)(_scrrenWidth*.239), true);
			temp=null;
			buf1=null;
			
			try {
				buf1=new BufferedInputStream(getAssets().open("emp_btn.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			emp_btn=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.1359), (int)(_screenHeight*.1625), true);
			temp=null;
			buf1=null;
			
			try {
				buf1=new BufferedInputStream(getAssets().open("emp_btn_hover.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			emp_btn_hover=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.1359), (int)(_screenHeight*.1625), true);
			temp=null;
			buf1=null;
			
			
			try {
				buf1=new BufferedInputStream(getAssets().open("objects_left.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			emp_bar_left=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.300), (int)(_screenHeight*.1486), true);
			temp=null;
			buf1=null;
			
			try {
				buf1=new BufferedInputStream(getAssets().open("objects_right.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			emp_bar_right=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.300), (int)(_screenHeight*.1486), true);
			temp=null;
			buf1=null;
			
			try {
				buf1=new BufferedInputStream(getAssets().open("emp_gauge_loader_left.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			emp_fill_bar_left=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.300), (int)(_screenHeight*.1486), true);
			temp=null;
			buf1=null;
			
			try {
				buf1=new BufferedInputStream(getAssets().open("emp_gauge_loader_right.png"));
				temp=BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			emp_fill_bar_right=Bitmap.createScaledBitmap(temp, (int)(_scrrenWidth*.300), (int)(_screenHeight*.1486), true);
			temp=null;
			buf1=null;
			// Positions use mScreenWidth/mScreenHeight, which storeScreenDimensions filled in
			// initApplication before this view is built in the APPSTATUS_INITED step. On a
			// 1280x720 screen the yellow bar is 661x129, emp_btn is 173x117 and the bars are
			// 384x106. That gives left_x 229 (the two emp_btn widths cancel), right_x 656, emp_r_x
			// 66, emp_l_x 1040, and 577 for every y.
			left_x=((mScreenWidth-yellow_bar.getWidth())/2)-emp_btn.getWidth()-80+emp_btn.getWidth();
			left_y=(mScreenHeight-yellow_bar.getHeight())-20+((yellow_bar.getHeight()-emp_btn.getHeight())/2);
			right_x=((mScreenWidth-yellow_bar.getWidth())/2)+(yellow_bar.getWidth())+70-emp_bar_right.getWidth();
			right_y=(mScreenHeight-yellow_bar.getHeight())-20+((yellow_bar.getHeight()-emp_btn.getHeight())/2);
			emp_r_x=((mScreenWidth-yellow_bar.getWidth())/2)-emp_btn.getWidth()-70;
			emp_r_y=(mScreenHeight-yellow_bar.getHeight())-20+((yellow_bar.getHeight()-emp_btn.getHeight())/2);
			emp_l_x=((mScreenWidth-yellow_bar.getWidth())/2)+(yellow_bar.getWidth())+70;
			emp_l_y=(mScreenHeight-yellow_bar.getHeight())-20+((yellow_bar.getHeight()-emp_btn.getHeight())/2);
			
			
			fill_w_r=emp_fill_bar_right.getWidth()-1;
			y=1;
			fill_w_l=1;
			// The right fill slice starts as the last column of the fill bitmap: x is fill_w_r and
			// width is y. fill_w_r + y always equals the bitmap width, which createBitmap requires
			// not to be exceeded. Each charge step moves 4 columns from fill_w_r to y, so the sum
			// holds. With a 384 px bar the slice starts at x 383, width 1.
			temp_emp_right= Bitmap.createBitmap(emp_fill_bar_right, fill_w_r, 0, y, emp_fill_bar_right.getHeight());
		// Width starts at 1 rather than 0 because createBitmap rejects a zero width. The left
		// slice grows from column 0 to the right.
		temp_emp_left= Bitmap.createBitmap(emp_fill_bar_left, 0, 0, fill_w_l, emp_fill_bar_left.getHeight());
		
		paint_background=new Paint();
		paint_background.setColor(Color.YELLOW);
		paint_background.setAlpha(0);
		rectF=new RectF(0, 0, mScreenWidth, mScreenHeight);
		// This is integer division: 255 / width is 0 for any bar wider than 255 px and 1 above 127
		// px, so the step is raised to 2. With a 384 px bar alf is 2, and the wash reaches 192 of
		// 255 after 96 steps, then jumps to 255 on completion.
		alf=255/emp_fill_bar_right.getWidth();
        if(alf<=1)
            alf=2;
        
    		
		}
		/**
		 * onDraw ends with invalidate(), so it redraws continuously and next_counter counts
		 * frames, not time.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			// The silhouette shows until the renderer reports the target; after that the bomb
			// screen replaces it.
			if(!image_detected_sucess){
				canvas.drawBitmap(plane, (mScreenWidth-plane.getWidth())/2, (mScreenHeight-plane.getHeight())/2, null);}
			
			// A yellow wash is drawn over everything drawn so far. Its alpha stays 0 until the
			// charge starts raising it.
			canvas.drawRect(rectF, paint_background);
			// Once the charge completes, only the wash is drawn, and the else branch counts frames
			// toward the next screen.
			if(!complete){
			canvas.drawBitmap(time_bg, (mScreenWidth-time_bg.getWidth())/2,
					Resizer.getY(100f, _screenHeight), null);
			canvas.drawText(min_show+":"+sec_show, (mScreenWidth-time_paint.measureText(min_show+":"+sec_show))/2,
					Resizer.getY(110f, _screenHeight)+(time_bg.getHeight()/2),
					time_paint);
			// The first hint shows while counter is at most 20. counter grows on every 500 ms
			// tick, so this covers about the first 10 seconds.
			if(!show_yellow & counter <=20){
			canvas.drawBitmap(yellow_bar, (mScreenWidth-yellow_bar.getWidth())/2,
					mScreenHeight-(yellow_bar.getHeight())-Resizer.getY(20f, _screenHeight), null);
			canvas.drawText("Vind het deel van het vliegtuig dat", (mScreenWidth-yellow_bar.getWidth())/2+
					((yellow_bar.getWidth()-text_length)/2), 
					(mScreenHeight-yellow_bar.getHeight())-Resizer.getY(30f, _screenHeight)+(yellow_bar.getHeight()/2),
					paint);
			canvas.drawText("in het silhouet past.", (mScreenWidth-yellow_bar.getWidth())/2+
					((yellow_bar.getWidth()-(paint.measureText("in het silhouet past.")))/2), 
					(mScreenHeight-yellow_bar.getHeight())-Resizer.getY(30f, _screenHeight)+
					(yellow_bar.getHeight()/2)+(Resizer.getY(50f, _screenHeight)),
					paint);
			}
			if(image_detected_sucess){
			// The two-finger check runs only when both flags are clear. valueAt(0) and valueAt(1)
			// are the two lowest ids among the fingers down. Each point is tested against both
			// button rectangles with open bounds, and both rectangles are sized like emp_btn.
			// emp_l_* lies to the right of the yellow bar and emp_r_* to its left.
			if(mActivePointers!=null && mActivePointers.size()>1 && !emp_btn_left & !emp_btn_right){
				if(mp==null || !mp.isPlaying())
				playSound(R.raw.empincrease);
				PointF point = mActivePointers.valueAt(0);
				System.out.println("point  "+point);
				if(point.x>emp_l_x && point.x<emp_l_x+emp_btn.getWidth() && point.y>emp_l_y && point.y<emp_l_y+emp_btn.getHeight())
				{
				emp_btn_left=true;
				System.out.println("point  1L");
				}else if(point.x>emp_r_x && point.x<emp_r_x+emp_btn.getWidth() && point.y>emp_r_y && point.y<emp_r_y+emp_btn.getHeight()){
					emp_btn_right=true;
					System.out.println("point  1r");
				}
				point = mActivePointers.valueAt(1);
				if(point.x>emp_l_x && point.x<emp_l_x+emp_btn.getWidth() && point.y>emp_l_y && point.y<emp_l_y+emp_btn.getHeight())
				{
				emp_btn_left=true;
				System.out.println("point  2L");
				}else if(point.x>emp_r_x && point.x<emp_r_x+emp_btn.getWidth() && point.y>emp_r_y && point.y<emp_r_y+emp_btn.getHeight()){
					emp_btn_right=true;
					System.out.println("point  2R");
				}
				// Before the gauge is shown, only a press that hits both buttons counts. It
				// latches show_yellow, which nothing resets, so later frames use the single-finger
				// branch and the charge rule below.
				if(!show_yellow){
					if(emp_btn_left && emp_btn_right){
						show_yellow=true;
					}else{
					emp_btn_left=false;
					emp_btn_right=false;
					}
				}
			}else if (mActivePointers!=null && mActivePointers.size()==1 && show_yellow){
				PointF point = mActivePointers.valueAt(0);
				emp_btn_left=false;
				emp_btn_right=false;
				if(point.x>emp_l_x && point.x<emp_l_x+emp_btn.getWidth() && point.y>emp_l_y && point.y<emp_l_y+emp_btn.getHeight())
				emp_btn_left=true;
				else if(point.x>emp_r_x && point.x<emp_r_x+emp_btn.getWidth() && point.y>emp_r_y && point.y<emp_r_y+emp_btn.getHeight())
					emp_btn_right=true;
					
			}else{
				emp_btn_left=false;
				emp_btn_right=false;
			}
			System.out.println("Sucess");
			canvas.drawBitmap(bomb_bmp, (mScreenWidth-bomb_bmp.getWidth())/2,
					(mScreenHeight-bomb_bmp.getHeight())/2, null);
			
			// The bomb timer puts a leading 00: in front of the same strings, for example
			// 00:04:59.
			canvas.drawText("00:"+min_show+":"+sec_show,
					(mScreenWidth-bomb_bmp.getWidth())/2+Resizer.getX(120f, _scrrenWidth), 
					(mScreenHeight-bomb_bmp.getHeight())/2+Resizer.getY(150f, _screenHeight),  
					bomb_time_paint);
			
			canvas.drawBitmap(emp_btn, emp_r_x, emp_r_y,null);
			// The second hint replaces the first once that one has expired, and shows until the
			// gauge appears.
			if(counter > 20 && !show_yellow){
				canvas.drawBitmap(yellow_bar, (mScreenWidth-yellow_bar.getWidth())/2,
						mScreenHeight-yellow_bar.getHeight()-20, null);
				canvas.drawText("Houd beide knoppen ingedrukt", (mScreenWidth-yellow_bar.getWidth())/2+
						((yellow_bar.getWidth()-(paint.measureText("Houd beide knoppen ingedrukt")))/2), 
						(mScreenHeight-yellow_bar.getHeight())-Resizer.getY(30f, _screenHeight)+
						(yellow_bar.getHeight()/2)-(Resizer.getY(10f, _screenHeight)),
						paint);
				canvas.drawText("om je EMP schot op te laden!", (mScreenWidth-yellow_bar.getWidth())/2+
						((yellow_bar.getWidth()-(paint.measureText("om je EMP schot op te laden!")))/2), 
						(mScreenHeight-yellow_bar.getHeight())-Resizer.getY(30f, _screenHeight)+
						(yellow_bar.getHeight()/2)+(Resizer.getY(40f, _screenHeight)),
						paint);
			}
			canvas.drawBitmap(emp_btn, emp_l_x, emp_l_y,null);
			
			if(show_yellow){
				canvas.drawBitmap(emp_bar_left,left_x, left_y, null);
				canvas.drawBitmap(emp_bar_right,right_x, right_y, null);
				
			canvas.drawBitmap(temp_emp_left,left_x, left_y, null);
			// The right slice is drawn fill_w_r pixels into the bar, so it stays right-aligned and
			// grows leftwards while the left slice grows rightwards.
			canvas.drawBitmap(temp_emp_right,right_x+fill_w_r, right_y, null);
			}
			
			// The charge advances only while both flags are set. Each step adds 4 px to the left
			// slice, moves the right slice 4 px left and raises the wash alpha by alf, capped at
			// 255. The flag block above clears both flags on a frame where two fingers are down
			// and the flags were already set, so while both buttons are held the charge moves on
			// alternate frames.
			if(emp_btn_left && emp_btn_right && !complete){
				fill_w_l+=4;
				fill_w_r-=4;
				y+=4;
            	float alph=(paint_background.getAlpha()+alf);
            	if(alph>255)
            		alph=255;
            	paint_background.setAlpha((int)alph);
            	
				// The left slice is rebuilt only while its width stays below the source width.
				// Reaching it ends the charge, makes the wash opaque and plays the blast once,
				// since complete stops further steps. With 384 px this is the 96th step (1 + 4 *
				// 96 = 385).
				if(fill_w_l< emp_fill_bar_left.getWidth()){
					temp_emp_left= Bitmap.createBitmap(emp_fill_bar_left, 0, 0, fill_w_l, emp_fill_bar_left.getHeight());
				}else{
					complete=true;
					paint_background.setAlpha(255);
					
					playSound(R.raw.empblast);
				}
				
				// This guards the x offset of the right slice, which turns negative on the final
				// step (383 - 4 * 96 = -1), where createBitmap would throw.
				if(fill_w_r>0)
				temp_emp_right= Bitmap.createBitmap(emp_fill_bar_right, fill_w_r, 0, y, emp_fill_bar_right.getHeight());
			}
			
			
			}
			
			}else{
				
				// After 70 frames of completion the countdown is cancelled, so no time-up popup
				// follows, and the next screen opens. The equality test makes this happen once,
				// though the counter keeps rising.
				next_counter++;
				if(next_counter==70){
					    if (splash_Timer != null) {
					        splash_Timer.cancel();
					        splash_Timer=null;
					    }
					Message msg = Message.obtain();
					next_screen_handler.sendMessageDelayed(msg, 1);
					
				}
			}
			invalidate();
		}
		
		RectF rectF;
		Paint paint_background;
		float alf;
		long mSecondFingerDownTime;
        long time1,time2;
        float px;
  	  	float py;
        long LONG_PRESS_TIME_MILLIS=2000;
		@Override
		public boolean onTouchEvent(MotionEvent event) {
	         // Pointers are keyed by id, which stays fixed for a finger while its index may
	         // change. A position is stored only on down and never updated on move, so the hit
	         // tests use where each finger landed.
	         int pointerIndex = event.getActionIndex();
	         int pointerId = event.getPointerId(pointerIndex);
	         int maskedAction = event.getActionMasked();

	         switch (maskedAction) {
	             case MotionEvent.ACTION_DOWN:
	             case MotionEvent.ACTION_POINTER_DOWN: 
	             {
	                 PointF f = new PointF();
	                 f.x = event.getX(pointerIndex);
	                 f.y = event.getY(pointerIndex);
	                 mActivePointers.put(pointerId, f);
	                 Long time = event.getEventTime();
	                 mActivePointersTimers.put(pointerId, time);
	                 break;
	             }
	             case MotionEvent.ACTION_UP: 
	             case MotionEvent.ACTION_POINTER_UP: 
	             case MotionEvent.ACTION_CANCEL: {
	                 mActivePointers.remove(pointerId);
	                 mActivePointersTimers.remove(pointerId);
	                 break;
	             }
	             default:
	            	 break;               
	         }
	         // Returning true keeps this view receiving the rest of each gesture, so the taps are
	         // handed to the activity's gesture detector here.
	         mGestureDetector.onTouchEvent(event);
	         invalidate();
	         return true;
		}
		
	}
	private void playSound(int i) {
		System.out.println("mp ");
	       	  try{
	       	  if (mp != null &&   mp.isPlaying()) {
	       		   mp.stop();
	       		  mp.release();
	       		  mp=null;
	       	         }
	            }catch(Exception e){
      		    	   
	       	  }
		 mp=MediaPlayer.create(ImageTargets.this, i);// Context, location of the audio file(should be on res->raw)
  					  // create returns null when the resource cannot be prepared, and nothing
  					  // plays then. Each player is released by its completion or error listener.
  					  if(mp!=null){
			  mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.release();
					if(ImageTargets.this.mp==mp) ImageTargets.this.mp=null;
					return true;
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					if(ImageTargets.this.mp==mp) ImageTargets.this.mp=null;
					
				}
			});
			if(mp!=null){
			mp.setVolume(0.7f, 0.7f);
			mp.setLooping(false);
			mp.start();
			
			}
		}
	}
	public class SplashTimer extends CountDownTimer {
		public SplashTimer(long startTime, long Interval) {
			super(startTime, Interval);
		}
 
		@Override
		public void onFinish() {
		    	// The field is cleared so the frame-count path in onDraw does not cancel the timer
		    	// again. Setting timer_over makes later target reports ignored. The condition
		    	// below holds whenever it is reached, because timer_over was just set, so every
		    	// finished countdown posts the time-up popup.
		    	splash_Timer.cancel();
		        splash_Timer=null;
		        timer_over=true;
		        if(!(image_detected_sucess) || timer_over){
		        	Message msg = Message.obtain();
		        	popup_handler.sendMessageDelayed(msg , 1);
		        }
		      
		    }
		 
		    @Override
		    public void onTick(long millisUntilFinished) {
		        ticker=millisUntilFinished;
		        counter++;
		        System.out.println("Sec :"+millisUntilFinished/1000);
		        // For example, 299500 ms left gives min 4 and sec 59. The % 60 on minutes only
		        // matters for an hour or more, which a 5-minute countdown never reaches.
		        min=(int) ((millisUntilFinished / (1000*60)) % 60);
		        sec=(int)( (millisUntilFinished / 1000) % 60);
		        // timer_handler turns min and sec into the two-digit strings that onDraw reads.
		        Message msg = Message.obtain();
				timer_handler.sendMessageDelayed(msg, 1);
		        }
		}
	/**
	 * Set when the countdown ends; after that a target report is ignored.
	 */
	boolean timer_over=false;
	boolean msg=false;
	Handler popup_handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// pop_up_show keeps the time-up dialog to a single instance.
			if(!pop_up_show){
				pop_up_show=true;
				new TimeUpMessagePopUpDialog(ImageTargets.this, ImageTargets.this, "De vijand is erin geslaagd ons een fatale slag toe te brengen. Soesterberg is verloren…").show();
			}
		};
	};
	public boolean pop_up_show=false;
	public int over_time;
	
	boolean complete;
}
