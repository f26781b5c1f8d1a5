/*
 * Runs the options menu. Each frame, update() sends touch input to the buttons and the dialog,
 * then draws the background, the title, the difficulty, sound and music rows with their current
 * state images, and the active buttons. open() must be called before update(). It sets the button
 * and dialog positions and decides whether all six buttons are active or only the last four. When
 * they are not all active, buttons 0 and 1 (the top row) are neither touched nor drawn.
 */
package com.sellalor.game.Aliens.options;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.Button;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.ui.Dialog;

import org.sellalor.game.ha.Aliens.R;

public class MenuPanel {
	
	private final int buttonCount = 6;
	
	private final int panelCount = 1;
	
	/**
	 * Six buttons laid out in a grid of two columns and three rows by open().
	 */
	private Button[] buttons;
	
	private Dialog[] panels;
	
	// Show all 6 buttons or only the last 4
	private boolean showAll;
	
	private final int[] levelTextArray = {R.drawable.act_menu0302,
			R.drawable.act_menu0303,
			R.drawable.act_menu0301};
	
	public MenuPanel() {
		// Panels
		panels = new Dialog[panelCount];
		
		for (int i = 0; i < panelCount; i++) {
			panels[i] = new Dialog();
		}
		
		// Buttons
		buttons = new Button[buttonCount];

		for (int i = 0; i < buttonCount; i++) {
			buttons[i] = new Button();
		}
	}

	/**
	 * Handle touch for Menu-Button
	 * (state 0: touch down, 2: move, 1: release)
	 * 
	 */
	private void handleTouch() {
		int i;
		// This start index leaves out the first row when showAll is false. drawMenu() uses the
		// same index, so the drawn buttons and the touchable buttons always match.
		int startButton = (showAll ? 0 : 2);
		int id;
		
		if (GameController.touchInput.hasDown()) {
			// Four pointer slots are polled, and an id of -1 marks an empty slot.
			for (i = 0; i < 4; i++) {
				// Each down event goes to every active button and to the dialog with state 0, and
				// each of them does its own hit test.
				if ((id = GameController.touchInput.getDownId(i)) != -1) {
					for (int j = startButton; j < buttonCount; j++) {
						buttons[j].onTouch(0, id, GameController.touchInput.getDownX(i), GameController.touchInput.getDownY(i));
					}

					for (int j = 0; j < panelCount; j++) {
						panels[j].onTouch(0, id, GameController.touchInput.getDownX(i), GameController.touchInput.getDownY(i));
					}
				}
			}
		}
		
		if (GameController.touchInput.hasMove()) {
			for (i = 0; i < 4; i++) {
				if ((id = GameController.touchInput.getMoveId(i)) != -1) {
					int moveCount = GameController.touchInput.getMoveCount(i);
					
					// Only the latest move sample (index moveCount - 1) is forwarded, so
					// intermediate positions within the frame are dropped. A slot with no samples
					// is skipped.
					if (moveCount >= 1) {
						for (int j = startButton; j < buttonCount; j++) {
							buttons[j].onTouch(2, id, GameController.touchInput.getMoveX(i, moveCount - 1), GameController.touchInput.getMoveY(i, moveCount - 1));
						}
	
						for (int j = 0; j < panelCount; j++) {
							panels[j].onTouch(2, id, GameController.touchInput.getMoveX(i, moveCount - 1), GameController.touchInput.getMoveY(i, moveCount - 1));
						}
					}
				}
			}
		}

		if (GameController.touchInput.hasUp()) {
			for (i = 0; i < 4; i++) {
				// A release is delivered with state 1, the same way as down events.
				if ((id = GameController.touchInput.getUpId(i)) != -1) {
					for (int j = startButton; j < buttonCount; j++) {
						buttons[j].onTouch(1, id, GameController.touchInput.getUpX(i), GameController.touchInput.getUpY(i));
					}

					for (int j = 0; j < panelCount; j++) {
						panels[j].onTouch(1, id, GameController.touchInput.getUpX(i), GameController.touchInput.getUpY(i));
					}
				}
			}
		}
	}
	
	/**
	 * Draws the active menu
	 * 
	 */
	private void drawMenu() {
		float scale = GameState.screenWidth / 32.f;
		int levelLeftX = GameState.screenWidth >> 1;
		// Example: screenWidth 480 gives levelLeftX 240 and (240 - 180) >> 1 = 30, so levelRightX =
		// 240 + 30 + 87 = 357.
		int levelRightX = levelLeftX + ((levelLeftX - 180) >> 1) + 87;
		int y1 = 160;
		
		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0008, levelLeftX, y1, 6, 0.f, scale, 10.f, (short) 0, (short) 0);
		
		y1 = 46;
		// With lowerTitle set, the title is drawn 30 px lower.
		if (GameState.lowerTitle) {
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0300, levelLeftX, y1 + 30, 6);
		} else {
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0300, levelLeftX, y1, 6);
		}
		y1 = 128;
		
		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0304, levelLeftX - 10, y1, 6);
		// difficulty indexes a three-entry array, so it must be in the range 0..2 or this throws
		// ArrayIndexOutOfBoundsException.
		GameController.gameEngine.renderer.drawImage(levelTextArray[GameState.difficulty], levelRightX, y1, 6);
		y1 = y1 + 60;
		
		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0305, levelLeftX - 10, y1, 6);
		// The same on/off image pair (0307 for on, 0308 for off) is used for both the sound row
		// and the music row, placed in the right column at levelRightX.
		if (GameController.gameEngine.settings.isSoundOn()) {
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0307, levelRightX, y1, 6);
		} else {
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0308, levelRightX, y1, 6);
		}
		y1 = y1 + 60;
		
		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0306, levelLeftX - 10, y1, 6);
		if (GameController.gameEngine.settings.isMusicOn()) {
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0307, levelRightX, y1, 6);
		} else {
			GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0308, levelRightX, y1, 6);
		}
		
		for (int i = (showAll ? 0 : 2); i < buttonCount; i++) {
			buttons[i].draw();
		}

		for (int i = 0; i < panelCount; i++) {
			panels[i].draw();
		}
	}
	
	/**
	 * Updates the state of this menu (UPDATE)
	 * 
	 */
	public void update() {
		// Touches are handled before drawing, so any state the buttons and the dialog keep from
		// this frame's touches is drawn in the same frame.
		handleTouch();
		
		drawMenu();
	}
	
	/**
	 * Initializes everything for this menu
	 * 
	 * @param showAll specifies if ALL (6) buttons are visible (true) or only selected buttons (false)
	 */
	public void open(boolean showAll) {
		int screenLeftX = GameState.screenWidth >> 1;
		// Example: screenWidth 480 gives 240 + ((240 - 180) >> 1) = 270 for the left button column.
		int menuLeftX = screenLeftX + ((screenLeftX - 180) >> 1);
		
		GameController.gameEngine.renderer.playSound(6, R.raw.opeapp);
		
		// Clears any earlier selection, so a stale choice is not acted on after reopening.
		GameState.selection = -1;
		
		this.showAll = showAll;

		// Initialize all panels
		for (int i = 0; i < panelCount; i++) {
			// The single dialog gets id 5, directly after the button ids 2..7.
			panels[i].init(i + 5, 6, 300, 0, 6);
		}
		
		int BUTTON_WIDTH = 180;
		int BUTTON_HEIGHT = 60;
		
		// Buttons in two columns and three rows
		for (int i = 0; i < buttonCount; i++) {
			// i & 1 picks the column and i >> 1 picks the row. For example, at screenWidth 480, i
			// = 3 goes to column 1 and row 1, so x = 180 + 270 = 450 and y = 60 + 128 = 188, with
			// id 5.
			buttons[i].init(i + 2, (i & 1) * BUTTON_WIDTH + menuLeftX, (i >> 1) * BUTTON_HEIGHT + 128, 0, 6);
		}
	}

	public void fadeIn() {
		GameController.gameEngine.i.post(0, 255, 6);
	}
}
