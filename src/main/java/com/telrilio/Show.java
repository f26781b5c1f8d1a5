/*
 * A LinearLayout that hands itself to the banner manager as its parent view. Every constructor
 * calls super and then init, which initializes the manager with appKey before setting this view as
 * parent. isReady, isRefreshing and isInternalBrowser return true; the other listener, loading and
 * lifecycle methods have empty bodies.
 */
package com.telrilio;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.feiwo.view.FwBannerManager;
import com.telrilio.am.AdEvent;
import com.telrilio.am.AdEventListener;
import com.telrilio.am.AdListener;
import com.telrilio.am.AdRequest;
import com.telrilio.am.AdSize;
import com.telrilio.am.AdSizeArray;
import com.telrilio.mf.BannerListener;

public  class Show extends LinearLayout {

	/**
	 * Passed to the banner manager by both init overloads.
	 */
	private String appKey = "YOUR_APP_KEY";

	public Show(Activity activity, AdSize pAdSizes, String pKeywords) {
		super(activity);
		// activity has static type Activity, so overload resolution picks init(Activity); the
		// Context constructors below take init(Context).
		init(activity);
	}

	public Show(Activity activity, AdSizeArray pVarargsAdSizes, String pKeywords) {
		super(activity);
		init(activity);
	}

	public Show(Activity activity, String pKeywords) {
		super(activity);
		init(activity);
	}

	public Show(Activity activity, AdSize[] pVarargVarargsAdSizes, String pKeywords) {
		super(activity);
		init(activity);
	}

	public Show(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
		init(context);
	}

	public Show(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init(paramContext);
	}

	public void destroy() {
	}

	public boolean isReady() {
		return true;
	}

	public boolean isRefreshing() {
		return true;
	}

	public void loadAd(AdRequest pAdRequest) {
	}

	public void setAdListener(AdListener pListener) {
	}

	public void setEventListener(AdEventListener pListener) {
	}

	public void onEvent(AdEvent event) {
	}

	public boolean isInternalBrowser() {
		return true;
	}

	public void loadNextAd() {
	}

	@Override
	public void onWindowVisibilityChanged(int pVisibility) {
	}

	public void openLink() {
	}

	public void setBannerListener(BannerListener pListener) {
	}

	public void setInternalBrowser(boolean pInternalBrowser) {
	}

	public void pause(){
		
	}
	public void resume(){
	
	}
	public void destory(){
		
	}
	
	private void init(Context context) {
		FwBannerManager.init(context, appKey);
		FwBannerManager.setParentView(this);
	}
	
	private void init(Activity activity) {
		FwBannerManager.init(activity, appKey);
		FwBannerManager.setParentView(this);
	}
}
