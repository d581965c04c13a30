/*
 * A Button that sets Constants.AUTOMATEBold in each of its three constructors. This runs after
 * super has applied the XML attributes, so it replaces any layout typeface, and creat_Fonts must
 * run first.
 */
package com.app.nmm.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomeButtonFontBold extends Button {
	public CustomeButtonFontBold(Context context) {
		super(context);
		setTypeface(Constants.AUTOMATEBold);
	}

	public CustomeButtonFontBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Constants.AUTOMATEBold);
	}

	public CustomeButtonFontBold(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(Constants.AUTOMATEBold);

	}
}
