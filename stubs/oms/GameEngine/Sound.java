// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/** z.h: the engine's sound switch. While it is off, sounds are not started. */
public class Sound {
    private volatile boolean on = true;

    /** Whether sound is on. */
    public boolean e() {
        return on;
    }

    /** Switches sound on or off. */
    public void b(boolean on) {
        this.on = on;
    }
}
