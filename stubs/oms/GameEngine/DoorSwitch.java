// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/** z.doorSwitch: on while this frame's tap is still free (the latch kept in KeyState). */
public class DoorSwitch {
    private final KeyState keys;

    DoorSwitch(KeyState keys) {
        this.keys = keys;
    }

    public boolean isOn() {
        return keys.isTapFree();
    }

    public void setOn(boolean on) {
        keys.a(on);
    }
}
