package com.sellalor.game.Aliens.level;

import android.view.MotionEvent;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.PlayRun;
import com.sellalor.game.Aliens.core.GameState;

import oms.GameEngine.Renderer;

import org.junit.Test;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 4 through GameFlow as the game runs it, with the control buttons: the player walks in, walks
 * right with the road scrolling, enemies come, and he turns to the nearest and fires until a kill
 * scores.
 */
public class PlayTest extends PlayRun {
    private static final int LEFT = 50, RIGHT = 150, FIRE = 526, BUTTONS_Y = 280;

    /** Screen x of the player (by his health bar) and of the enemy drawn nearest him, -1 for none. */
    private static int[] playerAndEnemy() {
        int player = -1, enemy = -1;
        for (Renderer.Entry e : GameController.gameEngine.renderer.lastFrame()) {
            if (e.id == R.drawable.act_life00) player = e.x + 35;
        }
        for (Renderer.Entry e : GameController.gameEngine.renderer.lastFrame()) {
            if (e.id >= R.drawable.act_npca_l_0000 && e.id <= R.drawable.act_npca_l_0102
                    && (enemy == -1 || Math.abs(e.x - player) < Math.abs(enemy - player))) enemy = e.x;
        }
        return new int[] {player, enemy};
    }

    @Test
    public void walksInScrollsMeetsEnemiesAndScoresByFiring() {
        play();
        see("first-run help", R.drawable.act_menu0200, 30);
        tap(288, 290);
        GameController.gameEngine.a(300);
        // At 300 frames a second the test may miss a frame of the run: any of its six will do.
        assertTrue("player walks in", waitFor(() -> GameController.gameEngine.renderer.lastFrame().stream()
                .anyMatch(e -> e.id >= R.drawable.act_main_l_0200 && e.id <= R.drawable.act_main_l_0205), 10));
        frames(60);
        assertEquals("road at its start", 0, GameState.scrollX);
        int x = playerAndEnemy()[0];
        touch(MotionEvent.ACTION_DOWN, RIGHT, BUTTONS_Y);
        frames(45);
        touch(MotionEvent.ACTION_UP, RIGHT, BUTTONS_Y);
        assertTrue("he walks right", playerAndEnemy()[0] > x + 30);
        assertTrue("the road scrolls as he walks", GameState.scrollX >> 16 > 16);

        assertTrue("enemies come", waitFor(() -> playerAndEnemy()[1] != -1, 600));
        for (int i = 0; i < 100 && GameState.score == 0; i++) {
            int[] at = playerAndEnemy();
            if (at[1] != -1) tap(at[1] < at[0] ? LEFT : RIGHT, BUTTONS_Y);
            tap(FIRE, BUTTONS_Y);
            frames(8);
        }
        assertEquals("a kill scores", 10, GameState.score);
    }
}
