/*
 * Back never leaves directly. Exit_App asks first, and yes calls KillApplication, which brings the
 * home screen to the front and finishes this activity. The start path keeps this menu on the back
 * stack, while the restart path finishes it after wiping progress.
 */
package com.app.nmm;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.Util;

/**
 * Main menu. Start opens the briefing; begin again wipes the saved progress and replays the intro,
 * whose end comes back here.
 */
public class MainMenuActivity extends MenuDrawerActivity {
	ImageView menu_btn, start_operation, restart_operation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
		if (Constants.go_sound == null)
			Constants.Create_Sounds(this);
		bindView();
	}

	public void bindView() {
		setContentView(R.layout.main_menu_screen);
		menu_btn = (ImageView) findViewById(R.id.menu_btn);
		menu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMenuDrawer.toggleMenu();
			}
		});
		start_operation = (ImageView) findViewById(R.id.start_operation);
		start_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hover image is swapped in as press feedback; nothing here switches it back.
				start_operation.setImageResource(R.drawable.start_operatie_btn_hover);
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				startActivity(new Intent(MainMenuActivity.this, Misson00Activity.class));
			}
		});
		restart_operation = (ImageView) findViewById(R.id.restart_operation);
		restart_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				restart_operation.setImageResource(R.drawable.begin_opnieuw_btn_hover);
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
				// Progress is wiped before the intro starts, so everything after it starts from a
				// fresh state.
				Util.ResetAll(MainMenuActivity.this);
				Intent i = new Intent(MainMenuActivity.this, Vedioplay.class);
				i.putExtra("action", "restart");
				startActivity(i);
				// Finished so the menu is not left beneath the intro.
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Exit_App();
	}

	public void KillApplication(String KillPackage) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The launcher comes to the front first; the package's background processes are then ended
		// and this activity finishes.
		startActivity(startMain);
		// killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects only
		// processes the system treats as background.
		am.killBackgroundProcesses(KillPackage);
		finish();
	}

	public void Exit_App() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setIcon(R.drawable.ic_launcher);
		alertbox.setTitle("Exit App");
		alertbox.setMessage("Are you sure you want to exit?");
		alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				KillApplication("com.app.nmm");
			}
		});
		alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
			// No only closes the dialog, and the menu stays open.
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}
}
