/*
 * Stand-in for the camera vendor's DVR settings SDK (com.Player.Core.DvrSettingCore), which can't
 * be had. The plain device keeps the settings set for each channel and returns them.
 */
package com.Player.Core;

import android.content.Context;

import com.Player.Source.TDvrInfoSetting;

import java.util.TreeMap;

public class DvrSettingCore {

	private TreeMap<Integer, TDvrInfoSetting> settings = new TreeMap<Integer, TDvrInfoSetting>();

	public DvrSettingCore(Context context, int streamParserType) {
	}

	public void InitParam(String address, int port, String userName, String password, int mediaStreamType) {
	}

	public void SetDvrSetting(TDvrInfoSetting setting) {
		settings.put(setting.ChanelId, setting);
	}

	public TDvrInfoSetting[] GetDvrSetting() {
		return settings.values().toArray(new TDvrInfoSetting[0]);
	}
}
