/*
 * Full-screen base screen with no title bar that attaches a left slide-out menu drawer, drawn
 * behind the content, holding four image buttons. The first button opens MapHomeActivity with the
 * saved level when Util.getMap is true, otherwise the main menu, and finishes this screen either
 * way. The second and third open ContributeContentActivity with a menu extra of 2 or 3, close the
 * drawer and finish. The fourth sets video_play, opens Vedioplay with action "menu" and closes the
 * drawer but keeps this screen.
 */
package com.app.nmm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.nmm.util.Util;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class MenuDrawerActivity extends FragmentActivity {
	public MenuDrawer mMenuDrawer;
	ImageView menu_1, menu_2, menu_3, menu_4;
	public boolean video_play = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content is added, and MenuDrawer.attach
		// installs the content, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// MENU_DRAG_WINDOW lets the drawer be dragged open from anywhere on the window.
		mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
		mMenuDrawer.setMenuView(R.layout.menudrawer);

		// Must run after setMenuView, so the four menu image views exist for findViewById.
		ViewbindView();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void ViewbindView() {

		menu_1 = (ImageView) findViewById(R.id.menu_1);
		menu_1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Util.getMap(MenuDrawerActivity.this)) {

					Intent i = new Intent(MenuDrawerActivity.this,
							MapHomeActivity.class);
					// The level extra comes from the value stored through Util.
					i.putExtra("level", Util.getLevel(MenuDrawerActivity.this));
					startActivity(i);
				} else {
					Intent i = new Intent(MenuDrawerActivity.this,
							MainMenuActivity.class);
					startActivity(i);
					mMenuDrawer.toggleMenu();

				}
				finish();
			}

		});

		menu_2 = (ImageView) findViewById(R.id.menu_2);
		menu_2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(MenuDrawerActivity.this,
						ContributeContentActivity.class);
				i.putExtra("menu", 2);
				startActivity(i);

				mMenuDrawer.toggleMenu();
				finish();

			}

		});

		menu_3 = (ImageView) findViewById(R.id.menu_3);
		menu_3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(MenuDrawerActivity.this,
						ContributeContentActivity.class);
				i.putExtra("menu", 3);
				startActivity(i);

				mMenuDrawer.toggleMenu();
				finish();

			}

		});
		
		menu_4 = (ImageView) findViewById(R.id.menu_4);
		menu_4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				video_play = true;
				Intent	i=new Intent(MenuDrawerActivity.this,Vedioplay.class);
				i.putExtra("action", "menu");
				startActivity(i);
				// This screen is not finished here, so leaving the video returns to it.
				mMenuDrawer.toggleMenu();

			}

		});	
	}
}
