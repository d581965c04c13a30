/*
 * Shows an intro screen that fades its content in from transparent to opaque over 2.5 seconds,
 * then reveals the go button when the fade ends. Go plays the shared sound, starts
 * Mission051Activity and finishes this screen so it does not stay on the back stack.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.nmm.util.Constants;

public class Mission05Activity extends Activity {

	ImageView go_btn;
	LinearLayout container;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
		if(Constants.go_sound == null)
			Constants.Create_Sounds(this);
		bindView();
	}
	public void bindView(){
		
		setContentView(R.layout.mission_05_activity);
		container = (LinearLayout)findViewById(R.id.container);

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(2500);
		// The listener only fires at the end of the fade, so go_btn has been assigned by the time
		// it runs, even though it is looked up after the animation starts.
		fadeIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				go_btn.setVisibility(View.VISIBLE);
			}
		});
		container.startAnimation(fadeIn);

		go_btn = (ImageView)findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				Intent intent = new Intent(Mission05Activity.this,Mission051Activity.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
