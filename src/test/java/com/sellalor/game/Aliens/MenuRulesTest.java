/*
 * Checks the options panel and the activity's keys with the activity only created. No game thread
 * runs, so the test steps the panel itself and reads what the last frame drew. Taps on the panel
 * show which row ids a tap selects, with and without the show-all top row. Touches on the back
 * panel show that it posts only on a lift over it and lets go when dragged off. Menu and volume
 * keys are checked to pass back to the system.
 */
package com.sellalor.game.Aliens;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.options.MenuPanel;

import oms.GameEngine.Renderer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules under the menu, run on the test thread with the activity created and no game thread. */
public class MenuRulesTest extends GameRun {
    private final MenuPanel panel = new MenuPanel();

    /**
     * With no game thread, this dispatches the touch and then runs the panel's update between two
     * calls to the engine's g.
     */
    private void touchFrame(int action, int x, int y) {
        touch(action, x, y);
        GameController.gameEngine.g();
        panel.update();
        GameController.gameEngine.g();
    }

    /** The id a tap at x, y selects, -1 for none. */
    private int tapPanel(int x, int y) {
        // Clearing the selection first makes a tap that selects nothing read -1 rather than an
        // earlier selection.
        GameState.selection = -1;
        touchFrame(MotionEvent.ACTION_DOWN, x, y);
        touchFrame(MotionEvent.ACTION_UP, x, y);
        return GameState.selection;
    }

    /**
     * Counts the two arrow images in the last frame; each settings row draws a pair.
     */
    private static int arrowsDrawn() {
        int count = 0;
        for (Renderer.Entry entry : GameController.gameEngine.renderer.lastFrame()) {
            if (entry.id == R.drawable.act_menu0309 || entry.id == R.drawable.act_menu030b) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theTopRowOfSettingsOnlyWithShowAll() {
        activity = Robolectric.buildActivity(Aliens.class).create().get();
        panel.open(false);
        assertEquals("difficulty row takes no tap", -1, tapPanel(522, 128));
        // Four arrows are two rows of pairs; show-all adds the top row's pair, giving the six
        // checked below.
        assertEquals("four arrows drawn", 4, arrowsDrawn());
        assertEquals("sound row taps", 5, tapPanel(522, 188));
        panel.open(true);
        assertEquals("difficulty row taps", 3, tapPanel(522, 128));
        assertEquals("six arrows drawn", 6, arrowsDrawn());
    }

    @Test
    public void theBackPanelTakesOnlyALiftOnIt() {
        activity = Robolectric.buildActivity(Aliens.class).create().get();
        panel.open(false);
        GameController.gameEngine.i.b();
        touchFrame(MotionEvent.ACTION_DOWN, 20, 300);
        // Frame 030e is the back panel's held image (state 1).
        assertTrue("held", drawn(R.drawable.act_menu030e));
        touchFrame(MotionEvent.ACTION_UP, 300, 100);
        // A lift at 300, 100 is off the panel, and Dialog.onTouch posts code 5 only when the
        // holding pointer lifts over it.
        assertEquals("lifted off, no back", 0, GameController.gameEngine.i.a());
        touchFrame(MotionEvent.ACTION_DOWN, 20, 300);
        touchFrame(MotionEvent.ACTION_MOVE, 300, 100);
        // Moving the holding pointer off the panel frees it, so state 0 draws frame 030d again.
        assertTrue("dragged off, let go", drawn(R.drawable.act_menu030d));
    }

    @Test
    public void systemKeysAreLeftToTheSystem() {
        activity = Robolectric.buildActivity(Aliens.class).create().get();
        long now = SystemClock.uptimeMillis();
        // onKeyDown returning false leaves the menu key to the system.
        assertFalse("menu key not taken", activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0)));
        assertFalse("menu key not in the key state", GameController.gameEngine.e().c(KeyEvent.KEYCODE_MENU));
        assertFalse("volume release left to the system", activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP, 0)));
    }
}
