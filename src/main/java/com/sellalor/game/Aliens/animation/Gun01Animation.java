/*
 * Maps an action and a column to drawable ids for one gun and draws them. drawGunRecoil passes the
 * frameTable id to addSprite with 2 as the last argument, while drawGunHandle adds an AnimTables
 * image with 3, for actions 1 and 3 only. Both read GameController.gameEngine.renderer, so it must
 * be set first. Both also share hitOffsets, whose x part changes sign for any side other than 1.
 */
package com.sellalor.game.Aliens.animation;

import com.sellalor.game.Aliens.GameController;

import org.sellalor.game.ha.Aliens.R;

public class Gun01Animation {
    public static final int[] recoilFrames = {
            R.drawable.act_gun01_l_0000, R.drawable.act_gun01_l_0001,
            R.drawable.act_gun01_l_0002, R.drawable.act_gun01_l_0003,
            R.drawable.act_gun01_l_0002, R.drawable.act_gun01_l_0001
    };
    public static final int[] idleFrames = {
            R.drawable.act_gun01_l_0100, R.drawable.act_gun01_l_0101,
            R.drawable.act_gun01_l_0102
    };
    public static final int[] fireFrames = {
            R.drawable.act_gun01_l_0200, R.drawable.act_gun01_l_0201,
            R.drawable.act_gun01_l_0202, R.drawable.act_gun01_l_0200,
            R.drawable.act_gun01_l_0201, R.drawable.act_gun01_l_0202
    };
    public static final int[] holdFrames = {
            R.drawable.act_gun01_l_0100, R.drawable.act_gun01_l_0101,
            R.drawable.act_gun01_l_0102
    };
    public static final int[] sweepFrames = {
            R.drawable.act_gun01_l_0000, R.drawable.act_gun01_l_0002,
            R.drawable.act_gun01_l_0000, R.drawable.act_gun01_l_0002,
            R.drawable.act_gun01_l_0000, R.drawable.act_gun01_l_0002
    };
    public static final int[] flashFrames = {
            R.drawable.act_gun01_l_0200, R.drawable.act_gun01_l_0202,
            R.drawable.act_gun01_l_0200, R.drawable.act_gun01_l_0202,
            R.drawable.act_gun01_l_0200, R.drawable.act_gun01_l_0202
    };
    public static final int[] stopFrames = {R.drawable.act_gun01_l_0200};
    public static final int[] emptyFrames = new int[1];
    public static final int[] readyFrames = {R.drawable.act_gun01_l_0200};
    /**
     * The row index is the action number, 0 to 12, and rows 9 to 12 all point at fireFrames. Rows
     * 6, 7 and 8 hold one entry each, so only column 0 is valid there.
     */
    public static final int[][] frameTable = {
            recoilFrames, idleFrames, fireFrames, holdFrames, sweepFrames,
            flashFrames, stopFrames, emptyFrames, readyFrames, fireFrames,
            fireFrames, fireFrames, fireFrames
    };

    /**
     * Read as one pair per frame, with the x distance at frame*2 and the y distance at frame*2+1,
     * so frame 2 reads 59 and 47.
     */
    private static final int[] frameOffsetX = {59, 47, 59, 47, 59, 47};
    private static final int[] frameOffsetY = {59, 47, 59, 47, 59, 47};
    // hitOffsets[hitType][frame][0/1] = {xOff, yOff}
    private static final int[][][] hitOffsets = {
            {{-3, -5}, {-4, -7}, {-5, -10}, {-4, -5}, {-5, -7}, {-5, -8}},
            {{-9, -5}, {-10, -7}, {-11, -9}, {-10, -6}, {-11, -7}, {-11, -9}},
            {{-6, -4}, {-7, -7}, {-8, -9}, {-7, -4}, {-8, -7}, {-9, -9}}
    };

    /**
     * Example: action 3, side 1, hitType 0, frame 5 reads hitOffsets[0][5] = {-5, -8} unchanged
     * and draws holdFrames[0] at (x - 5, y - 8). Here the frame only chooses the shift, not the
     * image. In other actions the shift is zero and the frame chooses the image, except actions 9
     * and 10, which return before drawing.
     */
    public static void drawGunRecoil(int side, int action, int frame, int hitType, int x, int y) {
        if (action == 9 || action == 10) return;

        int ox, oy;
        if (action == 3) {
            // Hit types 3 and up all share row 2, so they draw the same holdFrames[2] image with
            // the same offsets.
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
            hitType = frame; // use frame as table index when not action 3
        }

        int resId = frameTable[action][hitType];
        int spriteId = GameController.gameEngine.renderer.addSprite(resId, ox + x, oy + y, 2);
        // Only an id other than -1 is passed on, and only when side is not 1.
        if (side != 1 && spriteId != -1) {
            GameController.gameEngine.renderer.setSpriteVisible(spriteId, 1);
        }
    }

    /**
     * Adds nothing for actions other than 1 and 3. The clamp works on the copy in hit, and frame
     * must be 0 to 2 to stay inside the six-entry offset pairs.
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
                    GameController.gameEngine.renderer.addSprite(AnimTables.leftFrames[frame], baseX - frameOffsetX[frame * 2], baseY - frameOffsetX[frame * 2 + 1], 3);
                } else {
                    // Action 1 adds no hit shift: side 0, frame 2 reads entries 4 and 5 (59, 47)
                    // and draws rightFrames[2] at (x + 59, y - 47).
                    GameController.gameEngine.renderer.addSprite(AnimTables.rightFrames[frame], baseX + frameOffsetX[frame * 2], baseY - frameOffsetX[frame * 2 + 1], 3);
                }
                break;
            case 3:
                if (side == 1) {
                    // Action 3 stacks both shifts. Side 1, hitType 2, frame 1 gets ox -7, oy -7
                    // from hitOffsets[2][1], then subtracts 59 and 47, drawing leftFrames[1] at (x
                    // - 66, y - 54).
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
