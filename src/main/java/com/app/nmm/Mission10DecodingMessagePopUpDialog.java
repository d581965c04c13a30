/*
 * Shows a full-screen translucent dialog with the message passed in and an OK button. Pressing OK
 * plays the go sound, cancels and clears the map activity's splash_Timer, and starts ImageTargets
 * from that activity. The activity's ticker is sent as the "ticker" extra, and then the dialog
 * dismisses itself.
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
import com.qualcomm.QCARSamples.ImageTargets.ImageTargets;

public class Mission10DecodingMessagePopUpDialog extends Dialog implements android.view.View.OnClickListener {

	public Context context;	
	Mission10MapActivity Mission10;
	public String msg;

	/**
	 * The given Mission10MapActivity is kept so that onClick can read its ticker, reach its timer
	 * and launch from it.
	 */
	public Mission10DecodingMessagePopUpDialog(Context context,Mission10MapActivity Mission10,String msg) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Constants.creat_Fonts(context);
		this.context = context;
		this.Mission10 = Mission10;
		this.msg=msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mission_10_decoding_pop_up);
		
		if(Constants.go_sound==null){
			Constants.Create_Sounds(context);
		}

		// The dialog_animation style is applied to this dialog's window after its content is set.
		getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		ImageView ok = (ImageView) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		
		TextView msg_txt=(TextView) findViewById(R.id.txt_header);
		msg_txt.setText(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
			// The intent is built with the map activity rather than the dialog context, and it is
			// started from that activity.
			Intent i=new Intent(Mission10, ImageTargets.class);
			i.putExtra("ticker", Mission10.ticker);
			// The timer is cancelled and its field cleared before the new activity is launched.
			Mission10.splash_Timer.cancel();
			Mission10.splash_Timer=null;
			Mission10.startActivity(i);
			dismiss();
			break;
		default:
			break;
		}
		
	}

}
