/*
 * One media entry: its thumbnail, the file path used for deletion, and the display text.
 */
package com.TalmeTix;

import android.graphics.Bitmap;

/**
 * 媒体列表中的一项
 */
public class MediaListItem {
	public Bitmap bmp;
	public String fileName;
	public String description;
}
