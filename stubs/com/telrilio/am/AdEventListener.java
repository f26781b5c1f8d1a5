/*
 * Stand-in for the ad SDK type com.telrilio.am.AdEventListener that the banner code uses
 * (com.telrilio.Show, AdBanner, Aliens): a plain replacement so the game builds and runs; no
 * network, no ads served.
 */
package com.telrilio.am;

/**
 * The banner's callbacks to the app. The stand-in serves no ads, so none of them is ever called.
 */
public interface AdEventListener {
	void onAdShown(AdSize2 ad);

	void onAdEvent(AdSize2 ad, AdError error);

	void onAdClosed(AdSize2 ad);

	void onAdClicked(AdSize2 ad);

	void onAdFailed(AdSize2 ad);
}
