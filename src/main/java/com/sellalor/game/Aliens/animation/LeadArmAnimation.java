/*
 * Lists the lead arm's drawable ids per action and draws one of them through
 * GameController.gameEngine.renderer. No hit shift or clamping is applied: the sprite goes exactly
 * at (x, y), with 3 as addSprite's last argument.
 */
package com.sellalor.game.Aliens.animation;

import com.sellalor.game.Aliens.GameController;

import org.sellalor.game.ha.Aliens.R;

public class LeadArmAnimation {
    public static final int[] recoilFrames = {
            R.drawable.act_leadarm_l_0000, R.drawable.act_leadarm_l_0001,
            R.drawable.act_leadarm_l_0002, R.drawable.act_leadarm_l_0003,
            R.drawable.act_leadarm_l_0002, R.drawable.act_leadarm_l_0001
    };

    public static final int[] idleFrames = {
            R.drawable.act_leadarm_l_0100, R.drawable.act_leadarm_l_0101,
            R.drawable.act_leadarm_l_0102
    };

    public static final int[] fireFrames = {
            R.drawable.act_leadarm_l_0200, R.drawable.act_leadarm_l_0201,
            R.drawable.act_leadarm_l_0202, R.drawable.act_leadarm_l_0203,
            R.drawable.act_leadarm_l_0204, R.drawable.act_leadarm_l_0205
    };

    public static final int[] holdFrames = {
            R.drawable.act_leadarm_l_0200, R.drawable.act_leadarm_l_0201,
            R.drawable.act_leadarm_l_0202, R.drawable.act_leadarm_l_0203,
            R.drawable.act_leadarm_l_0204, R.drawable.act_leadarm_l_0205
    };

    public static final int[] sweepFrames = {
            R.drawable.act_leadarm_l_0000, R.drawable.act_leadarm_l_0002,
            R.drawable.act_leadarm_l_0000, R.drawable.act_leadarm_l_0002,
            R.drawable.act_leadarm_l_0000, R.drawable.act_leadarm_l_0002
    };

    public static final int[] flashFrames = {
            R.drawable.act_leadarm_l_0200, R.drawable.act_leadarm_l_0202,
            R.drawable.act_leadarm_l_0200, R.drawable.act_leadarm_l_0202,
            R.drawable.act_leadarm_l_0200, R.drawable.act_leadarm_l_0202
    };

    public static final int[] stopFrames = {R.drawable.act_leadarm_l_0200};
    public static final int[] emptyFrames = new int[1];
    public static final int[] readyFrames = {R.drawable.act_leadarm_l_0200};

    // 19 entries, only the first one set
    public static final int[] placeholderFrames = new int[]{R.drawable.act_leadarm_l_0000,
            0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0};

    /**
     * Rows are actions 0 to 13. Row 13 is placeholderFrames, whose columns 1 to 18 hold 0 rather
     * than a drawable, and the fire and hold rows here each list six distinct frames.
     */
    public static final int[][] frameTable = {
            recoilFrames, idleFrames, fireFrames, holdFrames, sweepFrames,
            flashFrames, stopFrames, emptyFrames, readyFrames, fireFrames,
            fireFrames, fireFrames, fireFrames, placeholderFrames
    };

    /**
     * Indexes frameTable[action][frame] directly, so action must be 0 to 13 and frame must fit
     * that row, for example at most 2 for action 1 and only 0 for actions 6 to 8. Any other index
     * throws ArrayIndexOutOfBoundsException. A -1 from addSprite ends the call; otherwise any side
     * other than 1 gets setSpriteVisible(id, 1).
     */
    public static void drawLeadArm(int side, int action, int frame, int x, int y) {
        int resId = frameTable[action][frame];
        int id = GameController.gameEngine.renderer.addSprite(resId, x, y, 3);
        if (id == -1) return;
        if (side != 1) GameController.gameEngine.renderer.setSpriteVisible(id, 1);
    }

}
