/*
 * Stand-in for the ad SDK (com.google.ads), which is not rebuilt: no ads are shown, so no call
 * reaches a listener.
 */
package com.google.ads;

public interface AdListener {
	void onDismissScreen(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onLeaveApplication(Ad ad);

	void onPresentScreen(Ad ad);

	void onReceiveAd(Ad ad);
}
