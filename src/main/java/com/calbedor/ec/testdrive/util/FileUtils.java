/*
 * Chooses the directory used for an HTTP cache folder named "http".
 */
package com.calbedor.ec.testdrive.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

	private static final String HTTP_CACHE_DIR = "http";


	/**
	 * Uses the external cache directory when external storage reports mounted, otherwise the
	 * internal one; the directory is not created here.
	 */
	public static final File getHttpCacheDir(Context context) {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
				new File(context.getExternalCacheDir(), HTTP_CACHE_DIR) :
				new File(context.getCacheDir(), HTTP_CACHE_DIR);
	}
}
