// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/** Returned by z.getScreen(): active while this frame's tap is still free (the latch kept in KeyState). */
public class ScreenState {
    private final KeyState keys;

    ScreenState(KeyState keys) {
        this.keys = keys;
    }

    public boolean isActive() {
        return keys.isTapFree();
    }
}
