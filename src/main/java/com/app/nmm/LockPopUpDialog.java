/*
 * Full-screen translucent dialog, tied to a MapHomeActivity, that shows the lock_pop_up layout.
 * Its ok image plays the go sound and closes it. onCreate creates the sounds on demand so the
 * click handler has one to play.
 */
package com.app.nmm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.app.nmm.util.Constants;

public class LockPopUpDialog extends Dialog implements android.view.View.OnClickListener {
	
		public Context context;
		MapHomeActivity mapHome;
		public LockPopUpDialog(Context context,MapHomeActivity mapHome) {
			super (context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			Constants.creat_Fonts(context);
			this.context = context;
			this.mapHome = mapHome;
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lock_pop_up);
		if(Constants.go_sound==null)
			Constants.Create_Sounds(context);
		getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		ImageView ok = (ImageView) findViewById(R.id.ok);
		ok.setOnClickListener(this);		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
		{
			Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
			dismiss();
		}
			break;
		}
	}
	
}
