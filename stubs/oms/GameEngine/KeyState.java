// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

import java.util.HashSet;
import java.util.Set;

/**
 * Key state (z.g, also returned by z.e()): key codes come in from the UI thread, the game thread
 * asks for presses. It also holds the frame's tap latch, which z.hud, z.doorSwitch and
 * z.getScreen() show under their own names.
 */
public class KeyState {
    private final Set<Integer> held = new HashSet<>();
    private final Set<Integer> pressed = new HashSet<>();
    private volatile boolean tapFree = true;

    /** Key down; a key already held (auto-repeat) is not a new press. */
    public synchronized void a(int code) {
        if (held.add(code)) {
            pressed.add(code);
        }
    }

    /** Key up. */
    public synchronized void b(int code) {
        held.remove(code);
    }

    /** True once for each press of the key (4 is back). */
    public synchronized boolean c(int code) {
        return pressed.remove(code);
    }

    /** Forgets every key held or pressed. */
    public synchronized void a() {
        held.clear();
        pressed.clear();
    }

    /** Tap latch: true re-arms it for the frame, false takes this frame's tap. */
    public void a(boolean free) {
        tapFree = free;
    }

    boolean isTapFree() {
        return tapFree;
    }
}
