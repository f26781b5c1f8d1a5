package com.sellalor.game.Aliens.result;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.core.Widget;

import org.sellalor.game.ha.Aliens.R;

/**
 * The screen between games (state 2 of the state machine), run on the game thread with its own
 * frame loop. It shows the last result (level and score) and four buttons: play with sound (posts
 * 6), play without sound (7), more games, and quit (8). The state machine reads the posted code
 * when show returns. Play continues the saved game when there is one (GameState.newGame false),
 * else starts a new one; GameFlow.initialize decides by that flag.
 */
public class ResultScene {

	private final int layer = 6;

	private final int choiceSound = 0;
	private final int choiceSilent = 1;
	private final int choiceMoreGames = 2;
	private final int choiceQuit = 3;

	/** Untouched and held image of each button, by choice */
	private final int[][] buttonFrames = {
			{ R.drawable.act_menu0400, R.drawable.act_menu0401 },
			{ R.drawable.act_menu0402, R.drawable.act_menu0403 },
			{ R.drawable.act_menu0404, R.drawable.act_menu0405 },
			{ R.drawable.act_menu0406, R.drawable.act_menu0407 } };

	private Choice[] buttons = new Choice[4];

	/** The button released this frame, -1 for none */
	private int chosen;

	/**
	 * A button that reports its release to the scene.
	 */
	private class Choice extends Widget {
		@Override
		public void release() {
			chosen = id;
		}
	}

	public ResultScene() {
		for (int i = 0; i < 4; i++) {
			buttons[i] = new Choice();
		}
	}

	/**
	 * Returns once play or quit is chosen; more games keeps the screen up, to come back to.
	 */
	public void show() {
		GameController.notifyMenu(true);
		open();

		while (true) {
			chosen = -1;

			handleTouch();

			draw();

			GameController.gameEngine.g();

			switch (chosen) {
				case choiceSound:
				case choiceSilent:
					// A pause asked while the activity was away (more games) is for no running
					// game, so play does not start paused.
					GameState.pauseRequested = false;
					GameController.notifyMenu(false);
					GameController.gameEngine.i.post(0, chosen == choiceSound ? 6 : 7, 0);
					return;
				case choiceMoreGames:
					GameController.requestMoreGames();
					break;
				case choiceQuit:
					GameController.gameEngine.i.post(0, 8, 0);
					return;
			}

			// The back key quits, as the quit button does.
			if (GameController.gameEngine.g.c(4)) {
				GameController.gameEngine.i.post(0, 8, 0);
				return;
			}
		}
	}

	/**
	 * The buttons in two columns and two rows below the result, play in the top row.
	 */
	private void open() {
		int centerX = GameState.screenWidth >> 1;

		for (int i = 0; i < 4; i++) {
			buttons[i].setup(i, centerX + ((i & 1) * 2 - 1) * 100, 230 + (i >> 1) * 56, 0, layer, (short) 255, buttonFrames[i]);
			buttons[i].active = true;
		}
	}

	/**
	 * This frame's touches: 0 down, 2 move (newest sample), 1 up.
	 */
	private void handleTouch() {
		int id;

		if (GameController.touchInput.hasDown()) {
			for (int i = 0; i < 4; i++) {
				if ((id = GameController.touchInput.getDownId(i)) != -1) {
					for (int j = 0; j < 4; j++) {
						buttons[j].handleInput(0, id, GameController.touchInput.getDownX(i), GameController.touchInput.getDownY(i));
					}
				}
			}
		}

		if (GameController.touchInput.hasMove()) {
			for (int i = 0; i < 4; i++) {
				if ((id = GameController.touchInput.getMoveId(i)) != -1) {
					int count = GameController.touchInput.getMoveCount(i);
					if (count >= 1) {
						for (int j = 0; j < 4; j++) {
							buttons[j].handleInput(2, id, GameController.touchInput.getMoveX(i, count - 1), GameController.touchInput.getMoveY(i, count - 1));
						}
					}
				}
			}
		}

		if (GameController.touchInput.hasUp()) {
			for (int i = 0; i < 4; i++) {
				if ((id = GameController.touchInput.getUpId(i)) != -1) {
					for (int j = 0; j < 4; j++) {
						buttons[j].handleInput(1, id, GameController.touchInput.getUpX(i), GameController.touchInput.getUpY(i));
					}
				}
			}
		}
	}

	/**
	 * The panel and title as the menu draws them, then the result rows as the game-over screen draws
	 * them (level shown plus 1, then the score), then the buttons, grown while held.
	 */
	private void draw() {
		int centerX = GameState.screenWidth >> 1;
		int rowX = centerX - 30;

		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0008, centerX, 160, layer, 0.f, GameState.screenWidth / 32.f, 10.f, (short) 0, (short) 0);
		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0300, centerX, 46, layer);

		GameController.gameEngine.renderer.drawImage(R.drawable.act_num000c, rowX - 14, 120, layer);
		GameState.drawNumber(GameState.level + 1, rowX + 26, 120, 14, layer, 0, GameState.digits);

		GameController.gameEngine.renderer.drawImage(R.drawable.act_num020a, rowX, 160, layer);
		GameController.gameEngine.renderer.drawImage(R.drawable.act_num000b, rowX - 24, 158, layer);
		GameState.drawNumber(GameState.score, rowX + 14, 160, 14, layer, 0, GameState.digits);

		for (int i = 0; i < 4; i++) {
			if (buttons[i].pointerId != -1) {
				if (buttons[i].scale < 1.3F)
					buttons[i].scale += 0.1F;
				else
					buttons[i].scale = 1.3F;
			} else {
				if (buttons[i].scale > 1.0F)
					buttons[i].scale -= 0.2F;
				else
					buttons[i].scale = 1.0F;
			}
			buttons[i].update();
		}
	}
}
