/*
 * Draws one gun's sprite from frameTable through GameController.gameEngine.renderer, with 3 as
 * addSprite's last argument. drawBlank takes the same parameters and adds nothing. During action
 * 3, hitOffsets shifts the sprite by (-3, -2) for side 1 and by (3, -2) for any other side, the
 * same for every hit type and frame.
 */
package com.sellalor.game.Aliens.animation;

import com.sellalor.game.Aliens.GameController;

import org.sellalor.game.ha.Aliens.R;

/**
 * Frame arrays: recoil, idle, fire, hold, sweep, flash, stop, empty, ready.
 */
public class Gun0cAnimation {
    public static final int[] recoilFrames = {
            R.drawable.act_gun0c_l_0000, R.drawable.act_gun0c_l_0001,
            R.drawable.act_gun0c_l_0002, R.drawable.act_gun0c_l_0003,
            R.drawable.act_gun0c_l_0002, R.drawable.act_gun0c_l_0001
    };
    public static final int[] idleFrames = {
            R.drawable.act_gun0c_l_0100, R.drawable.act_gun0c_l_0101
    };
    public static final int[] fireFrames = {
            R.drawable.act_gun0c_l_0200, R.drawable.act_gun0c_l_0201,
            R.drawable.act_gun0c_l_0202, R.drawable.act_gun0c_l_0200,
            R.drawable.act_gun0c_l_0201, R.drawable.act_gun0c_l_0202
    };
    public static final int[] holdFrames = {
            R.drawable.act_gun0c_l_0100, R.drawable.act_gun0c_l_0101
    };
    public static final int[] sweepFrames = {
            R.drawable.act_gun0c_l_0000, R.drawable.act_gun0c_l_0002,
            R.drawable.act_gun0c_l_0000, R.drawable.act_gun0c_l_0002,
            R.drawable.act_gun0c_l_0000, R.drawable.act_gun0c_l_0002
    };
    public static final int[] flashFrames = {
            R.drawable.act_gun0c_l_0200, R.drawable.act_gun0c_l_0202,
            R.drawable.act_gun0c_l_0200, R.drawable.act_gun0c_l_0202,
            R.drawable.act_gun0c_l_0200, R.drawable.act_gun0c_l_0202
    };
    public static final int[] stopFrames = {
            R.drawable.act_gun0c_l_0200
    };
    public static final int[] emptyFrames = new int[1];
    public static final int[] readyFrames = {
            R.drawable.act_gun0c_l_0200
    };

    /**
     * Rows are actions 0 to 12. The idle and hold rows have two entries; stop, empty and ready
     * have one; the rest have six.
     */
    public static final int[][] frameTable = {
            recoilFrames, idleFrames, fireFrames, holdFrames,
            sweepFrames, flashFrames, stopFrames, emptyFrames,
            readyFrames, fireFrames, fireFrames, fireFrames, fireFrames
    };

    public static final int[] frameOffsetX = {64, 35, 64, 35, 64, 35};
    public static final int[] frameOffsetY = {64, 35, 64, 35, 64, 35};

    // offsets applied for action 3 draws
    // indexed by [hitType][frame][0=x,1=y]
    private static final int[][][] hitOffsets = {
            { {-3,-2},{-3,-2},{-3,-2},{-3,-2},{-3,-2},{-3,-2} },
            { {-3,-2},{-3,-2},{-3,-2},{-3,-2},{-3,-2},{-3,-2} }
    };

    /**
     * Action 3 uses the hit type, capped at 1, as the holdFrames column; for example, side 1,
     * hitType 3, frame 0 draws holdFrames[1] at (x - 3, y - 2). Other actions draw
     * frameTable[action][frame] unshifted, and actions 9 and 10 return at once. In action 3, frame
     * must be below 6 to fit hitOffsets.
     */
    public static void drawGunRecoil(int side, int action, int frame, int hitType, int x, int y) {
        if (action == 9 || action == 10) return;

        int ox, oy;
        if (action == 3) {
            // The cap matches both the two hitOffsets rows and the two holdFrames entries.
            if (hitType >= 2) hitType = 1;
            if (side == 1) {
                ox = hitOffsets[hitType][frame][0];
                oy = hitOffsets[hitType][frame][1];
            } else {
                ox = -hitOffsets[hitType][frame][0];
                oy = hitOffsets[hitType][frame][1];
            }
        } else {
            ox = 0;
            oy = 0;
            hitType = frame;
        }

        int resId = frameTable[action][hitType];
        int spriteId = GameController.gameEngine.renderer.addSprite(resId, ox + x, oy + y, 3);
        // Only an id other than -1 reaches setSpriteVisible, and only for sides other than 1.
        if (side != 1 && spriteId != -1) {
            GameController.gameEngine.renderer.setSpriteVisible(spriteId, 1);
        }
    }

    /**
     * Leaves the renderer untouched whatever arguments it receives.
     */
    public static void drawBlank(int side, int action, int frame, int hitType, int x, int y) {
        // Draws nothing for this gun.
    }
}
