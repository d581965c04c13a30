/*
 * Full-screen translucent dialog that shows a given message with an OK button, tied to the mission
 * 9 map screen. Every OK tap plays the go sound and dismisses; while mission 9 is not yet recorded
 * complete, the tap also marks it complete, sets level 9 and returns to MapHomeActivity with that
 * level.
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
import com.app.nmm.util.Util;

public class MessagePopUpDialog extends Dialog implements
android.view.View.OnClickListener {
	public Context context;
	Mission09MapActivity Mission09;
	public String msg;

	public MessagePopUpDialog(Context context, Mission09MapActivity mission,String msg) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Constants.creat_Fonts(context);		
		this.context = context;
		this.Mission09 = mission;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_pop_up);

		// Sounds are loaded once into Constants; onClick plays go_sound, so it must exist before
		// OK can be tapped.
		if(Constants.go_sound == null){
			Constants.Create_Sounds(context);
		}
		this.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		ImageView ok = (ImageView) findViewById(R.id.ok);
		ok.setOnClickListener(this);

		
		TextView msg_txt = (TextView) findViewById(R.id.txt_header);
		msg_txt.setText(msg);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
			// The completion flag makes the return to the map happen only once; later taps just
			// close the dialog.
			if(!Util.getMission09CompleteStatus(Mission09)){
				Util.setMission09CompleteStatus(Mission09, true);

				Intent intent = new Intent(Mission09, MapHomeActivity.class);
				// CLEAR_TOP finishes the activities above an existing MapHomeActivity in the task
				// rather than stacking a new copy on top of them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				
				// The level is saved first and then read back, so the extra carries 9.
				Util.setLevel(Mission09, 9);
				intent.putExtra("level", Util.getLevel(Mission09));
				Mission09.startActivity(intent);
			}
			dismiss();
			break;

		}
	}

}
