/*
 * Base activity that inflates the map layout and wires its menu button to toggle the sliding menu
 * drawer; bindView runs from onCreate right after the superclass setup.
 */
package com.app.nmm;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MissionMapActivity extends MenuDrawerActivity {

	RelativeLayout menu_view;
	ImageView menu_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindView();
	}

	public void bindView() {
		setContentView(R.layout.mapviewactivity);
		menu_view = (RelativeLayout) findViewById(R.id.menu_view);
		menu_btn = (ImageView) findViewById(R.id.menu_btn);

		menu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mMenuDrawer comes from MenuDrawerActivity, which has already run its onCreate by
				// this point.
				mMenuDrawer.toggleMenu();

			}
		});

	}
}
