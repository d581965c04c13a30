/*
 * A full-screen popup with a header and a message, opened by the map activity. Pressing OK plays a
 * sound, opens the completion screen, closes the popup and finishes the map activity.
 */
package com.app.nmm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nmm.util.Constants;

public class Mission09MessagePopUpDialog extends Dialog implements View.OnClickListener {

	public Context context;
	Mission09MapActivity mapActivity;
	public String header_msg;
	public  String msg;
	boolean timer_finish;
	
	
	/**
	 * Uses context for the theme and fonts, and mapActivity to start the next screen and to finish
	 * the map.
	 */
	public Mission09MessagePopUpDialog(Context context, Mission09MapActivity mapActivity, String header_msg, String msg, boolean timer_finish) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		Constants.creat_Fonts(context);
		this.context = context;
		this.mapActivity = mapActivity;
		this.header_msg = header_msg;
		this.msg = msg;
		this.timer_finish = timer_finish;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mission_09pop_up);
	// Sounds are shared statics and are created only if still missing.
	if(Constants.go_sound== null)
			Constants.Create_Sounds(context);
		
		getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		ImageView ok = (ImageView) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		TextView msg_txt = (TextView) findViewById(R.id.txt_header);
		msg_txt.setText(header_msg);
		
		TextView msgtxt = (TextView) findViewById(R.id.type);
		msgtxt.setText(msg );

	
	}
	
	
	/**
	 * Empty, so only the OK button can close the popup.
	 */
	@Override
	public void onBackPressed() {

	}

	

	@Override
	public void onClick(View v) {

		Intent i;
		switch (v.getId()) {
		case R.id.ok:	
			Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
			// Both branches build the same intent, so the next screen is the same whichever way
			// timer_finish is set.
			if (timer_finish) {
				 i = new Intent(mapActivity,
						Mission09CompleteActivity.class);
				mapActivity.startActivity(i);
			} else {
				i = new Intent(mapActivity,
						Mission09CompleteActivity.class);
				mapActivity.startActivity(i);
			}
			// The popup is dismissed before the owning activity finishes.
			dismiss();
			mapActivity.finish();

			break;
		default:
			break;
		}

	}
	
	}
