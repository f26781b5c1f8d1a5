package com.sellalor.game.Aliens.transition;

import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.level.GameWorld;
import com.sellalor.game.Aliens.rating.RatePanel;

/**
 * The interlude between two levels (loop state 2): the world leaves its road to this stage, so
 * update scrolls and draws it after the walking player. From level 14 the interlude holds the
 * one-time ending, the rate prompt, until it is answered (events 23, 24, 25).
 */
public class TransitionHelper {
	private GameWorld scene;
	private RatePanel rating = new RatePanel();
	private boolean ending;

	public TransitionHelper(GameWorld scene) {
		this.scene = scene;
	}

	/**
	 * Before the interlude starts.
	 */
	public void reset() {
		ending = false;
	}

	/**
	 * vx is the player's x velocity (16.16) and x its screen x. The road follows the player as
	 * in a level; it takes the velocity only once the walk-in is over (walkInDone).
	 */
	public void update(int vx, int x) {
		if (scene.walkInDone)
			scene.background.onDrag(vx, x, scene.player.facing);
		else
			scene.background.onDrag(0, x, scene.player.facing);
		if (ending)
			rating.update();
	}

	/**
	 * When the interlude ends for the next level.
	 */
	public void clear() {
		ending = false;
	}

	/**
	 * Shows the rate prompt; endingSeen keeps it to once.
	 */
	public void startEnding() {
		GameState.endingSeen = true;
		rating.reset();
		ending = true;
	}

	/**
	 * After the prompt's answer.
	 */
	public void finish() {
		ending = false;
	}
}
