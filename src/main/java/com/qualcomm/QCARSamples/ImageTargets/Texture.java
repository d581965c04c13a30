/*
 * loadTextureFromApk opens an asset, decodes it with BitmapFactory and repacks every pixel into
 * mData, row by row from the top, four bytes per pixel. mWidth and mHeight tell the renderer how
 * to read those bytes. Each call builds a new Texture, and nothing is cached.
 */
package com.qualcomm.QCARSamples.ImageTargets;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

// A texture decoded from an asset: its size and its pixels as RGBA bytes, for the native renderer.
public class Texture
{
    public int mWidth;
    public int mHeight;
    public byte[] mData;
    
    // Returns null when the asset cannot be read or decoded.
    public static Texture loadTextureFromApk(String fileName, AssetManager assets)
    {
        Bitmap bitmap;
        try
        {
            InputStream in = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (IOException e)
        {
            DebugLog.LOGE("Failed to load texture '" + fileName + "'");
            return null;
        }
        // decodeStream signals unreadable image data by returning null rather than throwing, so
        // that case is checked separately.
        if (bitmap == null)
        {
            DebugLog.LOGE("Failed to decode texture '" + fileName + "'");
            return null;
        }
        
        Texture texture = new Texture();
        texture.mWidth = bitmap.getWidth();
        texture.mHeight = bitmap.getHeight();
        int[] pixels = new int[texture.mWidth * texture.mHeight];
        // Stride mWidth reads the rows back to back with no padding.
        bitmap.getPixels(pixels, 0, texture.mWidth, 0, 0, texture.mWidth, texture.mHeight);
        // Four bytes per pixel: a 64 × 32 image gives 2048 pixels and 8192 bytes.
        texture.mData = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++)
        {
            int argb = pixels[i];
            // getPixels returns ARGB ints; the shifts reorder each one to RGBA, and each byte cast
            // keeps the low 8 bits. 0x80FF2010 becomes the bytes FF, 20, 10, 80.
            texture.mData[i * 4] = (byte) (argb >>> 16);
            texture.mData[i * 4 + 1] = (byte) (argb >>> 8);
            texture.mData[i * 4 + 2] = (byte) argb;
            texture.mData[i * 4 + 3] = (byte) (argb >>> 24);
        }
        return texture;
    }
}
