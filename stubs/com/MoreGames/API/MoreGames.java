/*
 * Stand-in for the cross-promotion activity com.MoreGames.API.MoreGames: a plain replacement so the
 * game builds and runs; an empty screen with no network, left with the back key.
 */
package com.MoreGames.API;

import android.app.Activity;

public class MoreGames extends Activity {
}
