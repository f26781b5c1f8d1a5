/*
 * Stand-in for the ad SDK type com.telrilio.am.AdListener that the banner code uses
 * (com.telrilio.Show, AdBanner, Aliens): a plain replacement so the game builds and runs; no
 * network, no ads served.
 */
package com.telrilio.am;

public interface AdListener {
}
