// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/**
 * Engine sprite base. Each frame an object gets move(r), animate(r) and draw(r); subclasses put
 * their per-tick logic in update(), which move runs.
 */
public class GameObject {
    public final Sprite sprite = new Sprite();
    private boolean finished;

    /** Per-tick hook, run by move before the sprite moves. */
    public void update() {
    }

    /** Places the sprite at whole world pixels (x, y), at rest in state 0, and makes it active. */
    public void setPosition(int x, int y, int z) {
        sprite.x = x << 16;
        sprite.y = y << 16;
        sprite.velocityX = 0;
        sprite.velocityY = 0;
        sprite.active = true;
        startAction(0);
        sprite.screenX = x;
        sprite.screenY = y;
    }

    /** Takes the sprite out: it no longer moves, animates or draws. */
    public void remove() {
        sprite.active = false;
    }

    /**
     * Starts the state's animation from its first frame, with the row's timing. Flag 0x80 keeps
     * the current frame and tick; flag 0x400 keeps the velocity, and without it the sprite stops.
     * The flags replace the sprite's flags.
     */
    public void setAction(int state, int flags) {
        int frame = sprite.frame;
        int tick = sprite.frameTick;
        startAction(state);
        if ((flags & 0x80) != 0) {
            sprite.frame = frame;
            sprite.frameTick = tick;
        }
        if ((flags & 0x400) == 0) {
            sprite.velocityX = 0;
            sprite.velocityY = 0;
        }
        sprite.flags = flags;
    }

    /** True once the current animation has shown its last frame for its full delay. */
    public boolean isAnimationFinished() {
        return finished;
    }

    /**
     * Runs update(), then adds the row's gravity to velocityY and the velocity to the position,
     * and works out the screen position: world x less the road's scroll (renderer offset 0).
     */
    public void move(Renderer r) {
        if (!sprite.active) {
            return;
        }
        update();
        if (sprite.timings != null && sprite.state < sprite.timings.length) {
            sprite.velocityY += sprite.timings[sprite.state][4];
        }
        sprite.x += sprite.velocityX;
        sprite.y += sprite.velocityY;
        sprite.screenX = (sprite.x - r.getOffsetX(0)) >> 16;
        sprite.screenY = sprite.y >> 16;
    }

    /**
     * Steps the frame every frameDelay ticks; past frameCount it wraps back by the count (so a
     * frame the object pins beyond a one-frame row stays put) and the animation counts as finished.
     */
    public void animate(Renderer r) {
        if (!sprite.active || sprite.frameCount <= 0) {
            return;
        }
        if (++sprite.frameTick >= sprite.frameDelay) {
            sprite.frameTick = 0;
            if (++sprite.frame >= sprite.frameCount) {
                sprite.frame -= sprite.frameCount;
                finished = true;
            }
        }
    }

    /**
     * Hands the current image (frameSets[state][frame], the row's last one when the frame runs
     * past it) to the renderer at the screen position, mirrored when flip is set, and takes the
     * box from it.
     */
    public void draw(Renderer r) {
        if (!sprite.active || sprite.frameSets == null || sprite.state >= sprite.frameSets.length) {
            return;
        }
        int[] row = sprite.frameSets[sprite.state];
        int id = row[Math.min(sprite.frame, row.length - 1)];
        if (id != 0) {
            sprite.boxWidth = r.imageWidth(id);
            sprite.boxHeight = r.imageHeight(id);
            sprite.boxX = sprite.boxWidth / 2;
            sprite.boxY = sprite.boxHeight / 2;
        }
        r.add(id, sprite.screenX, sprite.screenY, sprite.layer, sprite.rotation, 1f, 1f, sprite.flip != 0);
    }

    private void startAction(int state) {
        sprite.state = state;
        sprite.frame = 0;
        sprite.frameTick = 0;
        if (sprite.timings != null && state < sprite.timings.length) {
            sprite.frameDelay = sprite.timings[state][6];
            sprite.frameCount = sprite.timings[state][7];
        }
        finished = false;
    }
}
