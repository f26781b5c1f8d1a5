/*
 * Robolectric tests, each on a freshly built Aliens activity whose engine is read from
 * GameController after initGame has run. The first test checks that difficulty, the sound-off
 * choice and the level survive a save-and-leave followed by a fresh initGame. The second checks
 * that no Effects call creates a media player once sound is off. The third checks where drawNumber
 * and drawNumberScaled put each digit's frame. The save test runs GameFlow on its own daemon
 * thread and steers it only through posted codes and shared GameState fields.
 */
package com.sellalor.game.Aliens.core;

import com.sellalor.game.Aliens.Aliens;
import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.StateMachine;
import com.sellalor.game.Aliens.level.GameFlow;

import java.util.ArrayList;
import java.util.List;

import oms.GameEngine.Renderer;
import oms.GameEngine.z;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;

/** Saving, the sound setting and the number drawing of GameState and Effects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w576dp-h320dp-land-mdpi")
public class SavedGameTest {
    private z engine;

    @Before
    public void create() {
        Robolectric.buildActivity(Aliens.class).create();
        engine = GameController.gameEngine;
        new StateMachine().initGame();
    }

    /** "Play without sound" (code 7), then save and leave (code 11) at level 4, then a restart. */
    @Test
    public void savedLevelAndSettingsSurviveARestart() throws Exception {
        GameState.difficulty = 2;
        engine.i.post(0, 7, 0);
        new StateMachine().updateState();
        Thread play = new Thread(() -> new GameFlow().run());
        play.setDaemon(true);
        play.start();
        int start = engine.l();
        // Polls every 1 ms until engine.l() is 3 above its value at start, or until the play
        // thread has ended. Only after that are the level and the leave code set.
        while (engine.l() < start + 3 && play.isAlive()) {
            Thread.sleep(1);
        }
        // Level 3 is the fourth level, since levels here count from 0.
        GameState.level = 3;
        engine.i.post(0, 11, 0);
        // The join waits at most 20 s, and the assertFalse after it turns a hung game thread into
        // a failure instead of a stuck test.
        play.join(20000);
        assertFalse("left the game", play.isAlive());

        // Both fields are cleared before initGame, so the assertions below pass only if the values
        // are read back, not left over.
        GameState.level = 0;
        GameState.difficulty = 0;
        engine.h.b(true);
        new StateMachine().initGame();
        assertFalse("a game to continue", GameState.newGame);
        assertEquals(2, GameState.difficulty);
        assertFalse(engine.settings.isSoundOn());
        assertFalse(engine.settings.isMusicOn());
        new GameFlow().initialize();
        assertEquals("continues at level 4", 3, GameState.level);
    }

    @Test
    public void soundOffStartsNoSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets an empty MediaInfo so the shadow player accepts it, and each creation
        // adds its shadow to players, so the list size counts the players made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Effects.playShot(0);
        assertEquals("sound on plays", ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        engine.i.post(0, 7, 0);
        new StateMachine().updateState();
        Effects.playMusic();
        // After sound-off, seven Effects calls must leave the list at the single player from the
        // first shot.
        Effects.playShot(3);
        Effects.playHurt();
        Effects.playOpen();
        Effects.play();
        Effects.playGameOver();
        Effects.playEndingMusic();
        assertEquals("nothing started with sound off", 1, players.size());
    }

    /**
     * Builds the same id@x,y text each frame entry is turned into, with the id taken as
     * set[digit].
     */
    private static String at(int[] set, int digit, int x, int y) {
        return set[digit] + "@" + x + "," + y;
    }

    /** As the HUD score, the weapon's rounds, a reward's cost, the result rows and the banner call it. */
    @Test
    public void numbersAlignAsTheirCallersPlaceThem() {
        // By the expected list, the sixth argument sets alignment. With 1, the last digit ends at
        // x: 1234 at 560 with step 16 gives 512, 528, 544, 560. With 2, the digits centre on x:
        // 150 at 300 with step 12 gives 288, 300, 312, and 75 gives 294, 306. With 0, the first
        // digit starts at x: 12 at 100 with step 14 gives 100, 114.
        GameState.drawNumber(1234, 560, 96, 16, 5, 1, GameState.numberFrames);
        // Zero still draws one digit, placed at x itself.
        GameState.drawNumber(0, 549, 56, 14, 5, 1, GameState.numberFrames);
        GameState.drawNumber(150, 300, 200, 12, 5, 2, GameState.numberStyle);
        GameState.drawNumber(75, 300, 240, 12, 5, 2, GameState.numberStyle);
        GameState.drawNumber(12, 100, 120, 14, 6, 0, GameState.digits);
        GameState.drawNumberScaled(3, 368, 160, 0.5F, 34, 5, 0, GameState.largeDigits);
        engine.g();
        List<String> drawn = new ArrayList<>();
        for (Renderer.Entry e : engine.renderer.lastFrame()) {
            drawn.add(e.id + "@" + e.x + "," + e.y);
        }
        int[] hud = GameState.numberFrames;
        assertEquals(List.of(at(hud, 1, 512, 96), at(hud, 2, 528, 96), at(hud, 3, 544, 96), at(hud, 4, 560, 96),
                at(hud, 0, 549, 56),
                at(hud, 1, 288, 200), at(hud, 5, 300, 200), at(hud, 0, 312, 200),
                at(hud, 7, 294, 240), at(hud, 5, 306, 240),
                at(GameState.digits, 1, 100, 120), at(GameState.digits, 2, 114, 120),
                at(GameState.largeDigits, 3, 368, 160)), drawn);
        // The thirteenth and last entry is the 3 from drawNumberScaled, and its scaleY must equal
        // the 0.5 passed in exactly.
        assertEquals(0.5F, engine.renderer.lastFrame().get(12).scaleY, 0F);
    }
}
