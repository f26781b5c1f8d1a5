package com.sellalor.game.Aliens;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the UI thread what the game thread asks for. GameController.notifyMenu and
 * requestMoreGames set GameController.nextAction and then send a message; each message runs
 * processPendingAction on the activity's controller.
 */
public class UiHandler extends Handler {

	public UiHandler(Aliens activity) {
		super(Looper.getMainLooper());
	}

	/**
	 * A message that arrives after onDestroy has released the controller does nothing.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (Aliens.controller != null)
			Aliens.controller.processPendingAction();
	}
}
