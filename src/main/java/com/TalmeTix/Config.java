/*
 * Builds the capture and recording directories under external storage once, when the class is
 * first loaded, with the image and video folders placed under UserDir.
 */
package com.TalmeTix;

import android.os.Environment;

/**
 * 抓图和录像保存的目录，都在SD卡下
 */
public class Config {

	public static String UserDir = Environment.getExternalStorageDirectory().getPath() + "/TalmeTix/";
	public static String UserImageDir = UserDir + "Image/";
	public static String UserVideoDir = UserDir + "Video/";
	// 录像完成后所在的目录
	public static String ReadyVideo = UserVideoDir;
}
