/*
 * Draws a level banner that fades in, holds and fades out, showing the level number and the level
 * goal. A phase field drives it: -1 is idle, 0 fades in, 1 holds and 2 fades out. reset() starts
 * the sequence, and animate() is called every frame. While the game is paused the phase stops
 * advancing, but the banner is still drawn at its current alpha.
 */
package com.sellalor.game.Aliens.banner;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

public class BannerAnimation {
	/**
	 * Starting at -1 keeps animate() from drawing anything until reset() is called.
	 */
	private int phase = -1;
	private float alpha;

	private int frames;
	
	public void reset() {
		phase = 0;
		alpha = 0.f;
		frames = 0;
	}
	
	public void animate() {
		if (phase != -1) {
			// Show, hold and hide phases
			if (!GameState.paused) {
				switch (phase) {
					case 0:
						// Adding 0.1 per frame reaches full alpha in about ten frames; the clamp
						// removes float overshoot before the hold phase.
						alpha += 0.1f;
						if (alpha >= 1.f) {
							alpha = 1.f;
							phase = 1;
						}
						break;
					case 1:
						// Because of the pre-increment, the hold lasts 41 unpaused frames before
						// the fade-out.
						if (++frames > 40) {
							phase = 2;
							frames = 0;
						}
						break;
					case 2:
						// The fade-out is twice as fast, taking about five frames, and alpha is
						// pinned to 0 when the banner goes idle.
						alpha -= 0.2f;
						if (alpha <= 0.f) {
							phase = -1;
							alpha = 0.0f;
						}
						break;
				}
			}
	
			// Background
			float scaleY = GameState.screenWidth / 32f;
			int xOff1 = (GameState.screenWidth >> 1);
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0008, xOff1, 160, 5, 0.0f, scaleY, 2.75f * alpha, (short) 0, (short) 0);
			
			int xOff2 = xOff1 - 40; 
			int yOff = 160;
			GameController.gameEngine.renderer.drawImage(GameState.largeDigits[10], xOff2, yOff, 5, 0.0f, 1.0f, alpha, (short) 0, (short) 0);
	
			GameState.drawNumberScaled(GameState.level + 1, xOff1 + 80, yOff, alpha, 34, 5, 0, GameState.largeDigits);
	
			yOff = yOff + 70;
			GameController.gameEngine.renderer.drawImage(R.drawable.act_num000d, xOff1 + 4, yOff, 5);
	
			GameState.drawNumber(GameState.levelGoal, xOff1 + 14, yOff, 14, 5, 0, GameState.smallDigits);
		}
	}
}
