// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/** One posted event. */
public class af {
    private final int code;
    private final int arg;

    af(int code, int arg) {
        this.code = code;
        this.arg = arg;
    }

    /** The event code. */
    public int a() {
        return code;
    }

    /** The event's argument. */
    public int b() {
        return arg;
    }
}
