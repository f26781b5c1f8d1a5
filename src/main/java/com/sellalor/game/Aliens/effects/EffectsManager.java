package com.sellalor.game.Aliens.effects;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

/**
 * Level-clear screen, shown in overlay state 5 once the player has left the level on the right.
 * state -1 is idle, 0 shrinks the title in and 1 holds; after 80 frames the level is counted up
 * and event 1 takes the game into the interlude.
 */
public class EffectsManager {
	private int state = -1;
	private int frames;
	private float scale;

	public void start() {
		state = 0;
		frames = 0;
		scale = 2.0F;
	}

	public void update() {
		if (state == -1)
			return;
		switch (state) {
		case 0:
			scale -= 0.15F;
			if (scale <= 1.0F) {
				scale = 1.0F;
				state = 1;
			}
			break;
		case 1:
			frames++;
			if (frames > 80) {
				GameState.level++;
				GameController.gameEngine.i.post(0, 1, 0);
				state = -1;
				return;
			}
			break;
		}
		draw();
	}

	/**
	 * The cleared level's number (shown 1-based) and the score under the title.
	 */
	private void draw() {
		int centerX = GameState.screenWidth >> 1;
		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0008, centerX, 160, 5,
				0.0F, GameState.screenWidth / 32.0F, 10F, (short) 0, (short) 0);
		GameController.gameEngine.renderer.drawScaled(R.drawable.act_gameover0200, centerX, 110, 5,
				0.0F, scale);
		GameState.drawNumber(GameState.level + 1, centerX, 190, 14, 5, 0, GameState.digits);
		GameState.drawNumber(GameState.score, centerX, 230, 14, 5, 0, GameState.digits);
	}
}
