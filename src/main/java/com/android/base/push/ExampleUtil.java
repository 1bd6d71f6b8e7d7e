package com.android.base.push;

public class ExampleUtil {

	/** True for null, "" and text of only spaces. */
	public static boolean isEmpty(String s) {
		// trim() drops tabs and other control characters too, not only spaces.
		return s == null || s.trim().length() == 0;
	}
}
