/*
 * Stand-in for the banner SDK com.feiwo.view.FwBannerManager that com.telrilio.Show registers with:
 * a plain replacement so the game builds and runs; it keeps what it is given and serves no ads (no
 * network).
 */
package com.feiwo.view;

import android.content.Context;
import android.view.ViewGroup;

public class FwBannerManager {
	private static Context context;
	private static String appKey;
	private static ViewGroup parentView;

	/** Registers the app's key. */
	public static void init(Context paramContext, String paramAppKey) {
		context = paramContext;
		appKey = paramAppKey;
	}

	/** The layout the banner would be shown in. */
	public static void setParentView(ViewGroup paramViewGroup) {
		parentView = paramViewGroup;
	}
}
