// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

public class Collision {
    /**
     * True when the spans overlap along one axis. Each span starts boxX before its position and is
     * width long, as the sprite boxes are (boxX is the position's place inside the box).
     */
    public static boolean overlap(int boxX, int x, int width, int otherBoxX, int otherX, int otherWidth) {
        int left = x - boxX;
        int otherLeft = otherX - otherBoxX;
        return left < otherLeft + otherWidth && otherLeft < left + width;
    }
}
