/*
 * Creates a banner ad view, starts loading an ad and places the view in a RelativeLayout
 * container, anchored to the top. setVisible() does not touch the view. It only records the wanted
 * visibility and sends an empty message on the given handler, so the change is applied later, when
 * refresh() runs. attach() and detach() add the shared view to the container and remove it, and
 * destroy() releases it.
 */
package com.sellalor.game.Aliens.menu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.telrilio.Show;
import com.telrilio.am.AdEventListener;
import com.telrilio.am.AdRequest;
import com.telrilio.am.AdSize;
import com.sellalor.game.Aliens.GameController;

public class AdBanner {
	public Handler handler;
	/**
	 * This is static, so every instance shares one view; constructing a second AdBanner replaces
	 * it.
	 */
	public static Show adView = null;

	private RelativeLayout container;
	
	/**
	 * This selects what refresh() does: stateShown applies the stored visibility, and stateHidden
	 * rebuilds the layout anchoring.
	 */
	private int pendingOp;
	
	private final int stateShown = 0;
	private final int stateHidden = 1;
	private boolean visible = true;	// Is visible or invisible for the moment
	
	private int anchorRule = RelativeLayout.ALIGN_PARENT_TOP;
	
	public AdBanner(Activity activity, AdEventListener listener, Handler handler, RelativeLayout container) {
		this.handler = handler;
		this.container = container;
		
		pendingOp = stateShown;
		
		adView = new Show(activity, AdSize.BANNER, "YOUR_PUBLISHER_ID");

		AdRequest adEvent = new AdRequest();
		
		adView.setEventListener(listener);
		adEvent.setTesting(false);
		adView.loadAd(adEvent);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(anchorRule, RelativeLayout.TRUE);
		
		// Screens narrower than 480 px get a -24 left margin. The same rule is repeated wherever
		// the layout params are rebuilt, so the placement stays the same.
		if (GameController.gameEngine.screenWidth < 480) {
			layoutParams.leftMargin = -24;
		}
		container.addView(adView, layoutParams);
	}
	
	public void refresh() {
		if (adView != null) {
			switch (pendingOp) {
				case stateShown :
					if (visible) {
						adView.setVisibility(View.VISIBLE);
					} else {
						// GONE, unlike INVISIBLE, also frees the view's space in the layout.
						adView.setVisibility(View.GONE);
					}
					break;
				case stateHidden :
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					// The opposite rule is cleared with 0, so only one of top or bottom alignment
					// applies to the rebuilt params.
					if (anchorRule == RelativeLayout.ALIGN_PARENT_TOP) {
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					} else if (anchorRule == RelativeLayout.ALIGN_PARENT_BOTTOM) {
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
					}
					
					if (GameController.gameEngine.screenWidth < 480) {
						layoutParams.leftMargin = -24;
					}
					adView.setLayoutParams(layoutParams);
					// This forces a redraw after the new layout params are set.
					adView.invalidate();
					break;
			}
		}
	}
	
	public void setVisible(boolean visible) {
		pendingOp = stateShown;
		this.visible = visible; 
	
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
	
	public void onPause() {
	}
	
	/**
	 * Call this only after detach(). Android rejects adding a view that already has a parent, so a
	 * second attach() without a detach() in between would fail.
	 */
	public void attach() {
		if (adView != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(anchorRule, RelativeLayout.TRUE);
			
			if (GameController.gameEngine.screenWidth < 480) {
				layoutParams.leftMargin = -24;
			}
			container.addView(adView, layoutParams);
		}
	}
	
	public void detach() {
		if (adView != null) {
			container.removeView(adView);
		}
	}
	
	public void destroy() {
		if (adView != null) {
			// This only releases the view. The static reference stays set, so the null checks in
			// the other methods still pass afterwards.
			adView.destroy();
		}
	}
}
