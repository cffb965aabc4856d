/*
 * Stand-in for the camera vendor's SDK type (com.Player.Source.TAlarmFrame), which can't be had:
 * an alarm a device sent.
 */
package com.Player.Source;

public class TAlarmFrame {
	public String Address;
	public int Port;
	public int Channel;
	public int nAlarmType;
}
