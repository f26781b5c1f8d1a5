/*
 * Draws one gun's sprite from its frameTable and a second image from AnimTables.leftAltFrames or
 * rightAltFrames, both through GameController.gameEngine.renderer with 3 as addSprite's last
 * argument. The idle and hold rows have only two entries, so drawGunRecoil caps the action 3 hit
 * index at 1. drawGunHandle caps it at 2, to match the three hitOffsets rows. Every hitOffsets
 * entry is {3, -2}, so the action 3 shift is the same for every hit type and frame, with x negated
 * when side is not 1.
 */
package com.sellalor.game.Aliens.animation;

import com.sellalor.game.Aliens.GameController;

import org.sellalor.game.ha.Aliens.R;

public class Gun07Animation {
    public static final int[] recoilFrames = {
            R.drawable.act_gun07_l_0000, R.drawable.act_gun07_l_0001,
            R.drawable.act_gun07_l_0002, R.drawable.act_gun07_l_0003,
            R.drawable.act_gun07_l_0002, R.drawable.act_gun07_l_0001
    };
    public static final int[] idleFrames = {
            R.drawable.act_gun07_l_0100, R.drawable.act_gun07_l_0101
    };
    public static final int[] fireFrames = {
            R.drawable.act_gun07_l_0200, R.drawable.act_gun07_l_0201,
            R.drawable.act_gun07_l_0202, R.drawable.act_gun07_l_0200,
            R.drawable.act_gun07_l_0201, R.drawable.act_gun07_l_0202
    };
    public static final int[] holdFrames = {
            R.drawable.act_gun07_l_0100, R.drawable.act_gun07_l_0101
    };
    public static final int[] sweepFrames = {
            R.drawable.act_gun07_l_0000, R.drawable.act_gun07_l_0002,
            R.drawable.act_gun07_l_0000, R.drawable.act_gun07_l_0002,
            R.drawable.act_gun07_l_0000, R.drawable.act_gun07_l_0002
    };
    public static final int[] flashFrames = {
            R.drawable.act_gun07_l_0200, R.drawable.act_gun07_l_0202,
            R.drawable.act_gun07_l_0200, R.drawable.act_gun07_l_0202,
            R.drawable.act_gun07_l_0200, R.drawable.act_gun07_l_0202
    };
    public static final int[] stopFrames = {R.drawable.act_gun07_l_0200};
    public static final int[] emptyFrames = new int[1];
    public static final int[] readyFrames = {R.drawable.act_gun07_l_0200};

    /**
     * Row lengths are 6, 2, 6, 2, 6, 6, 1, 1, 1, then 6 for rows 9 to 12.
     */
    public static final int[][] frameTable = {
            recoilFrames, idleFrames, fireFrames, holdFrames, sweepFrames,
            flashFrames, stopFrames, emptyFrames, readyFrames, fireFrames,
            fireFrames, fireFrames, fireFrames
    };

    /**
     * Read as pairs at frame*2 (x) and frame*2+1 (y), giving 78 and 34 for each of frames 0 to 2.
     */
    private static final int[] frameOffsetX = {78, 34, 78, 34, 78, 34};
    private static final int[] frameOffsetY = {78, 34, 78, 34, 78, 34};
    // hitOffsets[hitType][frame][0/1] = {xOff, yOff}
    private static final int[][][] hitOffsets = {
            { {3,-2},{3,-2},{3,-2},{3,-2},{3,-2},{3,-2} },
            { {3,-2},{3,-2},{3,-2},{3,-2},{3,-2},{3,-2} },
            { {3,-2},{3,-2},{3,-2},{3,-2},{3,-2},{3,-2} }
    };

    /**
     * Example: action 3, side 0, hitType 4, frame 3 clamps to 1, shifts by (-3, -2) and draws
     * holdFrames[1] at (x - 3, y - 2). Other actions draw frameTable[action][frame] at (x, y), and
     * actions 9 and 10 draw nothing.
     */
    public static void drawGunRecoil(int side, int action, int frame, int hitType, int x, int y) {
        if (action == 9 || action == 10) return;

        int ox, oy;
        if (action == 3) {
            // A cap of 1 keeps the column inside holdFrames, which has two entries here.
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
        // setSpriteVisible is called only with an id other than -1 and only for a side other than
        // 1.
        if (side != 1 && spriteId != -1) {
            GameController.gameEngine.renderer.setSpriteVisible(spriteId, 1);
        }
    }

    /**
     * Unlike drawGunRecoil, the clamp here allows hit 2, which still fits the three hitOffsets
     * rows; only actions 1 and 3 add a sprite.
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
                    // With no shift in action 1, side 1 draws leftAltFrames[frame] at (x - 78, y -
                    // 34), and the other side draws rightAltFrames[frame] at (x + 78, y - 34).
                    GameController.gameEngine.renderer.addSprite(AnimTables.leftAltFrames[frame], baseX - frameOffsetX[frame * 2], baseY - frameOffsetX[frame * 2 + 1], 3);
                } else {
                    GameController.gameEngine.renderer.addSprite(AnimTables.rightAltFrames[frame], baseX + frameOffsetX[frame * 2], baseY - frameOffsetX[frame * 2 + 1], 3);
                }
                break;
            case 3:
                if (side == 1) {
                    // In action 3, side 1 first shifts by (3, -2), so leftAltFrames[frame] lands
                    // at (x - 75, y - 36).
                    GameController.gameEngine.renderer.addSprite(AnimTables.leftAltFrames[frame], baseX - frameOffsetY[frame * 2], baseY - frameOffsetY[frame * 2 + 1], 3);
                } else {
                    GameController.gameEngine.renderer.addSprite(AnimTables.rightAltFrames[frame], baseX + frameOffsetY[frame * 2], baseY - frameOffsetY[frame * 2 + 1], 3);
                }
                break;
            default:
                break;
        }
    }

}
