/*
 * Launches a sprite whose single sequence holds 24 images. spawn chooses a lane, which becomes the
 * fixed frame index; a direction, which chooses left or right images; a random upward velocity;
 * and a random spin. update then pins the frame to the lane, adds the spin to rotation each call
 * and removes the sprite once the inherited canFire returns true. lane, progress and health come
 * from Shooter.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

public class Npc extends Shooter {
    private final int[][] yOffsets;
    private final int[] leftFrames;
    private final int[] rightFrames;
    private final int[][] leftSequence;
    private final int[][] rightSequence;
    private final int[][] moveData;

    public Npc() {
        // One row per lane of x and y offsets: lanes 0..17 sit 71 pixels above the spawn y and
        // lanes 18..23 sit 55 above, so lane must be in 0..23.
        this.yOffsets = new int[][]{{0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -71}, {0, -55}, {0, -55}, {0, -55}, {0, -55}, {0, -55}, {0, -55}};
        this.leftFrames = new int[]{R.drawable.act_npca_l_0400, R.drawable.act_npca_l_0401, R.drawable.act_npca_l_0402, R.drawable.act_npca_l_0403, R.drawable.act_npca_l_0404, R.drawable.act_npca_l_0405, R.drawable.act_npcb_l_0400, R.drawable.act_npcb_l_0401, R.drawable.act_npcb_l_0402, R.drawable.act_npcb_l_0403, R.drawable.act_npcb_l_0404, R.drawable.act_npcb_l_0405, R.drawable.act_npcc_l_0400, R.drawable.act_npcc_l_0401, R.drawable.act_npcc_l_0402, R.drawable.act_npcc_l_0403, R.drawable.act_npcc_l_0404, R.drawable.act_npcc_l_0405, R.drawable.act_main_body_l00, R.drawable.act_main_body_l01, R.drawable.act_main_body_l02, R.drawable.act_main_body_l03, R.drawable.act_main_body_l04, R.drawable.act_main_body_l05};
        // Lanes 18..23 use the same _l images in both directions.
        this.rightFrames = new int[]{R.drawable.act_npca_r_0400, R.drawable.act_npca_r_0401, R.drawable.act_npca_r_0402, R.drawable.act_npca_r_0403, R.drawable.act_npca_r_0404, R.drawable.act_npca_r_0405, R.drawable.act_npcb_r_0400, R.drawable.act_npcb_r_0401, R.drawable.act_npcb_r_0402, R.drawable.act_npcb_r_0403, R.drawable.act_npcb_r_0404, R.drawable.act_npcb_r_0405, R.drawable.act_npcc_r_0400, R.drawable.act_npcc_r_0401, R.drawable.act_npcc_r_0402, R.drawable.act_npcc_r_0403, R.drawable.act_npcc_r_0404, R.drawable.act_npcc_r_0405, R.drawable.act_main_body_l00, R.drawable.act_main_body_l01, R.drawable.act_main_body_l02, R.drawable.act_main_body_l03, R.drawable.act_main_body_l04, R.drawable.act_main_body_l05};
        this.leftSequence = new int[][]{this.leftFrames};
        this.rightSequence = new int[][]{this.rightFrames};
        this.moveData = new int[][]{{0, 0, 0, 0, 73728, 0, 10, 1}};
        this.sprite.frameSets = this.leftSequence;
        this.sprite.timings = this.moveData;
    }

    @Override
    public void update() {
        this.sprite.flags |= 4224;
        // Frame is forced to the lane on every update, so the strip never animates, while rotation
        // grows by progress on each call.
        this.sprite.frame = this.lane;
        this.sprite.rotation += this.progress;
        if (this.canFire()) {
            this.remove();
        }

    }

    public void setAnimation(int animation) {
        // The direction is stored in the inherited health field; only 1 and 2 change the frame
        // set, and any other value returns with the previous set kept.
        this.health = animation;
        switch (this.health) {
            case 1:
                this.sprite.frameSets = this.leftSequence;
                break;
            case 2:
                this.sprite.frameSets = this.rightSequence;
                break;
            default:
                return;
        }

    }

    public void spawn(int x, int y, int lane, int direction) {
        this.lane = lane;
        this.setAnimation(direction);
        int offsetX = this.yOffsets[lane][0];
        // The x offset is mirrored for direction 2, but every x offset is 0, so only y shifts;
        // lane 20 spawned at y 300 lands at y 245.
        this.setPosition((direction == 2 ? -offsetX : offsetX) + x, this.yOffsets[lane][1] + y, 0);
        this.sprite.flags |= 13312;
        this.sprite.layer = 4;
        // Launch with a random speed at a random upward angle
        int speed = GameState.random(5) + 13 << 16;
        // The angle is 70 plus random(40) degrees, negated, so velocityY comes out negative;
        // random(40) returning 20 gives -90 degrees, velocityX 0 and velocityY -speed.
        double angle = -(GameState.random(40) + 70) * Math.PI / 180.0;
        this.sprite.velocityX = (int) (speed * Math.cos(angle));
        this.sprite.velocityY = (int) (Math.sin(angle) * speed);
        // Dividing by 10 turns random(50) into tenths, 37 becoming 3.7, and the sign is flipped
        // when random(2) returns 0.
        this.progress = GameState.random(50);
        this.progress /= 10.0F;
        if (GameState.random(2) == 0) {
            this.progress = -this.progress;
        }

    }
}
