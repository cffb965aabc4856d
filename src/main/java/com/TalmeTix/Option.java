/*
 * Reads and writes the six OptionInfo fields in a private SharedPreferences file, using the same
 * key names in both directions.
 */
package com.TalmeTix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取和保存选项
 */
public class Option {

	static String OptionName = "com.TalmeTix.Option";

	public static OptionInfo Read(Context context) {
		SharedPreferences settings = context.getSharedPreferences(OptionName, Context.MODE_PRIVATE);
		OptionInfo info = new OptionInfo();
		// Defaults when nothing is stored: audio off, alarm on, alarm once, autoplay on and no
		// password.
		info.IsAudio = settings.getBoolean("IsAudio", false);
		info.IsAlarm = settings.getBoolean("IsAlarm", true);
		info.AlarmType = settings.getInt("AlarmType", 1);
		info.IsAuto = settings.getBoolean("IsAuto", true);
		info.IsPassword = settings.getBoolean("IsPassword", false);
		info.Password = settings.getString("Password", "");
		return info;
	}

	public static void Save(Context context, OptionInfo info) {
		// commit writes synchronously before returning; its success result is ignored.
		context.getSharedPreferences(OptionName, Context.MODE_PRIVATE).edit()
				.putBoolean("IsAudio", info.IsAudio)
				.putBoolean("IsAlarm", info.IsAlarm)
				.putInt("AlarmType", info.AlarmType)
				.putBoolean("IsAuto", info.IsAuto)
				.putBoolean("IsPassword", info.IsPassword)
				.putString("Password", info.Password).commit();
	}
}
