package com.sellalor.game.Aliens.level;

/**
 * Work done once at the end of every GameWorld.update, after the world has been drawn.
 */
public class FrameTask {
    /**
     * Draws the door hint asked for during this frame (Hint.show), paused or not.
     */
    public static void run() {
        Hint.draw();
    }
}
