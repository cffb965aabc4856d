/*
 * Stand-in for the vendor SDK's helper (com.SearchSource.Utility), which can't be had.
 */
package com.SearchSource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

public class Utility {

	/** The picture file scaled down to width x height, or null when it can't be read. */
	public static Bitmap GetThumbImage(String fileName, int width, int height) {
		Bitmap bmp = BitmapFactory.decodeFile(fileName);
		return bmp == null ? null : Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	public static boolean isSDCardAvaible() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
