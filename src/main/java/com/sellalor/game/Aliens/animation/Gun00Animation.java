/*
 * Holds the drawable ids for one gun and adds its sprites through
 * GameController.gameEngine.renderer, which must be set before either method runs. frameTable
 * turns an action (row) and a frame or hit index (column) into a resource id, which drawGunRecoil
 * draws. drawGunHandle adds a second image from AnimTables, for actions 1 and 3 only. During
 * action 3 both methods shift their sprite by the same hitOffsets entry, negating the x part when
 * side is not 1.
 */
package com.sellalor.game.Aliens.animation;

import com.sellalor.game.Aliens.GameController;

import org.sellalor.game.ha.Aliens.R;

public class Gun00Animation {
    public static final int[] recoilFrames = {
            R.drawable.act_gun00_l_0000, R.drawable.act_gun00_l_0001,
            R.drawable.act_gun00_l_0002, R.drawable.act_gun00_l_0003,
            R.drawable.act_gun00_l_0002, R.drawable.act_gun00_l_0001
    };
    public static final int[] idleFrames = {
            R.drawable.act_gun00_l_0100, R.drawable.act_gun00_l_0101,
            R.drawable.act_gun00_l_0102
    };
    public static final int[] fireFrames = {
            R.drawable.act_gun00_l_0200, R.drawable.act_gun00_l_0201,
            R.drawable.act_gun00_l_0202, R.drawable.act_gun00_l_0200,
            R.drawable.act_gun00_l_0201, R.drawable.act_gun00_l_0202
    };
    public static final int[] holdFrames = {
            R.drawable.act_gun00_l_0100, R.drawable.act_gun00_l_0101,
            R.drawable.act_gun00_l_0102
    };
    public static final int[] sweepFrames = {
            R.drawable.act_gun00_l_0000, R.drawable.act_gun00_l_0002,
            R.drawable.act_gun00_l_0000, R.drawable.act_gun00_l_0002,
            R.drawable.act_gun00_l_0000, R.drawable.act_gun00_l_0002
    };
    public static final int[] flashFrames = {
            R.drawable.act_gun00_l_0200, R.drawable.act_gun00_l_0202,
            R.drawable.act_gun00_l_0200, R.drawable.act_gun00_l_0202,
            R.drawable.act_gun00_l_0200, R.drawable.act_gun00_l_0202
    };
    public static final int[] stopFrames = {R.drawable.act_gun00_l_0200};
    public static final int[] emptyFrames = new int[1];
    public static final int[] readyFrames = {R.drawable.act_gun00_l_0200};
    /**
     * Rows are actions 0 to 12, and row lengths differ (6, 3, 6, 3, 6, 6, 1, 1, 1, then 6 for rows
     * 9 to 12), so a column that fits one row can overrun another.
     */
    public static final int[][] frameTable = {
            recoilFrames, idleFrames, fireFrames, holdFrames, sweepFrames,
            flashFrames, stopFrames, emptyFrames, readyFrames, fireFrames,
            fireFrames, fireFrames, fireFrames
    };

    /**
     * drawGunHandle reads these in pairs at frame*2 and frame*2+1, so with six entries only frames
     * 0 to 2 fit.
     */
    private static final int[] frameOffsetX = {59, 49, 59, 49, 59, 49};
    private static final int[] frameOffsetY = {59, 49, 59, 49, 59, 49};
    // hitOffsets[hitType][frame][0/1] = {xOff, yOff}
    private static final int[][][] hitOffsets = {
            {{-3, -5}, {-4, -7}, {-5, -10}, {-4, -5}, {-5, -7}, {-5, -8}},
            {{-9, -5}, {-10, -7}, {-11, -9}, {-10, -6}, {-11, -7}, {-11, -9}},
            {{-6, -4}, {-7, -7}, {-8, -9}, {-7, -4}, {-8, -7}, {-9, -9}}
    };

    /**
     * Action 3 picks its column by the hit type clamped to 2, not by frame. For example, side 0,
     * hitType 5, frame 2 reads hitOffsets[2][2] = {-8, -9}, negates x and draws holdFrames[2] at
     * (x + 8, y - 9). Other actions draw frameTable[action][frame] at (x, y), and actions 9 and 10
     * return before drawing.
     */
    public static void drawGunRecoil(int side, int action, int frame, int hitType, int x, int y) {
        if (action == 9 || action == 10) return;

        int ox, oy;
        if (action == 3) {
            // The cap keeps the index inside the three hitOffsets rows and the three holdFrames
            // entries; hitType must not be negative.
            if (hitType >= 3) hitType = 2;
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
            hitType = frame; // use frame as table index
        }

        int resId = frameTable[action][hitType];
        int spriteId = GameController.gameEngine.renderer.addSprite(resId, ox + x, oy + y, 2);
        // A returned -1 skips the follow-up call; any other id gets setSpriteVisible(id, 1) on
        // every side other than 1.
        if (side != 1 && spriteId != -1) {
            GameController.gameEngine.renderer.setSpriteVisible(spriteId, 1);
        }
    }

    /**
     * Computes the same action 3 shift as drawGunRecoil but clamps a local copy. It then picks
     * AnimTables.leftFrames for side 1 and rightFrames otherwise, indexed by frame.
     */
    public static void drawGunHandle(int side, int action, int frame, int hitType, int x, int y) {
        int ox, oy;
        if (action == 3) {
            int hit = hitType;
            if (hit >= 3) hit = 2;
            if (side == 1) {
                ox = hitOffsets[hit][frame][0];
                oy = hitOffsets[hit][frame][1];
            } else {
                ox = -hitOffsets[hit][frame][0];
                oy = hitOffsets[hit][frame][1];
            }
        } else {
            ox = 0;
            oy = 0;
        }

        int baseX = ox + x;
        int baseY = oy + y;

        switch (action) {
            case 1:
                if (side == 1) {
                    // Action 1 takes both distances from frameOffsetX. Side 1 subtracts the x
                    // distance, the other side adds it, and y is always subtracted, so frame 1 on
                    // side 1 lands at (x - 59, y - 49).
                    GameController.gameEngine.renderer.addSprite(AnimTables.leftFrames[frame], baseX - frameOffsetX[frame * 2], baseY - frameOffsetX[frame * 2 + 1], 3);
                } else {
                    GameController.gameEngine.renderer.addSprite(AnimTables.rightFrames[frame], baseX + frameOffsetX[frame * 2], baseY - frameOffsetX[frame * 2 + 1], 3);
                }
                break;
            // Example: side 0, hitType 1, frame 0 shifts by hitOffsets[1][0] to ox 9, oy -5, then
            // adds 59 and subtracts 49, so rightFrames[0] lands at (x + 68, y - 54).
            case 3:
                if (side == 1) {
                    GameController.gameEngine.renderer.addSprite(AnimTables.leftFrames[frame], baseX - frameOffsetY[frame * 2], baseY - frameOffsetY[frame * 2 + 1], 3);
                } else {
                    GameController.gameEngine.renderer.addSprite(AnimTables.rightFrames[frame], baseX + frameOffsetY[frame * 2], baseY - frameOffsetY[frame * 2 + 1], 3);
                }
                break;
            default:
                break;
        }
    }

}
