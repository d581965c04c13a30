/*
 * Builds a map screen. A TileView created in code is placed into the frame container of
 * tile_view_activity, beside a menu button, a fixed instruction text and several overlay views
 * bound for later use. frameTo slides the map to a point and starts a callout transition.
 * onDestroy releases the TileView, after which getTileView returns null.
 */
package com.app.nmm;

import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nmm.util.CustomeTextViewFontRegular;
import com.qozix.tileview.TileView;

public class TileViewActivity extends MenuDrawerActivity {
	protected TileView tileView;
	ImageView menu_btn;
	RelativeLayout menu_view;
	TextureView textureView;
	TextView time;
	ImageView skip_btn;
	LinearLayout bottom_footer_msg;
	TextView footermsg;
	FrameLayout frame;
	RelativeLayout container;
	RelativeLayout main_view;
	CustomeTextViewFontRegular typewiter;

	FrameLayout hack_screen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The TileView is created before the layout so that it can be added to frame below.
		tileView = new TileView(this);
		setContentView(R.layout.tile_view_activity);

		menu_btn = (ImageView) findViewById(R.id.menu_btn);
		menu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mMenuDrawer comes from MenuDrawerActivity; this button opens or closes it.
				mMenuDrawer.toggleMenu();

			}
		});

		menu_view = (RelativeLayout) findViewById(R.id.menu_view);
		time = (TextView) findViewById(R.id.time);
		skip_btn = (ImageView) findViewById(R.id.skip);
		// The skip button starts hidden and takes no space in the layout.
		skip_btn.setVisibility(View.GONE);

		textureView = (TextureView) findViewById(R.id.surfaceView);
		hack_screen = (FrameLayout) findViewById(R.id.hack_screen);
		frame = (FrameLayout) findViewById(R.id.frame);
		frame.addView(tileView);

		bottom_footer_msg = (LinearLayout) findViewById(R.id.bottom_footer);
		footermsg = (TextView) findViewById(R.id.message_txt);

		container = (RelativeLayout) findViewById(R.id.container);

		typewiter = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
		typewiter
				.setText("Je kunt de missies alleen voltooien als je op de vliegbasis Soesterberg bent. Ga er meteen heen. we hebben je nodig!\n\nKlik linksboven op het menu en vervolgens op 'Bezoekersinformatie' om erachter te komen hoe je hier het snelste komt. Success.\n\n- Kapitein Korthouwer ");
		main_view = (RelativeLayout) findViewById(R.id.main_view);
	}

	public void Animate_view() {
		// overridePendingTransition affects only the transition just started or finished, so it
		// takes effect when called right after startActivity or finish.
		overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map's resources; clearing the field makes getTileView return null
		// afterwards.
		tileView.destroy();
		tileView=null;
	}

	public TileView getTileView() {
		return tileView;
	}

	public void frameTo(final double x, final double y) {

		// View.post runs the block on the UI thread, and for a view not yet attached it waits
		// until attachment, so the slide acts on the laid-out map.
		getTileView().post(new Runnable() {
			@Override
			public void run() {
				TileView tileView = getTileView();
				tileView.slideToAndCenter(x, y);
				SampleCallout sampleCallout = new SampleCallout(
						getApplicationContext());

				sampleCallout.transitionIn();
			}
		});

	}

}
