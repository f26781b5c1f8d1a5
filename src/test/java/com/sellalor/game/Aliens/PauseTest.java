/*
 * Plays from the first-run help through each overlay, tapping buttons at their centres from
 * Bounds.buttonRects on a 576-wide screen (centre x 288). It checks what each overlay and the back
 * key show and whether the world is paused. It also checks that the activity's pause opens the
 * pause menu at once. In help, that request is held until play resumes.
 */
package com.sellalor.game.Aliens;

import com.sellalor.game.Aliens.core.GameState;

import org.junit.Test;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7 through GameFlow: the overlays, the back key in each, sound, and the activity's pause. */
public class PauseTest extends PlayRun {
    /**
     * Waits up to 10 frames for the image, then checks the paused flag.
     */
    private void shows(String what, int id, boolean paused) {
        see(what, id, 10);
        assertTrue(what + ": world paused " + paused, GameState.paused == paused);
    }

    @Test
    public void overlaysPauseAndResumeTheGame() {
        play();
        shows("first-run help", HELP, true);
        tap(288, 290);
        shows("help's back to play", HUD, false);

        key(4);
        shows("back key pauses", PAUSE_MENU, true);
        key(4);
        shows("back key in the pause menu resumes", HUD, false);

        // 24, 24 is the HUD's pause button, row 0, which posts 9.
        tap(24, 24);
        shows("pause button", PAUSE_MENU, true);
        // 288, 150 is the menu's help button, which posts 13.
        tap(288, 150);
        shows("help", HELP, true);
        key(4);
        shows("back key in help plays", HUD, false);
        assertTrue("with its sky", drawn(R.drawable.scr_gamelayer00));

        tap(24, 24);
        // 288, 250 is leave (14), which opens the confirm.
        tap(288, 250);
        shows("leave asks", CONFIRM, true);
        key(4);
        shows("back key in the confirm plays", HUD, false);

        tap(24, 24);
        // 288, 200 is the sound button (17); after the toggle, draw switches its image to 0103.
        tap(288, 200);
        assertFalse("sound off", GameController.gameEngine.settings.isSoundOn());
        shows("sound button shows off", R.drawable.act_menu0103, true);
        tap(288, 200);
        assertTrue("sound on", GameController.gameEngine.settings.isSoundOn());
        // 288, 100 is resume, which posts 4.
        tap(288, 100);
        shows("resume", HUD, false);

        // The activity's pause opens the pause menu, answering the request.
        controller.pause();
        frames(2);
        controller.resume();
        shows("activity pause", PAUSE_MENU, true);
        assertFalse("request answered", GameState.pauseRequested);
        // In help the request waits, and opens the menu once play resumes.
        tap(288, 150);
        controller.pause();
        frames(2);
        controller.resume();
        shows("help stays", HELP, true);
        assertTrue("request kept", GameState.pauseRequested);
        key(4);
        shows("the kept request pauses", PAUSE_MENU, true);
        assertFalse(GameState.pauseRequested);
    }
}
