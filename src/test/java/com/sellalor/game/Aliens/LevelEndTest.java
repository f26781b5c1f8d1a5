/*
 * Plays out of level 1 into level 2, where levels count from 0. It checks that the level-clear
 * screen ignores the back key, and that the interlude shows the HUD without level 2's banner and
 * saves checkpoint 1. It then saves, leaves and restarts, and checks that play continues at the
 * saved level.
 */
package com.sellalor.game.Aliens;

import android.view.MotionEvent;

import com.sellalor.game.Aliens.core.GameState;

import org.junit.Test;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 5 and 8 through GameFlow: walk right out of level 1, the level-clear screen, the interlude,
 * level 2 (its banner shows 2); then save and leave, and after a restart continue at level 2.
 */
public class LevelEndTest extends PlayRun {
    private static final int BANNER_2 = R.drawable.act_num0002;

    @Test
    public void leavingRightLeadsThroughTheInterludeToTheNextLevel() {
        play();
        see("first-run help", HELP, 30);
        // 288, 290 is the help page's back button: the centre x of a 576-wide screen, at y 290.
        tap(288, 290);
        GameController.gameEngine.a(600);
        // The pointer stays down through the level-clear screen and the walk-in; it lifts only
        // after the back-key check.
        touch(MotionEvent.ACTION_DOWN, 150, 280);
        see("level clear", LEVEL_CLEAR, 5000);
        key(4);
        assertTrue("back key keeps the level-clear screen", drawn(LEVEL_CLEAR) && !drawn(PAUSE_MENU));
        touch(MotionEvent.ACTION_UP, 150, 280);
        // Level 1 is the second level, because levels count from 0.
        assertTrue("interlude after the walk-in",
                waitFor(() -> GameState.level == 1 && drawn(HUD), 500));
        assertFalse("no level banner in the interlude", drawn(BANNER_2));
        // The checkpoint is saved on entering the new level, before its banner shows.
        assertEquals("checkpoint at the new level", 1, prefs().getInt("checkpoint", -1));
        touch(MotionEvent.ACTION_DOWN, 150, 280);
        see("next level's banner", BANNER_2, 2000);
        touch(MotionEvent.ACTION_UP, 150, 280);

        saveAndLeave();
        // Clearing the level first means the 1 read after the reset can only come from the saved
        // game.
        GameState.level = 0;
        GameState.reset();
        assertFalse("a game to continue", GameState.newGame);
        assertEquals("saved level", 1, GameState.level);
        play();
        see("continued level's banner", BANNER_2, 60);
        assertEquals(1, GameState.level);
    }
}
