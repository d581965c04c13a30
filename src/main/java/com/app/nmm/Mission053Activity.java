/*
 * Shows a panorama page from the app's assets in a WebView and, after a simulated scan, switches
 * to a second panel with a button that opens Mission054Activity. Until the scan starts, a text
 * label fades in and out in a loop, driven by two animation listeners that restart each other.
 * Pressing the scan button sets finish to end that loop. A runnable then steps a counter on the
 * main-thread handler, changes the camera icon at set thresholds and swaps the views at 1000. The
 * click flag guards both the scan and continue buttons against repeated presses; the scan clears
 * it when it completes.
 */
package com.app.nmm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontBold;

public class Mission053Activity extends Activity {
	/**
	 * Scan progress, raised by 10 per step and never reset.
	 */
	int count = 0;
	ImageView back_btn, go_btn, ver_bre_btn;
	CustomeTextViewFontBold text_;
	LinearLayout other_view;
	RelativeLayout panaroma_view;
	
	WebView mWebView;
	
	Handler mHandler;
	Runnable runnable;
	ProgressBar progress;
	ImageView icon;
	/**
	 * finish ends the fade loop; click blocks double presses.
	 */
	boolean finish = false;
	boolean click = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
		if(Constants.go_sound == null){
			Constants.Create_Sounds(this);
		}
		bindView();
	}
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void bindView(){
		setContentView(R.layout.mission_053_view);
		
		panaroma_view = (RelativeLayout)findViewById(R.id.panaroma_view);
		other_view = (LinearLayout)findViewById(R.id.other_view);
		ver_bre_btn = (ImageView)findViewById(R.id.ver_bre);
		
		mWebView = (WebView)findViewById(R.id.webView1);
		icon = (ImageView)findViewById(R.id.camera_icon);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAllowContentAccess(true);
		mWebView.getSettings().setAllowFileAccess(true);
		
		mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		
		mWebView.getSettings().setBuiltInZoomControls(true);
		
		mWebView.setWebViewClient(new WebViewClient() {
			// Returning true keeps the WebView from loading any link itself; a link to index2.html
			// only plays a sound.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("Click :" +url);
				if(url.equalsIgnoreCase("file:///android_asset/panoroma/index2.html")){
					Constants.thermal_sound.play(Constants.thermal_id, 1, 1, 1, 0, 1);
				}
				return true;
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			public void onPageFinished(WebView view, String url) {
			}
			
		});
			
		// Loads the local panorama page from the app's assets folder.
		mWebView.loadUrl("file:///android_asset/panoroma/index.html");
			
		go_btn = (ImageView)findViewById(R.id.ver);
		mHandler = new Handler();
		progress = (ProgressBar)findViewById(R.id.progressBar1);
		
		go_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!click){
					// Set at once so a second tap during the scan does not start a second
					// runnable.
					click = true;
					
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				finish = true;
				text_.clearAnimation();
				text_.setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);
				Constants.progress_sound.play(Constants.progress_id, 1, 1, 1, 0, 1);
				runnable = new Runnable() {
			         public void run() {
			        	 // With a requested 1 ms between steps, 100 steps take count from 0 to
			        	 // 1000; the icon changes at 500 and 800.
			        	 count = count + 10;
			           progress.setProgress(count);
			           if(count>=500 && count<800){
			        	   System.out.println("inside progress");
			        	   icon.setImageResource(R.drawable.cam_icon1);
			           }else if(count>=800 && count<1000){
			        	   icon.setImageResource(R.drawable.cam_yellow);
			           }else if(count>=1000){
			        		   other_view.setVisibility(View.GONE);
			        		   panaroma_view.setVisibility(View.VISIBLE);
			        		   mHandler.removeCallbacks(runnable);
			        		   go_btn.setVisibility(View.GONE);
			        		   // Clearing the flag here lets the continue button, which checks the
			        		   // same flag, react to a press.
			        		   click = false;
			        		   ver_bre_btn.setVisibility(View.VISIBLE);
			        		   // progress complete: stop rescheduling
			        		   return;
			           }
			           // Reposting itself keeps the scan going until the threshold branch returns.
			           mHandler.postDelayed(this, 1);
			         }
				     };
				mHandler.post(runnable);
				}
			}
		});
		
		ver_bre_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!click){
				// Set before starting the next screen so a quick second tap does not open it
				// twice.
				click = true;
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				Intent i = new Intent(Mission053Activity.this, Mission054Activity.class);
				startActivity(i);
				finish();
				}
			}
		});
		back_btn = (ImageView)findViewById(R.id.close_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
				finish();
			}
		});
		
		text_ = (CustomeTextViewFontBold)findViewById(R.id.text_);
		// Both animations are built first so each listener can start the other.
		final AlphaAnimation fadeIn   = new AlphaAnimation(0.0f,1.0f);
		final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		text_.startAnimation(fadeIn);
		fadeIn.setDuration(1000); 
		fadeIn.setFillAfter(false);
		fadeIn.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Checking finish lets the scan button end the loop; that button also clears the
				// running animation.
				if(!finish){
				text_.startAnimation(fadeOut);
				}
			}
		});
		
		fadeOut.setDuration(1000); 
		fadeOut.setFillAfter(false);
		fadeOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}		
			@Override
			public void onAnimationEnd(Animation animation) {
				if(!finish){
				text_.startAnimation(fadeIn);
				}
			}
		});
	}	
}
