/*
 * Text view that only passes its three constructors through to the base class, each chaining to
 * the three-argument form.
 */
package com.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyMacroText extends TextView {


    public MyMacroText(Context context) {
		this(context, null);
	}

	public MyMacroText(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MyMacroText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
