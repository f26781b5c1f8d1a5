/*
 * Stand-in for the ad SDK type com.telrilio.am.AdSize2 that the banner code uses
 * (com.telrilio.Show, AdBanner, Aliens): a plain replacement so the game builds and runs; no
 * network, no ads served.
 */
package com.telrilio.am;

/**
 * The ad a callback reports on.
 */
public class AdSize2 {
}
