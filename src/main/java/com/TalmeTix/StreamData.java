/*
 * Static state shared by the screens: the loaded device, view and favorite lists, the data file
 * names, player stream settings and the currently selected device. Nothing here synchronises
 * access, and the values live only as long as the process.
 */
package com.TalmeTix;

import android.content.Context;

import com.TalmeTix.Device.FavoriteBean;
import com.TalmeTix.Device.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享的数据：当前设备、各列表和文件名
 */
public class StreamData {

	public static String versionName = "";
	public static Context mContext;

	public static List<Record> myHistoryRecList = new ArrayList<Record>();// 设备列表
	public static List<Record> myPlaybacksRecList = new ArrayList<Record>();// 四个画面的记录
	public static List<FavoriteBean> myFavoriteRecList = new ArrayList<FavoriteBean>();// 收藏夹

	/**
	 * Bare file names; the full paths used for reading and writing are kept separately below.
	 */
	public static String RecordXmlname_1 = "record.xml";
	public static String PlaybacksXmlname_1 = "playbacks.xml";
	public static String ConfigXmlname_1 = "config.xml";
	public static String FavoriteXmlname_1 = "favorite.xml";
	// Full paths, set by Live4Preview from the package name
	public static String RecordXmlname = "";
	public static String PlaybacksXmlname = "";
	public static String ConfigXmlname = "";
	public static String FavoriteXmlname = "";

	public static int StreamParserType = 0;
	public static int MediaStreamType = 0;

	// 当前选中的设备
	public static String SHOWNAME = "";
	public static String ADDRESS = "";
	public static String PORT = "";
	public static String USERID = "";
	public static String PASSWORD = "";
	public static String MaxChannel = "";
	public static int CurrentChannel = 0;
	public static int CurrentMaxChannels = 0;
	public static int getChannel = -2;
	public static int favorite = -1;

	/**
	 * Set from Config once, when the class loads, so later changes to Config.UserImageDir do not
	 * reach it.
	 */
	public static String ALBUM_PATH = Config.UserImageDir;// 抓图目录
}
