/*
 * Stand-in for the ad SDK type com.telrilio.mf.BannerListener that com.telrilio.Show uses: a plain
 * replacement so the game builds and runs; no network, no ads served.
 */
package com.telrilio.mf;

public interface BannerListener {
}
