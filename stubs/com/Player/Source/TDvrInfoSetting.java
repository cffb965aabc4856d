/*
 * Stand-in for the camera vendor's SDK type (com.Player.Source.TDvrInfoSetting), which can't be
 * had: one channel's settings on a DVR.
 */
package com.Player.Source;

public class TDvrInfoSetting {
	public int ChanelId;
	public String ChannelName;
	public int RVideoQuality;
	public int RVideoSize;
	public int RVideoFrameRate;
	public int LVideoQuality;
	public int LVideoSize;
	public int LVideoFrameRate;
	public int[] AlarmONorOFF = new int[16];
}
