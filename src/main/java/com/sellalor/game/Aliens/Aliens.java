/*
 * Hosts the game as a fullscreen Activity. onCreate builds the GameController, which owns the
 * engine, sizes everything for landscape, puts a GameView into a RelativeLayout and then lets
 * initMenu add the banner to that layout. Lifecycle calls, keys and touches are forwarded to the
 * controller, and onPause and onResume also pause and resume the view. Of the ad callbacks, only
 * onAdShown acts, setting GameState.adShowing.
 */
package com.sellalor.game.Aliens;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telrilio.am.AdError;
import com.telrilio.am.AdEventListener;
import com.telrilio.am.AdSize2;
import com.sellalor.game.Aliens.core.GameState;

import oms.GameEngine.GameView;

public class Aliens extends Activity implements AdEventListener{
	

	private static GameView gameView = null;
	private RelativeLayout rootLayout;
	static GameController controller = null;
	public Handler handler =new UiHandler(this);	
	@Override
	public void onAdShown(AdSize2 arg0){
		GameState.adShowing = true;
	}
	
	@Override
	public void onAdEvent(AdSize2 arg0, AdError arg1){
		
	}

	public void setFullscreenFlag(boolean arg0){
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		// 0x400 is FLAG_FULLSCREEN and 0xfffffbff is its complement, so the else branch clears
		// only that bit; FLAG_LAYOUT_NO_LIMITS (512) is added either way.
		if(arg0)
			localLayoutParams.flags = (0x400 | localLayoutParams.flags);
		else
			localLayoutParams.flags = (0xfffffbff & localLayoutParams.flags);
		getWindow().setAttributes(localLayoutParams);
		getWindow().addFlags(512);
	}
	
	@Override
	public void onAdClosed(AdSize2 arg0){
		
	}
	
	@Override
	public void onAdClicked(AdSize2 arg0){
		
	}
	
	@Override
	public void onAdFailed(AdSize2 arg0){

	}
	
	@Override
	  public void onCreate(Bundle bundle){
		  super.onCreate(bundle);
			// Feature 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN; requestWindowFeature has
			// to come before setContentView.
			requestWindowFeature(1);
		    getWindow().setFlags(1024, 1024);
		    // The controller has to exist before getEngine is called below.
		    controller = new GameController(this);
		    
		    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		    int i = localDisplayMetrics.widthPixels;
			int j = localDisplayMetrics.heightPixels;
			// Always work in landscape: width is the longer side
			if (i < j)
			{
		      j = localDisplayMetrics.widthPixels;
		      i = localDisplayMetrics.heightPixels;
			}
			GameState.screenWidth = i;
			if (GameState.screenWidth > 576)
				GameState.screenWidth = 576;
			
			// Example: a 720x1280 portrait display swaps to i = 1280, j = 720, screenWidth is
			// capped to 576, and the engine then gets 1280/576 ≈ 2.22 and 720/320 = 2.25; the
			// layout still uses 1280 x 720.
			controller.getEngine().a(i, 320);
			if(i > 576)
				controller.getEngine().a((float)i / 576, (float)j / 320);
			
			controller.getEngine().a(this);
			rootLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
			rootLayout.setLayoutParams(localLayoutParams);
			setContentView(rootLayout);
			
			gameView = new GameView(this);
			gameView.setDrawingCacheEnabled(false);
			gameView.a(controller.getEngine());
			rootLayout.addView(gameView);
			controller.initMenu(this, this, handler, rootLayout);
	}
	
	@Override
	protected void onDestroy()
	{
		if (controller != null)
		{
			// stopGame joins the game thread before the view is released, and killProcess then
			// ends the process, so the static fields do not carry over.
			controller.stopGame();
			controller = null;
		}

		if (gameView != null)
		{
			gameView.c();
			gameView = null;
		}
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent)
	{
		// StateMachine returns false for HOME, CALL, ENDCALL, CAMERA and MENU so the platform
		// handles them; on key up, volume keys return false too.
		return controller.handleKeyDown(keyCode, paramKeyEvent);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount,
			KeyEvent paramKeyEvent)
	{
		return super.onKeyMultiple(keyCode, repeatCount, paramKeyEvent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent paramKeyEvent)
	{
		return controller.handleKeyUp(keyCode, paramKeyEvent);
	}

	@Override
	protected void onPause()
	{
		controller.pauseGame();
		gameView.a();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// Fullscreen is reapplied on every resume, and resumeGame starts the game thread on the
		// first one.
		setFullscreenFlag(true);
		controller.resumeGame();
		gameView.b();
		super.onResume();
	
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		controller.handleTouch(paramMotionEvent);
		// Always consumes the touch.
		return true;
	}
}
