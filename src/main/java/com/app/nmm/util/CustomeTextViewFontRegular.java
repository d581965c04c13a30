/*
 * A TextView that sets Constants.AUTOMATERegular in each of its three constructors. This runs
 * after super applies the XML attributes, so it overrides any layout typeface, and creat_Fonts
 * must run beforehand.
 */
package com.app.nmm.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomeTextViewFontRegular extends TextView {
	public CustomeTextViewFontRegular(Context context) {
		super(context);
		setTypeface(Constants.AUTOMATERegular);
	}

	public CustomeTextViewFontRegular(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Constants.AUTOMATERegular);
	}

	public CustomeTextViewFontRegular(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(Constants.AUTOMATERegular);

	}
}
