// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/** z.settings: what the menu shows. Sound and music both go through the one switch z.h. */
public class Settings {
    private final Sound sound;

    Settings(Sound sound) {
        this.sound = sound;
    }

    public boolean isSoundOn() {
        return sound.e();
    }

    public boolean isMusicOn() {
        return sound.e();
    }
}
