package com.sellalor.game.Aliens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.MoreGames.API.MoreGames;
import com.telrilio.am.AdEventListener;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.menu.AdBanner;

import oms.GameEngine.ah;
import oms.GameEngine.z;

/**
 * Engine, banner, handler and touch input are static, so the game thread and scenes reach them
 * without a reference. Constructing another controller replaces them.
 */
public class GameController {
	public static z gameEngine;
	
	public static AdBanner adBanner = null;
	public static Handler uiHandler = null;
	private GameThread gameThread;
	public static int nextAction = 0;
	public static ah touchInput;
	private StateMachine stateMachine;
	public static boolean moreGamesPending = false;
	/**
	 * nextAction chooses the branch in processPendingAction: 0 refreshes the banner and 1 runs
	 * launchMoreGames. Nothing happens until initMenu has set adBanner.
	 */
	public static void notifyMenu(boolean visible)
	{
		if (adBanner != null)
		{
			nextAction = 0;
			adBanner.setVisible(visible);
		}
	}

	/**
	 * The flag and the action are set before the message is posted, so they are already in place
	 * when the handler runs. Without a handler the request is dropped.
	 */
	public static void requestMoreGames()
	{
		
		if (uiHandler != null)
		{
			moreGamesPending = true;
			nextAction = 1;			
			Message msg = uiHandler.obtainMessage();	
			uiHandler.sendMessage(msg);
		}
	}

	public GameController(Context context)
	{
		gameEngine = new z(context, 2, 1024, 256);
		stateMachine = new StateMachine();
		gameEngine.a(30);
		gameEngine.d().a(30, 2);
		gameEngine.c().a(8);
		gameEngine.renderer.a(-160, -20, 80, 20);
		touchInput = new ah();

		gameThread = null;
	}

	private void launchMoreGames()
	{
		Activity localActivity = gameEngine.a();
		if (localActivity != null)
		{
			adBanner.detach();
			Intent localIntent = new Intent(localActivity, MoreGames.class);
			localActivity.startActivity(localIntent);
		}
	}
	public z getEngine()
	{
		return gameEngine;
	}
	public void initMenu(Activity paramActivity, AdEventListener paramAdEvtListener, Handler paramHandler, RelativeLayout paramRelativeLayout)
	{
		uiHandler = paramHandler;
		adBanner = new AdBanner(paramActivity, paramAdEvtListener, paramHandler, paramRelativeLayout);
	}
	
	public boolean handleKeyDown(int keyCode, KeyEvent paramKeyEvent)
	{
		return stateMachine.handleKeyDown(keyCode);
	}
	public boolean handleTouch(MotionEvent paramMotionEvent)
	{
		touchInput.c(paramMotionEvent);
		return true;
	}
	
	public void processPendingAction()
	{
		switch (nextAction)
		{
			case 0:
				if (adBanner != null)
					adBanner.refresh();
				break;

			case 1:
				launchMoreGames();
				break;
		}
	}

	public boolean handleKeyUp(int keyCode, KeyEvent paramKeyEvent)
	{
		return stateMachine.handleKeyUp(keyCode);
	}

	/**
	 * Acts once per requestMoreGames. The flag is cleared first, so later resumes do not attach
	 * the banner again.
	 */
	public void finishMoreGames()
	{
		if (moreGamesPending)
		{
			moreGamesPending = false;
			adBanner.attach();
			gameEngine.g.a();
		}
	}
	
	public void pauseGame()
	{
		gameEngine.h();
		if (adBanner != null)
			adBanner.onPause();
		GameState.pause();
		GameState.paused = true;
	}
	/**
	 * The first resume creates and starts the game thread. Later resumes find it still running (it
	 * is never suspended), and gameEngine.i() below resumes the engine.
	 */
	public void resumeGame()
	{
		finishMoreGames();
		if (gameThread == null)
		{
			gameThread = new GameThread(this, gameEngine, stateMachine);
			gameThread.start();
		}
		else
		{
			// Thread.resume is gone from current Java (it throws), and the thread was never suspended.
		}

		gameEngine.i();
	}
	/**
	 * Blocks until the game thread ends. An interrupt during join re-sets the interrupt flag and
	 * the loop joins again. The banner is destroyed only when a thread existed.
	 */
	public void stopGame()
	{
		gameEngine.d().a();
		boolean flag = true;
		
		if (gameThread != null)
		{
			
			do
			{
				if (!flag)
				{
					gameThread = null;
					break;
				}
				try
				{
					gameThread.join();
					flag = false;
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}
			}
			while (true);
			gameThread = null;
			
			if(adBanner != null)
			{
				adBanner.destroy();
			}
		}
	}
}
