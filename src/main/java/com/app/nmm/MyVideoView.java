/*
 * Lets the caller fix the video's size: setSize stores a width and height that onMeasure then
 * reports in place of what VideoView's own measuring computed.
 */
package com.app.nmm;

import android.content.Context;
import android.widget.VideoView;

/**
 * VideoView whose measured size is the one given to setSize, so the video fills that area.
 */
public class MyVideoView extends VideoView {
	int mVideoWidth;
	int mVideoHeight;

	public MyVideoView(Context context) {
		super(context);
	}

	/**
	 * Applies the size at once, and later layout passes keep it through onMeasure.
	 */
	public void setSize(int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		setMeasuredDimension(mVideoWidth, mVideoHeight);
	}

	/**
	 * Always reports the setSize values, which are 0 until setSize is called.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(mVideoWidth, mVideoHeight);
	}
}
