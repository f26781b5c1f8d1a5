/*
 * Actor that moves horizontally with velocity 72 << 16, leftward when direction is 1 and rightward
 * otherwise, removing itself once more than 10 px beyond either screen edge.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.core.GameState;

public class ScrollingEnemy extends Actor {
	private final int startX = 72 << 16;
	private final int scratchCells[] = new int[1];
	private final int animationsA[][] = { scratchCells };
	private final int animationsB[][] = { { 0, 0, 0, 0, 0, 0,
			4, 1 } };

	public ScrollingEnemy(GameWorld g) {
		super(g);
		sprite.timings = animationsB;
		sprite.frameSets = animationsA;
	}

	@Override
	public void move() {
		if (direction == 1)
			this.sprite.velocityX = -startX;
		else
			this.sprite.velocityX = startX;
		// Shift binds looser than minus, giving (x - scrollX) >> 16, taken before applyMotion
		// moves it.
		int screenX = this.sprite.x - GameState.scrollX >> 16;
		applyMotion();
		// Removed once it has left the screen on either side.
		if (screenX < -10) {
			remove();
		} else if (screenX > GameState.screenWidth + 10)
			remove();
	}
}
