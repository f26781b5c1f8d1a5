/*
 * Stand-in for the ad SDK type com.telrilio.am.AdSize that the banner code uses
 * (com.telrilio.Show, AdBanner, Aliens): a plain replacement so the game builds and runs; no
 * network, no ads served.
 */
package com.telrilio.am;

public class AdSize {
	/** The standard banner size. */
	public static final AdSize BANNER = new AdSize();
}
