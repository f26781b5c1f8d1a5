/*
 * Shows an end-of-round panel in a variant chosen in start from GameState.reward: 0 gives the loss
 * panel with level and score, any other value gives the reward panel with its amount and two
 * Dialog effects. update runs a state machine: -1 is idle, 0 shrinks the title scale by 0.15 per
 * frame down to 1.0, and 1 counts frames up to duration. After that the loss variant posts to
 * gameEngine.i and goes idle, while the reward variant opens the effects and moves to state 2.
 * Drawing happens on every update while not idle, and start must run first because state begins at
 * -1.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.ui.Dialog;

import org.sellalor.game.ha.Aliens.R;

public class GameOverScreen {
	private int frames;
	private int variant;
	private int duration;
	private GameOverLayout layout = new GameOverLayout(this);

	private int state = -1;
	/**
	 * Entries 10, 11 and 12 are drawn singly in drawStats, and the whole array is passed to
	 * drawNumber for the score.
	 */
	private final int digitIds[] = { R.drawable.act_num0200, R.drawable.act_num0201,
			R.drawable.act_num0202, R.drawable.act_num0203, R.drawable.act_num0204,
			R.drawable.act_num0205, R.drawable.act_num0206, R.drawable.act_num0207,
			R.drawable.act_num0208, R.drawable.act_num0209, R.drawable.act_num020a,
			R.drawable.act_num000b, R.drawable.act_num000c };
	private Dialog effects[] = new Dialog[2];

	public GameOverScreen() {
		for (int i = 0; i < 2; i++)
			effects[i] = new Dialog();
	}

	private void drawPanel() {
		// Horizontal scale follows screen width: 480 px gives 15.
		float popupScale = (GameState.screenWidth / 32.0F);
		GameController.gameEngine.renderer.drawImage(R.drawable.act_menu0008,
				GameState.screenWidth >> 1, 160, 5, 0.0F, popupScale, 10F,
				(short) 0, (short) 0);

		if (variant == 0)
			GameController.gameEngine.renderer.drawScaled(R.drawable.act_gameover00,
					layout.x[0], layout.y[0], 5, 0.0F, layout.scale[0]);
		else
			GameController.gameEngine.renderer.drawScaled(R.drawable.act_gameover0100,
					layout.x[0], layout.y[0], 5, 0.0F, layout.scale[0]);
	}

	public void start() {
		layout.reset();
		state = 0;
		frames = 0;
		for (int i = 0; i < 2; i++)
			effects[i].reset();

		if (GameState.reward == 0) {
			variant = 0;
			// The loss panel holds for 80 frames before posting; the reward panel waits 10 frames
			// before opening its effects.
			duration = 80;
			GameController.gameEngine.renderer.playSound(7, R.raw.opeapp);
                } else {
			variant = 1;
			duration = 10;
			GameController.gameEngine.renderer.playSound(8, R.raw.opeapp);
		}
	}

	public void reset() {
		GameState.selection = -1;
		for (int i = 0; i < 2; i++) {
			effects[i].state = -1;
			effects[i].scale = 1.0F;
		}
	}

	public void update() {
		if (state == -1)
			return;
		switch (state) {
		case 0:
			layout.scale[0] -= 0.15F;
			// Clamped to exactly 1.0 on the frame it passes it, then the hold phase starts.
			if (layout.scale[0] <= 1.0F) {
				layout.scale[0] = 1.0F;
				state = 1;
			}
			break;

		case 1:
			frames++;
			// The test is strictly greater than duration, so the loss panel waits 81 frames.
			if (frames > duration)
				if (variant == 0) {
					GameController.gameEngine.i.post(0, 0, 0);
					state = -1;
				} else {
					spawnEffects();
					// State 2 falls to default, so from then on update only draws.
					state = 2;
				}
			break;
		default:
			break;
		}
		if (variant == 0)
			drawLoss();
                else
			drawWin();
	}

	public void stop() {
		state = -1;
		// Stops the channel that start chose, 7 for loss and 8 for reward.
		if (variant == 0)
			GameController.gameEngine.renderer.stopSound(7);
		else
			GameController.gameEngine.renderer.stopSound(8);
	}

	public void drawLoss() {
		drawStats();
        }

	public void drawStats() {
		drawPanel();
		int yOff = 26;
		// Despite its name, centerY is an x coordinate: the level, shown as level + 1, is drawn 26
		// px right of layout.x[1].
		int centerY = layout.x[1] + yOff;
		int panelX = layout.x[1];
		GameState.drawNumber(GameState.level + 1, centerY,
				layout.y[1], 14, 5, 0, GameState.digits);

		panelX -= 14;
		GameController.gameEngine.renderer.drawImage(digitIds[12], panelX,
				layout.y[1], 5);
		panelX = layout.x[2];
		GameController.gameEngine.renderer.drawImage(digitIds[10], panelX,
				layout.y[2], 5);
		panelX -= 24;
		GameController.gameEngine.renderer.drawImage(digitIds[11], panelX,
				layout.y[2] - 2, 5);
		panelX = layout.x[2];
		panelX += 14;
		GameState.drawNumber(GameState.score, panelX, layout.y[2],
				14, 5, 0, digitIds);
	}

	public void spawnEffects() {
		// Clears the selection and the effect states before reopening both effects near the bottom
		// corners.
		reset();
		int effLeft = 75;
		int effTop = 280;
		effects[0].open(9, effLeft, effTop, 0, 5);
		effLeft = GameState.screenWidth - 79;
		effects[1].open(15, effLeft, effTop, 0, 5);
	}

	public void drawWin() {
		drawWinStats();
		drawEffects();
	}

	public void drawWinStats() {
		drawPanel();
		int winY = layout.y[1] + 20;
		int winX = layout.x[2] - 4;
		winX += 8;
		GameController.gameEngine.renderer.drawImage(R.drawable.act_num000d, winX,
				winY, 5);
		winX = layout.x[2] + 6;
		winX += 8;
		GameState.drawNumber(GameState.reward, winX, winY, 14, 5, 0,
				GameState.digits);
	}

	public void drawEffects() {
		// touchDialogs is called on both effects before either is updated.
		GameState.touchDialogs(effects, 0, 2);
		for (int i = 0; i < 2; i++)
			effects[i].update();
	}
}
