// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/** z.hud: setVisible(false) takes this frame's tap (the latch kept in KeyState). */
public class Hud {
    private final KeyState keys;

    Hud(KeyState keys) {
        this.keys = keys;
    }

    public void setVisible(boolean visible) {
        keys.a(visible);
    }
}
