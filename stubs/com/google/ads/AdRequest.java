/*
 * Stand-in for the ad SDK (com.google.ads), which is not rebuilt: no ads are requested.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
