/*
 * Stand-in for the ad SDK type com.telrilio.am.AdRequest that the banner code uses
 * (com.telrilio.Show, AdBanner, Aliens): a plain replacement so the game builds and runs; no
 * network, no ads served.
 */
package com.telrilio.am;

/**
 * What a banner is asked to load.
 */
public class AdRequest {
	private boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
