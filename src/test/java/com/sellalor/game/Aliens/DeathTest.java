package com.sellalor.game.Aliens;

import com.sellalor.game.Aliens.core.GameState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6 through GameFlow: the player stands still until the enemies kill him, five times. */
public class DeathTest extends PlayRun {
    @Test
    public void eachDeathCostsALifeUntilGameOver() {
        play();
        see("first-run help", HELP, 30);
        tap(288, 290);
        GameController.gameEngine.a(600);
        // A reward taken after the checkpoint (the level start), as a house gives it.
        GameState.screen.setItemCountAt(4, 50);
        for (int lives = 4; lives >= 0; lives--) {
            see("game-over screen", GAME_OVER, 10000);
            assertEquals("a life less", lives, GameState.lives);
            assertEquals("lives saved", lives, prefs().getInt("lives", -1));
            if (lives == 4) {
                // The back key and the activity's pause leave the game-over screen as it is.
                key(4);
                controller.pause();
                frames(2);
                controller.resume();
                frames(2);
                assertTrue("still game over", drawn(GAME_OVER));
                assertFalse("pause request dropped", GameState.pauseRequested);
            }
            if (lives > 0) {
                see("continue", HUD, 200);
                assertEquals("full health", 100, GameState.health);
                assertEquals("level of the checkpoint", GameState.checkpoint, GameState.level);
                assertTrue("reward lost with the life", GameState.screen.isLocked(4));
                assertEquals(0, GameState.screen.getItemCount(4));
            }
        }
        see("game over ends play", RESULT, 300);
        assertTrue("next game is new", prefs().getBoolean("newGame", false));
        GameState.reset();
        play();
        see("new game's first-run help", HELP, 60);
        assertEquals(5, GameState.lives);
    }
}
