package com.sellalor.game.Aliens.ui;

import com.sellalor.game.Aliens.GameController;

import org.sellalor.game.ha.Aliens.R;

/**
 * Tappable panel button of the menus and the game-over screen. A tap (a pointer down on it, then
 * that pointer's up on it) posts the event of its id: 5, the options menu's back, posts 5; 9, the
 * game-over screen's continue, posts 20; 15, its leave, posts 11.
 */
public class Dialog {
	/** -1 closed, 0 open, 1 held by a pointer */
	public int state = -1;
	public float scale = 1.0F;

	private int x;
	private int y;
	private int touchedInc;
	private int layer;
	private int pointerId = -1;
	private int[] frames;
	private int code;

	private final int[] backFrames = { R.drawable.act_menu030d, R.drawable.act_menu030e };
	private final int[] continueFrames = { R.drawable.act_gameover0101, R.drawable.act_gameover0102 };
	private final int[] leaveFrames = { R.drawable.act_gameover0103, R.drawable.act_gameover0104 };

	/**
	 * Opens the dialog centred on x, y; touchedInc widens its touch box on each side.
	 */
	public void open(int id, int x, int y, int touchedInc, int layer) {
		this.x = x;
		this.y = y;
		this.touchedInc = touchedInc;
		this.layer = layer;
		switch (id) {
		case 9:
			frames = continueFrames;
			code = 20;
			break;
		case 15:
			frames = leaveFrames;
			code = 11;
			break;
		default:
			frames = backFrames;
			code = 5;
			break;
		}
		pointerId = -1;
		scale = 1.0F;
		state = 0;
	}

	public void init(int id, int x, int y, int touchedInc, int layer) {
		open(id, x, y, touchedInc, layer);
	}

	private boolean isHit(int touchX, int touchY) {
		return GameController.gameEngine.renderer.hitTest(touchX, touchY, touchedInc, touchedInc,
				touchedInc, touchedInc, frames[0], x, y);
	}

	/**
	 * kind 0 is a pointer down, 2 a move and 1 an up. The pointer holding it lets go when it
	 * slides off, and a tap posts only when it lifts on it. A closed dialog takes no touch.
	 */
	public void onTouch(int kind, int pointer, int touchX, int touchY) {
		if (state == -1)
			return;
		switch (kind) {
		case 0:
			if (pointerId == -1 && isHit(touchX, touchY)) {
				pointerId = pointer;
				state = 1;
			}
			break;
		case 2:
			if (pointerId == pointer && !isHit(touchX, touchY)) {
				pointerId = -1;
				state = 0;
			}
			break;
		case 1:
			if (pointerId == pointer) {
				pointerId = -1;
				state = 0;
				if (isHit(touchX, touchY))
					GameController.gameEngine.i.post(0, code, 0);
			}
			break;
		}
	}

	/**
	 * Once per frame: grows 0.1 up to 1.3 while held, shrinks 0.2 back to 1.0, and draws the open
	 * dialog.
	 */
	public void update() {
		if (state == -1)
			return;
		if (state == 1) {
			if (scale < 1.3F)
				scale += 0.1F;
			else
				scale = 1.3F;
		} else {
			if (scale > 1.0F)
				scale -= 0.2F;
			else
				scale = 1.0F;
		}
		GameController.gameEngine.renderer.drawScaled(frames[state], x, y, layer, 0.0F, scale);
	}

	public void draw() {
		update();
	}

	public void reset() {
		state = -1;
		scale = 1.0F;
		pointerId = -1;
	}
}
