package com.android.base.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {
	private static final String TAG = "testdrive";

	/** Shows a short toast; from a worker thread it is posted to the main thread. */
	public static void showToastShort(final Context context, final String text) {
		// Toast needs a Looper thread; comparing loopers tells the main thread apart.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void showLog(String msg) {
		// String.valueOf turns a null msg into the text "null".
		Log.d(TAG, String.valueOf(msg));
	}

	/** Calls the number straight away when the call permission is granted, else opens the dialer with it. */
	public static void call(Context context, String phone) {
		// CALL_PHONE can be granted or revoked at run time, so it is checked on every call.
		boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED;
		context.startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/** At most two decimals, no trailing zeros: 45.0 -> "45", 45.5 -> "45.5", 3.456 -> "3.46". */
	public static String formatNum(double num) {
		// BigDecimal.valueOf takes the double's shortest decimal text, so 2.675 gives "2.68".
		// toPlainString gives "100", not "1E+2".
		return BigDecimal.valueOf(num).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** A rating with one decimal, e.g. 4.25 -> "4.3" (for Float.parseFloat). */
	public static String formatRang(double rang) {
		// Locale.US keeps a dot as the decimal separator whatever the device locale.
		return String.format(Locale.US, "%.1f", rang);
	}

	/** A distance with two decimals, e.g. 1.5 -> "1.50". */
	public static String getFloatFormat(double num) {
		return String.format(Locale.US, "%.2f", num);
	}

	/** Whole minutes from time ("yyyy-MM-dd HH:mm", seconds may follow) to now; 0 if it can't be read. */
	public static int getTimeMinBetween(String time) {
		try {
			// parse reads only the leading "yyyy-MM-dd HH:mm", so trailing seconds are ignored.
			// The device time zone is used.
			long start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime();
			// Integer division drops part minutes: 90 seconds ago gives 1.
			return (int) ((System.currentTimeMillis() - start) / 60000);
		} catch (ParseException e) {
			return 0;
		}
	}
}
