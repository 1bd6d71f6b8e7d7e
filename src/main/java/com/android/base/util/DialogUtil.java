package com.android.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public class DialogUtil {

	/** A dialog of the given style showing the layout. */
	public static Dialog createDialog(Context context, int layout, int style) {
		Dialog dialog = new Dialog(context, style);
		dialog.setContentView(layout);
		return dialog;
	}

	/** Makes the dialog as wide as the screen less the margin dimenRes on each side. */
	public static void setDialogParams(Activity activity, Dialog dialog, int dimenRes) {
		// The margin is taken from the dimension resource in pixels, for the current density.
		int margin = activity.getResources().getDimensionPixelSize(dimenRes);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// E.g. a 1080 px wide screen and a 30 px margin give a 1020 px wide dialog.
		params.width = activity.getResources().getDisplayMetrics().widthPixels - 2 * margin;
		dialog.getWindow().setAttributes(params);
	}
}
