/*
 * GLSurfaceView calls the three callbacks on its GL thread, and each forwards to a native method:
 * set up, resize, then draw. The owner must set mActivity and mIsActive before frames draw.
 * displayMessage works in the other direction, turning a native callback into a Message for the UI
 * thread.
 */
package com.qualcomm.QCARSamples.ImageTargets;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Renders the camera frame and AR content natively; reports detected targets to the activity.
public class ImageTargetsRenderer implements GLSurfaceView.Renderer
{
    /**
     * While false, onDrawFrame returns at once and draws nothing.
     */
    public boolean mIsActive = false;
    
    public ImageTargets mActivity;
    
    // Set by ImageTargets.onResume; receives each detected target's name as Message.obj.
    public static Handler mainActivityHandler;
    
    public native void initRendering();
    
    public native void updateRendering(int width, int height);
    
    public native void renderFrame();
    
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        DebugLog.LOGD("GLRenderer::onSurfaceCreated");
        initRendering();
    }
    
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        DebugLog.LOGD("GLRenderer::onSurfaceChanged");
        updateRendering(width, height);
    }
    
    public void onDrawFrame(GL10 gl)
    {
        if (!mIsActive)
            return;
        
        // Picks up a rotation before drawing:
        mActivity.updateRenderView();
        renderFrame();
    }
    
    // Called from the native render loop (GL thread) with the name of a detected target.
    public void displayMessage(String text)
    {
        // sendMessage delivers the message on the handler's own thread. mainActivityHandler must
        // already be set, or this call throws.
        Message message = new Message();
        message.obj = text;
        mainActivityHandler.sendMessage(message);
    }
}
