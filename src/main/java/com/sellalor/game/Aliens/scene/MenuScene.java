package com.sellalor.game.Aliens.scene;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.options.MenuPanel;

import oms.GameEngine.af;

import org.sellalor.game.ha.Aliens.R;

/**
 * The options menu (state 1 of the state machine), run on the game thread with its own frame loop.
 * MenuPanel's arrow buttons come in pairs, left (even id) and right (odd id), one row each for the
 * difficulty (2, 3), the sound (4, 5) and the music (6, 7); a release sets GameState.selection to
 * the button's id. The back panel posts event 5 and leaves the menu, as the back key does.
 */
public class MenuScene {

	/** The channel MenuPanel.open starts the menu music on */
	private final int musicChannel = 6;

	private MenuPanel panel = new MenuPanel();

	private boolean leaving;

	/**
	 * Returns when the player leaves the menu; the state machine goes on to the result screen.
	 */
	public void show() {
		GameController.gameEngine.i.b();
		GameController.notifyMenu(true);

		panel.open(true);

		leaving = false;
		while (!leaving) {
			panel.update();

			GameController.gameEngine.g();

			handleSelection();

			handleEvents();

			// The back key leaves the menu like the back panel.
			if (GameController.gameEngine.g.c(4)) {
				leaving = true;
			}
		}

		// Stops the menu music through the queue (event 255 on its channel).
		panel.fadeIn();
		handleEvents();
	}

	/**
	 * A left arrow steps a setting back and a right arrow forward; the difficulty runs round 0..2
	 * and the sound switch flips either way. Sound and music are the one engine switch. Every change
	 * is saved at once.
	 */
	private void handleSelection() {
		switch (GameState.selection) {
			case 2:
				GameState.difficulty = (GameState.difficulty + 2) % 3;
				break;
			case 3:
				GameState.difficulty = (GameState.difficulty + 1) % 3;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				GameController.gameEngine.h.b(!GameController.gameEngine.h.e());
				// What the menu shows is what plays.
				if (GameController.gameEngine.h.e()) {
					GameController.gameEngine.renderer.playSound(musicChannel, R.raw.opeapp);
				} else {
					GameController.gameEngine.renderer.stopSound(musicChannel);
				}
				break;
			default:
				return;
		}
		GameState.selection = -1;
		GameState.saveSettings();
	}

	/**
	 * 5 is the back panel; 255 stops the sound channel in its argument. The queue is cleared
	 * afterwards.
	 */
	private void handleEvents() {
		final int eventCount = GameController.gameEngine.i.a();
		for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {
			final af e = GameController.gameEngine.i.a(eventIndex);
			switch (e.a()) {
				case 5:
					leaving = true;
					break;
				case 255:
					GameController.gameEngine.renderer.stopSound(e.b());
					break;
			}
		}
		GameController.gameEngine.i.b();
	}
}
