package com.sellalor.game.Aliens.ui;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

/**
 * In-game overlay with four faces: 0 the HUD's pause button, 1 the pause menu, 2 the help page
 * and 3 the confirm question. Every face but the HUD pauses the world. A tap on a button of the
 * face shown posts its event for GameFlow.handleEvents.
 */
public class Bounds {
	/**
	 * One row per overlay button: image, centre x, centre y, event. Row 0 is the HUD's pause
	 * button (9); Alien.hasTapOutsidePause keeps touches left of and above its centre plus 16 for it.
	 * Rows 1 to 4 are the pause menu: resume (4), help (13), sound on/off (17) and leave (14, to
	 * the confirm). Row 5 is the help page's back (10). Rows 6 and 7 answer the confirm: yes
	 * saves and leaves (11), no saves and returns to play (4).
	 */
	public static int[][] buttonRects = new int[8][4];

	/** First row and the row after the last, per face */
	private final int[][] faceRows = { { 0, 1 }, { 1, 5 }, { 5, 6 }, { 6, 8 } };

	private final int layer = 6;

	private int face;

	public Bounds() {
		int centerX = GameState.screenWidth >> 1;
		setButton(0, R.drawable.act_ctrlbtn08, 24, 24, 9);
		setButton(1, R.drawable.act_menu0100, centerX, 100, 4);
		setButton(2, R.drawable.act_menu0101, centerX, 150, 13);
		setButton(3, R.drawable.act_menu0102, centerX, 200, 17);
		setButton(4, R.drawable.act_menu0104, centerX, 250, 14);
		setButton(5, R.drawable.act_menu0201, centerX, 290, 10);
		setButton(6, R.drawable.act_menu0106, centerX - 80, 200, 11);
		setButton(7, R.drawable.act_menu0107, centerX + 80, 200, 4);
	}

	private void setButton(int row, int image, int x, int y, int event) {
		buttonRects[row][0] = image;
		buttonRects[row][1] = x;
		buttonRects[row][2] = y;
		buttonRects[row][3] = event;
	}

	public void showHud() {
		face = 0;
		GameState.paused = false;
	}

	/**
	 * Opening the menu answers a pause request from the activity.
	 */
	public void showPauseMenu() {
		face = 1;
		GameState.paused = true;
		GameState.pauseRequested = false;
	}

	public void showHelp() {
		face = 2;
		GameState.paused = true;
	}

	public void showConfirm() {
		face = 3;
		GameState.paused = true;
	}

	/**
	 * Once per frame: posts the event of a button of this face that a pointer came down on, then
	 * draws the face.
	 */
	public void draw() {
		// The sound button shows the setting event 17 flips.
		if (GameController.gameEngine.h.e())
			buttonRects[3][0] = R.drawable.act_menu0102;
		else
			buttonRects[3][0] = R.drawable.act_menu0103;

		if (GameController.touchInput.hasDown()) {
			for (int i = 0; i < 4; i++) {
				if (GameController.touchInput.getDownId(i) != -1) {
					int x = GameController.touchInput.getDownX(i);
					int y = GameController.touchInput.getDownY(i);
					for (int row = faceRows[face][0]; row < faceRows[face][1]; row++) {
						if (GameController.gameEngine.renderer.hitTest(x, y, 0, 0, 0, 0,
								buttonRects[row][0], buttonRects[row][1], buttonRects[row][2])) {
							GameController.gameEngine.i.post(0, buttonRects[row][3], 0);
							break;
						}
					}
				}
			}
		}

		if (face == 0) {
			GameController.gameEngine.renderer.drawImage(buttonRects[0][0], buttonRects[0][1],
					buttonRects[0][2], 5);
			return;
		}
		int centerX = GameState.screenWidth >> 1;
		// Full-width panel behind the menu, help and confirm faces.
		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0008, centerX, 160, layer,
				0.0F, GameState.screenWidth / 32.0F, 10F, (short) 0, (short) 0);
		if (face == 2)
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0200, centerX, 150, layer);
		else if (face == 3)
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0105, centerX, 120, layer);
		for (int row = faceRows[face][0]; row < faceRows[face][1]; row++)
			GameController.gameEngine.renderer.drawImage(buttonRects[row][0], buttonRects[row][1],
					buttonRects[row][2], layer);
	}
}
