/*
 * An EditText that sets Constants.AUTOMATERegular in each of its three constructors. This runs
 * after super applies the XML attributes, so it overrides any layout typeface, and creat_Fonts
 * must run beforehand.
 */
package com.app.nmm.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomeEditTextFontRegular extends EditText {
	public CustomeEditTextFontRegular(Context context) {
		super(context);
		setTypeface(Constants.AUTOMATERegular);
	}

	public CustomeEditTextFontRegular(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Constants.AUTOMATERegular);
	}

	public CustomeEditTextFontRegular(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(Constants.AUTOMATERegular);

	}
}
