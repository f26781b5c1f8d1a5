package com.sellalor.game.Aliens;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import oms.GameEngine.Renderer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the Aliens activity as Robolectric does (created, started, resumed) on a 576x320 landscape
 * screen, so game and screen pixels are one, and drives it as a player would while its game thread
 * runs. The game thread only ends by quitting, which exits the JVM: a class starts it once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w576dp-h320dp-land-mdpi")
public abstract class GameRun {
    protected Aliens activity;

    protected void start() {
        activity = Robolectric.buildActivity(Aliens.class).setup().get();
    }

    /** Lets n game frames pass, running the UI thread's messages meanwhile; fails if the game stops. */
    protected void frames(int n) {
        for (int i = 0; i < n; i++) {
            int frame = GameController.gameEngine.l();
            long deadline = System.nanoTime() + 10_000_000_000L;
            while (GameController.gameEngine.l() == frame) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.nanoTime() > deadline) {
                    throw new AssertionError("no game frame for 10 s");
                }
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Lets frames pass until the condition holds; false if it still fails after max frames. */
    protected boolean waitFor(BooleanSupplier condition, int max) {
        for (int i = 0; i < max; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            frames(1);
        }
        return condition.getAsBoolean();
    }

    /** Whether the last finished frame drew this image. */
    protected static boolean drawn(int id) {
        for (Renderer.Entry entry : GameController.gameEngine.renderer.lastFrame()) {
            if (entry.id == id) {
                return true;
            }
        }
        return false;
    }

    protected void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down for two frames, then up, at x, y. */
    protected void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    protected void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        frames(1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        frames(1);
    }
}
