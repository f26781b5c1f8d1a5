/*
 * Runs StateMachine.runLoop on its own thread, with the activity only created, so quitting ends
 * that thread instead of the JVM. From the result screen it checks that when two codes arrive, the
 * later one decides. Code 8 posted before a tap on play still starts play without sound. Later,
 * code 6 posted before the quit tap still lets the state machine end. frames is overridden so that
 * waits stop once the thread has ended.
 */
package com.sellalor.game.Aliens;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.sellalor.game.Aliens.core.GameState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The state machine on a thread of its own (quitting through the game thread would end the JVM):
 * the result screen's codes, the later one winning, play without sound, and quit.
 */
public class QuitTest extends GameRun {
    private Thread machine;

    /** As GameRun's, but stops waiting once the state machine has ended. */
    @Override
    protected void frames(int n) {
        // Unlike GameRun's version, this has no deadline and does not fail: it returns as soon as
        // the machine thread ends, so waits after quitting cannot hang.
        int end = GameController.gameEngine.l() + n;
        while (machine.isAlive() && GameController.gameEngine.l() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(1);
        }
    }

    @Test
    public void laterCodeWinsAndQuitEndsTheStateMachine() throws InterruptedException {
        activity = Robolectric.buildActivity(Aliens.class).create().get();
        machine = new Thread(new StateMachine()::runLoop);
        machine.start();
        assertTrue("menu", waitFor(() -> drawn(R.drawable.act_menu0304), 90));
        key(KeyEvent.KEYCODE_BACK);
        assertTrue("back leaves the menu for the result screen", waitFor(() -> drawn(R.drawable.act_menu0400), 30));

        // Code 8 is posted just before the tap at 388, 230, whose code is 7, so the tap's code
        // arrives later.
        GameController.gameEngine.i.post(0, 8, 0);
        tap(388, 230);
        assertTrue("7 after 8 plays", waitFor(() -> drawn(R.drawable.act_ctrlbtn00), 90));
        assertFalse("play without sound", GameController.gameEngine.h.e());

        key(KeyEvent.KEYCODE_BACK);
        assertTrue("pause menu", waitFor(() -> drawn(R.drawable.act_menu0100), 10));
        tap(288, 250);
        assertTrue("confirm", waitFor(() -> drawn(R.drawable.act_menu0105), 10));
        tap(208, 200);
        assertTrue("save and leave returns to the result screen", waitFor(() -> drawn(R.drawable.act_menu0400), 30));

        // Code 6 is posted just before the tap at 388, 286, whose code is 8; the later 8 quits.
        GameController.gameEngine.i.post(0, 6, 0);
        tap(388, 286);
        // The join waits up to 10 s for the state machine to return.
        machine.join(10000);
        assertFalse("8 after 6 quits: the state machine ends", machine.isAlive());
        assertTrue(GameState.finished);
    }
}
