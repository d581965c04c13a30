/*
 * A full-screen translucent dialog that shows msg and, when ok is tapped, starts
 * Mission10MapActivity with 90000 in its "time" extra. Each of the two constructors serves one
 * kind of caller, keeping either an ImageTargets activity or a Mission10MapActivity, and onClick
 * starts the next screen from whichever was stored.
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

public class TimeUpMessagePopUpDialog extends Dialog implements
		android.view.View.OnClickListener {

	public Context context;
	public String msg;
	ImageTargets Mission10;
	Mission10MapActivity Mission1;

	public TimeUpMessagePopUpDialog(Context context,
			ImageTargets Mission10, String msg) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Constants.creat_Fonts(context);

		this.context = context;
		this.Mission10 = Mission10;
		this.msg = msg;

	}

	public TimeUpMessagePopUpDialog(Context context,
			Mission10MapActivity Mission1, String msg) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Constants.creat_Fonts(context);

		this.context = context;
		this.Mission1 = Mission1;

		this.msg = msg;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.time_up_message_pop_up);

		// Sounds are created on first need because onClick plays go_sound.
		if (Constants.go_sound == null)
			Constants.Create_Sounds(context);

		getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

		ImageView ok = (ImageView) findViewById(R.id.ok);
		ok.setOnClickListener(this);

		TextView msg_txt = (TextView) findViewById(R.id.txt_header_);
		msg_txt.setText(msg);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
			if (Mission10 != null) {
				// The ImageTargets countdown is cancelled before leaving, so its callbacks stop
				// once the new screen starts.
				if (Mission10.splash_Timer != null) {
					/** Take CountDownTimer into GC **/
					Mission10.splash_Timer.cancel();
					Mission10.splash_Timer = null;
				}

				Intent i = new Intent(Mission10,
						Mission10MapActivity.class);
				// 1000L * 90 is 90,000 milliseconds; the long literal makes the extra a long.
				i.putExtra("time", 1000L * 90);
				Mission10.startActivity(i);
			} else {
				// With no ImageTargets caller, the Mission10MapActivity caller starts a new
				// instance of its own class.
				Intent i = new Intent(Mission1,
						Mission10MapActivity.class);
				i.putExtra("time", 1000L * 90);
				Mission1.startActivity(i);
			}

			dismiss();

			break;
		default:
			break;
		}
	}
}
