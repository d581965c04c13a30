/*
 * Shows a full-screen translucent yes/no dialog on behalf of one of six mission activities. Each
 * constructor stores only the calling activity in its own field and leaves the other five null,
 * and onClick finds that activity by testing the fields in order. Yes asks the activity to send
 * its data; no clears the data and turns the activity's keyboard back on. Either answer plays the
 * shared go sound and dismisses the dialog.
 */
package com.app.nmm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.app.nmm.util.Constants;

public class PopUpDialog extends Dialog implements
		android.view.View.OnClickListener {
	public Context context;

	/**
	 * Each constructor sets one of these six fields and leaves the rest null; onClick acts on the
	 * first non-null one.
	 */
	Mission022Activity Mission022;
	Mission032Activity Mission032;
	Mission042Activity Mission042;
	Mission054Activity Mission054;
	Mission062Activity Mission062;
	Mission072Activity Mission072;

	public PopUpDialog(Context context, Mission022Activity Mission022) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.Mission022 = Mission022;
	}

	public PopUpDialog(Context context, Mission032Activity Mission032) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.Mission032 = Mission032;
	}

	public PopUpDialog(Context context, Mission042Activity Mission042) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.Mission042 = Mission042;
	}

	public PopUpDialog(Context context, Mission054Activity Mission054) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.Mission054 = Mission054;
	}

	public PopUpDialog(Context context, Mission062Activity Mission062) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.Mission062 = Mission062;
	}

	public PopUpDialog(Context context, Mission072Activity Mission072) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.Mission072 = Mission072;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pop_up);

		// The sounds are shared statics; creating them here when absent keeps the play calls in
		// onClick from hitting a null pool.
		if (Constants.go_sound == null) {
			Constants.Create_Sounds(context);
		}

		// Applies the dialog_animation style to this dialog's show and hide transitions.
		this.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		final ImageView yes = (ImageView) findViewById(R.id.yes);
		yes.setOnClickListener(this);
		final ImageView no = (ImageView) findViewById(R.id.no);
		no.setOnClickListener(this);
	}

	/**
	 * Back is swallowed, so the dialog can only be closed through yes or no.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
			// If no mission field is set, only the sound and dismiss happen.
			if (Mission022 != null) {
				Mission022.SendData();
			} else if (Mission032 != null) {
				Mission032.SendData();
			} else if (Mission042 != null) {
				Mission042.SendData();
			} else if (Mission054 != null) {
				Mission054.SendData();
			} else if (Mission062 != null) {
				Mission062.SendData();
			} else if (Mission072 != null) {
				Mission072.SendData();
			}
			dismiss();
			break;

		case R.id.no:
			Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
			// A no answer both clears the mission's data and re-enables its keyboard.
			if (Mission022 != null) {
				Mission022.ClearData();
				Mission022.enableKeyboard();
			} else if (Mission032 != null) {
				Mission032.ClearData();
				Mission032.enableKeyboard();
			} else if (Mission042 != null) {
				Mission042.ClearData();
				Mission042.enableKeyboard();
			} else if (Mission054 != null) {
				Mission054.ClearData();
				Mission054.enableKeyboard();
			} else if (Mission062 != null) {
				Mission062.ClearData();
				Mission062.enableKeyboard();
			} else if (Mission072 != null) {
				Mission072.ClearData();
				Mission072.enableKeyboard();
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}
