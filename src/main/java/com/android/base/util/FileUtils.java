package com.android.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A folder of the app's files: on external storage while it is mounted, else in internal storage.
 * type 1 is the image folder.
 */
public class FileUtils {
	private final File dir;

	public FileUtils(Context context, int type) {
		// The mount state is read once, when the object is built.
		File base = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? context.getExternalFilesDir(null) : context.getFilesDir();
		// Any type other than 1 gives the "file" folder.
		dir = new File(base, type == 1 ? "image" : "file");
		// Does nothing when the folder already exists.
		dir.mkdirs();
	}

	/** The folder's path, ending with a separator. */
	public String getDir() {
		return dir.getAbsolutePath() + File.separator;
	}

	/** Saves bitmap as a JPEG named fileName in the folder. */
	public void saveBitmapInSD(String fileName, Bitmap bitmap) {
		try {
			OutputStream out = new FileOutputStream(new File(dir, fileName));
			// 100 is the highest JPEG quality. An IOException is only printed; the caller is not
			// told.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
