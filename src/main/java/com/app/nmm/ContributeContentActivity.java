/*
 * Shows a single page in a WebView chosen by the int extra "menu", where a missing extra counts as
 * 2, and lets menu_btn open or close the drawer from MenuDrawerActivity.
 */
package com.app.nmm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.nmm.util.Constants;

/**
 * Side-menu page in a WebView: extra "menu" 2 is the visitor information, 3 the about page.
 */
public class ContributeContentActivity extends MenuDrawerActivity {
	ImageView menu_btn;
	WebView web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(this);
		if (Constants.go_sound == null)
			Constants.Create_Sounds(this);
		bindView();
	}

	public void bindView() {
		setContentView(R.layout.contribute_content);
		menu_btn = (ImageView) findViewById(R.id.menu_btn);
		menu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMenuDrawer.toggleMenu();
			}
		});
		web_view = (WebView) findViewById(R.id.web_view);
		// Colour 0 is fully transparent, so the layout's background shows behind the page.
		web_view.setBackgroundColor(0);
		if (getIntent().getIntExtra("menu", 2) == 3) {
			// The strings are HTML-escaped, so characters such as < or & in them show as text
			// rather than markup. Any value other than 3 falls through to the bundled asset page.
			web_view.loadDataWithBaseURL(null, "<body style='color:#54d763'><h2>"
					+ TextUtils.htmlEncode(getString(R.string.about_title)) + "</h2><p>"
					+ TextUtils.htmlEncode(getString(R.string.about_text)) + "</p></body>",
					"text/html", "utf-8", null);
		} else {
			web_view.loadUrl("file:///android_asset/pages/bezoekersinformatie.html");
		}
	}

	/**
	 * The menu entries finish the screen they leave, so back goes where the first entry goes: the
	 * map or the main menu.
	 */
	@Override
	public void onBackPressed() {
		menu_1.performClick();
	}
}
