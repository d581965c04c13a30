/*
 * Shows a full-screen translucent dialog with the given message. Its OK button plays a sound,
 * starts Mission10MapActivity from the DecodingCamera with a time extra, and dismisses the dialog.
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

public class DecodingMessagePopUpDialog extends Dialog implements
		android.view.View.OnClickListener {

	public Context context;
	DecodingCamera Mission10; 
	public  String msg;

	public DecodingMessagePopUpDialog(Context context ,DecodingCamera Mission10,String msg) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Fonts are created in the constructor, before onCreate inflates the layout.
		Constants.creat_Fonts(context);

		this.context = context;
		this.Mission10 = Mission10;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mission_10_decoding_pop_up);
		// Creates the shared sounds if no activity has done so yet, since onClick plays go_sound.
		if(Constants.go_sound==null)
			Constants.Create_Sounds(context);
		
		getWindow().getAttributes().windowAnimations = R.style.dialog_animation; 

		ImageView ok = (ImageView) findViewById(R.id.ok);
		ok.setOnClickListener(this);

		TextView msg_txt=(TextView) findViewById(R.id.txt_header);
		msg_txt.setText(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:{
			Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0,1);
			Intent i=new Intent(Mission10, Mission10MapActivity.class);
			// 600000 ms is ten minutes.
			i.putExtra("time", 600000l);
			// Starts from the passed activity rather than the dialog's context.
			Mission10.startActivity(i);
			dismiss();
		}break;
		default:
			break;
		}

	}

}
