/*
 * Robolectric tests on a freshly created Aliens activity that check engine behaviour the game
 * relies on. They cover a ShellSprite's fixed-point flight and bounce, a MoundStage's frame timing
 * and lifetime, and the back key counting once per press. They also cover two-finger touches
 * scaled into game pixels and routed to Dialog panels, and a StateMachine loop on its own thread
 * reacting to posts and key presses. Most tests step sprites by direct calls; the last starts
 * runLoop on a daemon thread and polls what the renderer last drew.
 */
package com.sellalor.game.Aliens.engine;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sellalor.game.Aliens.Aliens;
import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.StateMachine;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.level.MoundStage;
import com.sellalor.game.Aliens.level.ShellSprite;
import com.sellalor.game.Aliens.ui.Dialog;

import java.util.function.BooleanSupplier;

import oms.GameEngine.Renderer;
import oms.GameEngine.z;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.*;

/** The engine rules the game's sprites, scenes and controls rest on, with no game thread running. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w576dp-h320dp-land-mdpi")
public class EngineRulesTest {
    private Aliens activity;
    private z engine;
    private Renderer r;

    @Before
    public void create() {
        activity = Robolectric.buildActivity(Aliens.class).create().get();
        engine = GameController.gameEngine;
        r = engine.renderer;
    }

    @Test
    public void shellFliesUnderItsGravityAndComesToRestOnTheGround() {
        ShellSprite shell = new ShellSprite();
        // Positions, offsets and velocities are in 16.16 fixed point, so 40 << 16 is 40 pixels and
        // 100 << 16 is x 100.
        r.setOffset(0, 40 << 16);
        shell.launch(100, 200, 0, 1);
        int vx = shell.sprite.velocityX, vy = shell.sprite.velocityY;
        shell.move(r);
        // 0xC000 is 0.75 in 16.16. Because y grows by vy + 0xC000 in the same move, the velocity
        // is updated before it is applied.
        assertEquals("gravity 0xC000 per tick", vy + 0xC000, shell.sprite.velocityY);
        assertEquals((200 << 16) + vy + 0xC000, shell.sprite.y);
        assertEquals((100 << 16) + vx, shell.sprite.x);
        // Subtraction binds tighter than the shift, so this is 60 << 16 plus vx: world x 100 minus
        // the offset of 40.
        assertEquals("screen x leaves out the road's scroll", ((100 - 40 << 16) + vx) >> 16, shell.sprite.screenX);
        int lowest = 0;
        // At most 300 more moves, stopping early once the shell goes inactive; lowest keeps the
        // deepest screenY reached.
        for (int t = 0; t < 300 && shell.sprite.active; t++) {
            shell.move(r);
            lowest = Math.max(lowest, shell.sprite.screenY);
        }
        assertFalse("falls back and stops after its bounces", shell.sprite.active);
        assertTrue("bounces on the ground line 240: " + lowest, lowest >= 240 && lowest < 256);
    }

    @Test
    public void moundPlaysItsStripThenHoldsTheLastFrameThenGoes() {
        MoundStage mound = new MoundStage(null);
        mound.fire(200, 150, 0);
        // Integer t / 3 gives frame 0 for ticks 1-2, 1 for 3-5, and so on up to 4 for ticks 12-14.
        // The fifteenth call then finishes frame 4's span.
        for (int t = 1; t <= 14; t++) {
            mound.animate(r);
            mound.move(r);
            assertEquals("3 ticks per frame, tick " + t, t / 3, mound.sprite.frame);
            assertEquals(0, mound.sprite.state);
            // Drawing at tick 8 (frame 2) and again once in state 1 puts two entries in the next
            // frame: act_mound02, then act_mound04 as the held last frame.
            if (t == 8) {
                mound.draw(r);
            }
        }
        mound.animate(r);
        mound.move(r);
        assertEquals("the fifth frame's end starts state 1", 1, mound.sprite.state);
        mound.draw(r);
        engine.g();
        assertEquals(R.drawable.act_mound02, r.lastFrame().get(0).id);
        assertEquals(R.drawable.act_mound04, r.lastFrame().get(1).id);
        assertEquals(200, r.lastFrame().get(1).x);
        // Ticks 15 to 110 are 96 calls, after each of which the sprite is still active. The next
        // call turns it off.
        for (int t = 16; t <= 110; t++) {
            mound.animate(r);
            mound.move(r);
        }
        assertTrue("held 96 ticks", mound.sprite.active);
        mound.animate(r);
        mound.move(r);
        assertFalse(mound.sprite.active);
    }

    /**
     * A repeat count of 1 marks the down event as an auto-repeat, as Android's KeyEvent defines
     * it.
     */
    private void back(int action, int repeat) {
        activity.dispatchKeyEvent(new KeyEvent(0, 0, action, KeyEvent.KEYCODE_BACK, repeat));
    }

    @Test
    public void backKeyCountsOncePerPress() {
        // The assertions require a press to read true once. A down with a repeat count must not
        // re-arm it; only an up followed by a fresh down does.
        back(KeyEvent.ACTION_DOWN, 0);
        assertTrue(engine.g.c(4));
        assertFalse("read once", engine.g.c(4));
        back(KeyEvent.ACTION_DOWN, 1);
        assertFalse("auto-repeat is no new press", engine.g.c(4));
        back(KeyEvent.ACTION_UP, 0);
        back(KeyEvent.ACTION_DOWN, 0);
        assertTrue("next press", engine.g.c(4));
    }

    /** Pointers 0.. at the given screen x, y pairs. */
    private void touch(int action, float... xy) {
        // xy holds x0, y0, x1, y1, and so on, and pointer k gets id k and the k-th pair. Integer
        // halving drops an odd trailing value.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int k = 0; k < n; k++) {
            p[k] = new MotionEvent.PointerProperties();
            p[k].id = k;
            c[k] = new MotionEvent.PointerCoords();
            c[k].x = xy[2 * k];
            c[k].y = xy[2 * k + 1];
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0x1002, 0));
    }

    /** Two fingers at once on the game-over screen's two panels, on a screen twice the game's size. */
    @Test
    @Config(qualifiers = "w1152dp-h640dp-land-mdpi")
    public void twoPointersReachTheDialogsInGamePixels() {
        Dialog[] panels = {new Dialog(), new Dialog()};
        panels[0].open(9, 75, 280, 0, 5);
        panels[1].open(15, 501, 280, 0, 5);
        // The pointer index sits above ACTION_POINTER_INDEX_SHIFT in the action, so ORing in 1
        // there marks pointer 1 as the one going down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The screen is 1152 x 640, twice 576 x 320, so each coordinate is halved in game pixels;
        // the later move to y 570 gives the 285 checked below.
        touch(MotionEvent.ACTION_DOWN, 150, 560);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 150, 560, 1002, 560);
        engine.g();
        GameState.touchDialogs(panels, 0, 2);
        assertTrue("both held", panels[0].state == 1 && panels[1].state == 1);
        touch(MotionEvent.ACTION_MOVE, 150, 560, 1002, 570);
        touch(MotionEvent.ACTION_POINTER_UP | second, 150, 560, 1002, 570);
        engine.g();
        // Which slot holds pointer 1 is not fixed, so the slot is picked by its id, then its
        // newest sample is read at index count - 1.
        int slot = GameController.touchInput.getMoveId(0) == 1 ? 0 : 1;
        int n = GameController.touchInput.getMoveCount(slot);
        assertEquals("newest move sample", 285, GameController.touchInput.getMoveY(slot, n - 1));
        GameState.touchDialogs(panels, 0, 2);
        // The first finger lifts only here, after the second finger's release and a touchDialogs
        // pass; the two expected codes follow that order.
        touch(MotionEvent.ACTION_UP, 150, 560);
        engine.g();
        GameState.touchDialogs(panels, 0, 2);
        engine.g();
        GameState.touchDialogs(panels, 0, 2);
        assertEquals("one tap each, no repeats", 2, engine.i.a());
        assertEquals("leave (second finger) first", 11, engine.i.a(0).a());
        assertEquals(20, engine.i.a(1).a());
    }

    /** The menu and result screens read what the UI thread posts and presses while they run. */
    @Test
    public void uiThreadDrivesTheRunningStateMachine() throws Exception {
        // A daemon thread cannot keep the test JVM alive if runLoop never returns. The test steers
        // the loop only from this thread.
        Thread game = new Thread(() -> new StateMachine().runLoop());
        game.setDaemon(true);
        game.start();
        assertTrue("menu", waitFor(() -> drawn(R.drawable.act_menu0300), game));
        engine.i.post(0, 5, 0);
        assertTrue("result screen", waitFor(() -> drawn(R.drawable.act_menu0400), game));
        // A full down-up back press on the result screen is expected to end runLoop.
        back(KeyEvent.ACTION_DOWN, 0);
        back(KeyEvent.ACTION_UP, 0);
        game.join(20000);
        assertFalse(game.isAlive());
        assertTrue("quit by code 8", GameState.finished);
    }

    /**
     * True when any entry in the renderer's lastFrame() list has this drawable id.
     */
    private boolean drawn(int id) {
        return r.lastFrame().stream().anyMatch(e -> e.id == id);
    }

    /**
     * Polls every 1 ms. It gives up when the game thread has died or engine.l() has passed its
     * starting value plus 300, so a stopped loop fails at once rather than after the whole span.
     */
    private boolean waitFor(BooleanSupplier condition, Thread game) throws InterruptedException {
        int end = engine.l() + 300;
        while (!condition.getAsBoolean()) {
            if (!game.isAlive() || engine.l() > end) {
                return false;
            }
            Thread.sleep(1);
        }
        return true;
    }
}
