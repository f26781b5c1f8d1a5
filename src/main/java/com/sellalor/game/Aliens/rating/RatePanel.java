/*
 * Shows a rating panel with three star targets and runs it as a stage machine in update(). Stage 0
 * fades the panel in, stage 1 waits for a star to be touched, stage 2 fades it out, and stage 3
 * grants the result and then goes idle at -1. reset() must be called before each showing, because
 * it clears the stars and restarts at stage 0. drawStars() runs every frame, including while idle,
 * and draws the touched stars at the current fade level.
 */
package com.sellalor.game.Aliens.rating;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

public class RatePanel {
	private final int[] starIcons = {R.drawable.act_rate01, R.drawable.act_rate02, R.drawable.act_rate03};
	private final int layer = 6;
	private final int hitSize = 16;
	/**
	 * -1 means not touched and 1 means touched. Only touched stars are drawn and rewarded.
	 */
	private int[] starHit = new int[3];
	/**
	 * Offsets are measured from the screen centre x and from y 160.
	 */
	private final int[][] starOffsets = {{-142, 71}, {-50, 71}, {45, 71}};
	
	private int stage;
	
	private float progress;
	
	public RatePanel() {
	}
	
	private void checkTouches() {
		int screenLeftX = GameState.screenWidth >> 1;
		int x;
		int y;
		
		if (GameController.touchInput.hasDown()) {
			for (int i = 0; i < 4; i++) {
				if (GameController.touchInput.getDownId(i) != -1) {
					x = GameController.touchInput.getDownX(i);
					y = GameController.touchInput.getDownY(i);
					
					for (int j = 0; j < 3; j++) {
						if (starHit[j] == -1) {
							// hitSize widens the hit area by 16 px on every side of the star
							// image.
							if (GameController.gameEngine.renderer.hitTest(x, y, hitSize, hitSize, hitSize, hitSize, starIcons[j], screenLeftX + starOffsets[j][0], 160 + starOffsets[j][1])) {
								starHit[j] = 1;
								
								stage = 2;
								// The break only leaves the star loop. Another pointer in the same
								// frame can still light a different star, so several stars may be
								// granted.
								break;
							}
						}
					}
				}
			}
		}
	}
	
	private void grantRewards() {
		for (int i = 0; i < 3; i++) {
			// Star is lit
			if (starHit[i] != -1) {
				// Stars 0 and 2 set both rateAccepted and rateDone, while star 1 sets only
				// rateDone. Each star posts its own code: 23, 24 or 25.
				switch (i) {
					case 0:
						GameState.rateAccepted = true;
						GameState.rateDone = true;
						GameController.gameEngine.i.post(0, 23, 0);
						break;
					case 1:
						GameState.rateDone = true;
						GameController.gameEngine.i.post(0, 24, 0);
						break;
					case 2:
						GameState.rateAccepted = true;
						GameState.rateDone = true;
						GameController.gameEngine.i.post(0, 25, 0);
						break;
				}
			}
		}	
	}
	
	private void drawStars() {
		int screenLeftX = GameState.screenWidth >> 1;
		
		GameController.gameEngine.renderer.drawImage(R.drawable.act_rate00, screenLeftX, 160, layer, 0.0f, 1.0f, progress, (short) 0, (short) 0);
		
		for (int i = 0; i < 3; i++) {
			// Star is lit
			if (starHit[i] != -1) {
				GameController.gameEngine.renderer.drawImage(starIcons[i], screenLeftX + starOffsets[i][0], 160 + starOffsets[i][1], layer, 0.0f, 1.0f, progress, (short) 0, (short) 0);
			}
		}
	}
	
	/**
	 * Puts the panel as if it was not touched
	 * 
	 */
	public void reset() {
		for (int i = 0; i < 3; i++) {
			starHit[i] = -1;
		}
		
		stage = 0;
		
		progress = 0.f;
	}
	
	public void update() {
		switch (stage) {
			case 0:
				// The fade-in takes about ten frames, and the fade-out at 0.2 per frame takes
				// about five.
				progress += 0.1f;
				if (progress >= 1.f) {
					progress = 1.f;
					
					stage = 1;
				}
				break;
			case 1:
				checkTouches();
				break;
			case 2:
				progress -= 0.2f;
				if (progress <= 0.f) {
					stage = 3;
					
					progress = 0.f;
				}
				break;
			case 3:
				grantRewards();
				
				// -1 matches no case, so rewards are granted only once per reset().
				stage = -1;
				break;
		}

		drawStars();
	}
}
