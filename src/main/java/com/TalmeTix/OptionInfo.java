/*
 * Plain holder for the options that Option reads and saves and AcOption edits.
 */
package com.TalmeTix;

/**
 * 选项设置
 */
public class OptionInfo {
	public boolean IsAudio;
	public boolean IsAlarm;
	public int AlarmType;// 2 循环报警，1 报警一次
	public boolean IsAuto;
	public boolean IsPassword;
	public String Password;
}
