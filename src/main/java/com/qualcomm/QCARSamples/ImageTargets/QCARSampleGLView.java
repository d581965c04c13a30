/*
 * init picks the OpenGL ES version, colour format, depth and stencil. GLSurfaceView accepts these
 * settings only before setRenderer, so init must be called first.
 */
package com.qualcomm.QCARSamples.ImageTargets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

// The OpenGL ES view the AR content is rendered in.
public class QCARSampleGLView extends GLSurfaceView
{
    public QCARSampleGLView(Context context)
    {
        super(context);
    }
    
    // flags is the OpenGL ES version from ImageTargets (1 or 2). A translucent view needs an
    // alpha channel; otherwise a 565 colour buffer is enough.
    public void init(int flags, boolean translucent, int depth, int stencil)
    {
        DebugLog.LOGI("Using OpenGL ES " + (flags == 2 ? "2.0" : "1.1"));
        if (flags == 2)
        {
            // Without this call the context stays at OpenGL ES 1.x.
            setEGLContextClientVersion(2);
        }
        if (translucent)
        {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
            // RGBA 8888 with the requested depth and stencil sizes; the TRANSLUCENT holder format
            // lets content behind the view show through transparent pixels.
            setEGLConfigChooser(8, 8, 8, 8, depth, stencil);
        }
        else
        {
            setEGLConfigChooser(5, 6, 5, 0, depth, stencil);
        }
    }
}
