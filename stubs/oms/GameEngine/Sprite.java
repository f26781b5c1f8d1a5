// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/**
 * Sprite data of a GameObject, reached as its field sprite. Positions and velocities are 16.16
 * fixed point in world pixels; screenX and screenY are whole screen pixels worked out by move.
 */
public class Sprite {
    public int x;
    public int y;
    public int screenX;
    public int screenY;
    public int velocityX;
    public int velocityY;
    public int flags;
    public int layer;
    public int state;
    public int frame;
    /** Degrees, handed to the renderer with the image. */
    public int rotation;
    public boolean active;
    /** Drawable ids, one row per state. */
    public int[][] frameSets;
    /** Rows of 8 ints per state: column 4 gravity (16.16 per tick), 6 ticks per frame, 7 frame count. */
    public int[][] timings;
    public int frameDelay;
    public int frameTick;
    public int frameCount;
    /** Nonzero draws the image mirrored. */
    public int flip;
    /** The box is the current image's: boxX/boxY is the point (x, y) inside it, from its left/top. */
    public int boxX;
    public int boxY;
    public int boxWidth;
    public int boxHeight;
}
