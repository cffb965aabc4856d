/*
 * Stand-in for the P2P SDK's licence check (com.TalmeTix.P2plicense), which can't be had. There is
 * no licence here: it always refuses.
 */
package com.TalmeTix;

public class P2plicense {

	public static int Getp2pLicense() {
		return -1;
	}
}
