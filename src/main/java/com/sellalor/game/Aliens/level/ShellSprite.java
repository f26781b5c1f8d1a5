package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.core.GameState;

import oms.GameEngine.GameObject;

import org.sellalor.game.ha.Aliens.R;

/**
 * Spinning shell sprite that flies off to one side, falls and bounces on the
 * ground; it stops after more than three bounces.
 */
public class ShellSprite extends GameObject {

    private final int[] frames = {R.drawable.act_shell00, R.drawable.act_shell01, R.drawable.act_shell02};
    private final int[][] frameSets = {frames};
    private final int[][] shapeData = new int[][]{
            new int[]{0, 0, 0, 0, 0xC000, 0, 2, 1}};
    private int speedX = 0;
    private int variant = 0;
    private int hitCount;

    public ShellSprite() {
        super();
        // Store the references to the images
        sprite.frameSets = frameSets;
        // Store the references to the shapes
        sprite.timings = shapeData;
    }

    /**
     * Runs each frame: spins the shell and makes it bounce on the ground line at y 240.
     */
    @Override
    public void update() {
        sprite.flags |= 0x3000;
        // Update the spin angle
        sprite.rotation += speedX;
        // The % keeps the sign, and speedX can be negative, so the angle stays between -359 and
        // 359.
        sprite.rotation = sprite.rotation % 360;
        // Update the image id
        sprite.frame = variant;
        // Bounce when falling onto the ground line
        if (sprite.velocityY > 0 && sprite.screenY >= 240) {
            // 240 in 16.16 fixed point, which snaps the shell back onto the ground line.
            sprite.y = (0x00f0 << 16);
            // Count the bounce
            hitCount++;
            // Stop after more than three bounces
            if (hitCount > 3) {
                remove();
            }
            // Reverses the speed and keeps 40% of it, so 0x00050000 becomes -0x00020000.
            sprite.velocityY *= -0.4f;
        }
    }

    public void launch(int x, int y, int mirror, int type) {
        // Place the sprite
        setPosition(x, y, 0);
        sprite.flags |= 0x3400;
        variant = type;
        // Reset the bounce counter
        hitCount = 0;
        sprite.layer = 2;
        // Fly left or right with a random speed and spin
        if (mirror == 2) {
            sprite.rotation = 0;
            // 16.16 fixed point: 3.0 plus 0.6 for each random step.
            sprite.velocityX = (int) (-0x00030000
                    - 0x00010000 * (GameState.random(4) * 0.6));
            speedX = -12 - GameState.random(3) + variant * 2;
        } else {
            sprite.rotation = 0;
            sprite.velocityX = (int) (0x00030000
                    + 0x00010000 * (GameState.random(4) * 0.6));
            speedX = 12 - GameState.random(3) + variant * 2;
        }
        // Random initial upward speed
        sprite.velocityY = -0x000A0000
                + GameState.random(3) * 0x00010000;
    }
}
