/*
 * Holds one device as public strings, with the defaults port "80", current channel "0" and channel
 * count "4". The getters and setters read and write the same fields, and getChannels is the only
 * method that converts a value.
 */
package com.TalmeTix.Device;

/**
 * 一台设备的记录：名称、地址、端口、用户、密码、当前通道和通道数
 */
public class Record {
	public String ShowName = "";
	public String Address = "";
	public String Port = "80";
	public String UserName = "";
	public String Password = "";
	public String CurrentC = "0";
	public String MaxChannel = "4";

	public String getSn() {
		return ShowName;
	}

	public String getAd() {
		return Address;
	}

	public String getPt() {
		return Port;
	}

	public String getUn() {
		return UserName;
	}

	public String getPw() {
		return Password;
	}

	public String getCurrentC() {
		return CurrentC;
	}

	public String getMC() {
		return MaxChannel;
	}

	public int getChannels() {
		// Throws NumberFormatException when MaxChannel is not a plain integer; Settings checks
		// this before saving.
		return Integer.parseInt(MaxChannel);
	}

	public void setSn(String showName) {
		ShowName = showName;
	}

	public void setAd(String address) {
		Address = address;
	}

	public void setPt(String port) {
		Port = port;
	}

	public void SetUn(String userName) {
		UserName = userName;
	}

	public void setPw(String password) {
		Password = password;
	}

	public void setCurrentC(String currentC) {
		CurrentC = currentC;
	}
}
