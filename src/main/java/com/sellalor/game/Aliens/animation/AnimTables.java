package com.sellalor.game.Aliens.animation;

import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

/**
 * Draws the player's lead arm and gun over his body, and holds the fire-animation tables, one
 * entry per weapon 0..14. Weapon groups (weapon / 3) pick the gun: 0 Gun00, 1 Gun01, 2 Gun07,
 * 3 and 4 Gun0c (the lasers).
 */
public class AnimTables {
    /**
     * Muzzle flash frames 0 to 2 beside the gun, drawn by Gun00/Gun01 (left and right images,
     * since they are not mirrored); the Alt pair is Gun07's.
     */
    public static final int[] leftFrames = {
            R.drawable.act_gunflash_l_0000, R.drawable.act_gunflash_l_0001,
            R.drawable.act_gunflash_l_0002};
    public static final int[] rightFrames = {
            R.drawable.act_gunflash_r_0000, R.drawable.act_gunflash_r_0001,
            R.drawable.act_gunflash_r_0002};
    public static final int[] leftAltFrames = {
            R.drawable.act_gunflash_l_0100, R.drawable.act_gunflash_l_0101,
            R.drawable.act_gunflash_l_0102};
    public static final int[] rightAltFrames = {
            R.drawable.act_gunflash_r_0100, R.drawable.act_gunflash_r_0101,
            R.drawable.act_gunflash_r_0102};

    /**
     * Ticks per frame of the standing fire animation (state 1).
     */
    public static final int[] fireFrameDelays = {
            3, 3, 3,
            4, 4, 4,
            2, 2, 2,
            4, 4, 4, 4, 4, 4};
    /**
     * Frames of the standing fire animation; they must fit the gun's idle row (three frames for
     * Gun00/Gun01, two for Gun07/Gun0c).
     */
    public static final int[] fireFrameCounts = {
            3, 3, 3,
            3, 3, 3,
            2, 2, 2,
            2, 2, 2, 2, 2, 2};
    /**
     * Steps of the fire animation while walking (state 3).
     */
    public static final int[] moveFireFrameCounts = {
            3, 3, 3,
            3, 3, 3,
            2, 2, 2,
            2, 2, 2, 2, 2, 2};

    /**
     * The running muzzle flash: frame flashFrame of flashCount, each shown flashDelay ticks.
     */
    private static int flashFrame = 0;
    private static int flashCount = 0;
    private static int flashDelay = 1;
    private static int flashTick = 0;

    /**
     * Starts the flash over count frames, each held delay ticks.
     */
    public static void startMuzzleFlash(int delay, int count) {
        flashDelay = delay;
        flashCount = count;
        flashFrame = 0;
        flashTick = 0;
    }

    /**
     * Called once per tick with the player's side (1 left, 2 right), state, frame, fire step and
     * screen position. The special attack (states 13 and 14) has no gun rows and shows the lead
     * arm's last row.
     */
    public static void drawWeapon(int side, int state, int frame, int index, int x, int y) {
        if (state >= 13) {
            LeadArmAnimation.drawLeadArm(side, 13, frame, x, y);
            return;
        }
        int weapon = GameState.weapon;
        // In state 1 the gun shows the fire frame updateStandFire pins, at most the last one.
        if (state == 1 && frame >= fireFrameCounts[weapon]) {
            frame = fireFrameCounts[weapon] - 1;
        }
        LeadArmAnimation.drawLeadArm(side, state, frame, x, y);

        // -1 when no flash is running; the gun classes draw it only in states 1 and 3.
        int flash = -1;
        if (flashFrame < flashCount) {
            flash = flashFrame;
            if (++flashTick >= flashDelay) {
                flashTick = 0;
                ++flashFrame;
            }
        }
        switch (weapon / 3) {
            case 0:
                Gun00Animation.drawGunRecoil(side, state, frame, index, x, y);
                if (flash != -1) {
                    Gun00Animation.drawGunHandle(side, state, flash, index, x, y);
                }
                break;
            case 1:
                Gun01Animation.drawGunRecoil(side, state, frame, index, x, y);
                if (flash != -1) {
                    Gun01Animation.drawGunHandle(side, state, flash, index, x, y);
                }
                break;
            case 2:
                Gun07Animation.drawGunRecoil(side, state, frame, index, x, y);
                if (flash != -1) {
                    Gun07Animation.drawGunHandle(side, state, flash, index, x, y);
                }
                break;
            default:
                Gun0cAnimation.drawGunRecoil(side, state, frame, index, x, y);
                Gun0cAnimation.drawBlank(side, state, frame, index, x, y);
                break;
        }
    }
}
