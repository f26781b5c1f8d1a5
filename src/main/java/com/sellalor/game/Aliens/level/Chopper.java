/*
 * At construction the effect takes a stage reference, and setPhase chooses one of three frame sets
 * by GameState.difficulty, using phase only to choose flip. Each update reads sprite.state. In
 * state 0 it sets the frame delay. In state 1 it sets the frame count and calls attackNearby every
 * frame; that method scans the first 15 stage invaders and alerts those within a distance that
 * depends on facing. Difficulty is read once in setPhase for level and frame set, but again on
 * every update for the delay tables, so changing it mid-life mixes the two. tick animates and
 * moves only when not paused, but draws whenever active.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

import oms.GameEngine.GameObject;

import org.sellalor.game.ha.Aliens.R;

/**
 * An effect whose frames follow the difficulty: it plays its first animation, then during the
 * second alerts nearby enemies and removes itself when that animation ends.
 */
public class Chopper extends GameObject {
    /**
     * Per-level percent chance that currentRange returns GameState.criticalDamage, indexed by
     * level.
     */
    private static final int[] rangeTable = new int[]{5, 10, 15};
    /**
     * Per-level value currentRange returns when the roll misses.
     */
    private static final int[] stepTable = new int[]{2, 3, 4};
    /**
     * Indexed by GameState.difficulty and written to sprite.frameDelay while in state 0.
     */
    public static final int[] damageTable = new int[]{2, 2, 1};
    /**
     * Indexed by GameState.difficulty and written to sprite.frameCount while in state 1.
     */
    public static final int[] delayTable = new int[]{13, 10, 13};
    /**
     * Per-level maximum pixel distance for alerting an invader whose facing differs from the
     * player's, for example 114 at level 0.
     */
    public static final int[] scoreTable = new int[]{114, 130, 123};
    private static final int[] chopperFrames0A;
    private static final int[] chopperFrames0B;
    private static final int[] chopperFrames1A;
    private static final int[] chopperFrames1B;
    private static final int[] chopperFrames2A;
    private static final int[] chopperFrames2B;
    private static final int[][] frameSetA;
    private static final int[][] frameSetB;
    private static final int[][] frameSetC;
    private static final int[][] hitBoxes;
    private int phase;
    public int level = 0;
    private GameWorld stage;

    static {
        chopperFrames0A = new int[]{R.drawable.act_chopper00_l00, R.drawable.act_chopper00_l01, R.drawable.act_chopper00_l02, R.drawable.act_chopper00_l03, R.drawable.act_chopper00_l02};
        chopperFrames0B = new int[]{R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l04, R.drawable.act_chopper00_l00, R.drawable.act_chopper00_l00};
        chopperFrames1A = new int[]{R.drawable.act_chopper01_l00, R.drawable.act_chopper01_l01, R.drawable.act_chopper01_l02, R.drawable.act_chopper01_l03, R.drawable.act_chopper01_l02};
        chopperFrames1B = new int[]{R.drawable.act_chopper01_l04, R.drawable.act_chopper01_l04, R.drawable.act_chopper01_l04, R.drawable.act_chopper01_l04, R.drawable.act_chopper01_l04, R.drawable.act_chopper01_l04, R.drawable.act_chopper01_l04, R.drawable.act_chopper01_l04, R.drawable.act_chopper01_l00, R.drawable.act_chopper01_l00};
        chopperFrames2A = new int[]{R.drawable.act_chopper02_l00, R.drawable.act_chopper02_l01, R.drawable.act_chopper02_l02, R.drawable.act_chopper02_l03, R.drawable.act_chopper02_l02};
        chopperFrames2B = new int[]{R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l04, R.drawable.act_chopper02_l00, R.drawable.act_chopper02_l00};
        // Each set pairs a level's short five-frame sequence with its long sequence; the long one
        // has 13 frames at levels 0 and 2 but 10 at level 1.
        frameSetA = new int[][]{chopperFrames0A, chopperFrames0B};
        frameSetB = new int[][]{chopperFrames1A, chopperFrames1B};
        frameSetC = new int[][]{chopperFrames2A, chopperFrames2B};
        hitBoxes = new int[][]{{0, 0, 0, 0, 0, 0, 1, 5}, {0, 0, 0, 0, 0, 0, 1, 8}};
    }

    public Chopper(GameWorld stage) {
        this.stage = stage;
        this.sprite.timings = hitBoxes;
        // Calling setPhase(1) here fixes level from the difficulty at construction time and starts
        // with flip 0.
        this.setPhase(1);
    }

    private float currentRange() {
        // With a rangeTable percent chance the critical damage is returned, otherwise the step value;
        // at level 1 a roll below 10 of 100 yields GameState.criticalDamage, else 3.
        return rangeTable[this.level] > 0 && GameState.random(100) < rangeTable[this.level] ? GameState.criticalDamage : stepTable[this.level];
    }

    @Override
    public void update() {
        // The flags are OR'd back in on every update, so they stay set even if other code clears
        // them between frames.
        this.sprite.flags |= 12288;
        switch (this.sprite.state) {
            case 0:
                this.sprite.frameDelay = damageTable[GameState.difficulty];
                if (this.isAnimationFinished()) {
                    this.setAction(1, 0);
                }
                break;
            case 1:
                // frameCount is overwritten each frame, and attackNearby compares sprite.frame
                // with frameCount - 5. At difficulty 0 (13), for example, alerts happen only while
                // frame is below 8.
                this.sprite.frameCount = delayTable[GameState.difficulty];
                this.attackNearby();
                if (this.isAnimationFinished()) {
                    // Case 1 falls into the empty case 2, so nothing else runs after remove.
                    this.remove();
                }
            case 2:
        }

    }

    /**
     * A level outside 0..2 leaves frameSets as it was; phase 1 gives flip 0 and any other phase
     * gives flip 1.
     */
    public void setPhase(int phase) {
        this.phase = phase;
        this.level = GameState.difficulty;
        switch (this.level) {
            case 0:
                this.sprite.frameSets = frameSetA;
                break;
            case 1:
                this.sprite.frameSets = frameSetB;
                break;
            case 2:
                this.sprite.frameSets = frameSetC;
        }

        if (this.phase == 1) {
            this.sprite.flip = 0;
        } else {
            this.sprite.flip = 1;
        }

    }

    /**
     * id is not read; the position is set first, and setPhase then re-reads the difficulty.
     */
    public void spawnAt(int id, int phase, int x, int y) {
        this.setPosition(x, y, 0);
        this.sprite.flags |= 12288;
        this.sprite.layer = 2;
        this.setPhase(phase);
    }

    public void attackNearby() {
        int playerFacing = this.stage.player.facing;
        // No invader is alerted during the last five frames of the count.
        if (this.sprite.frame < this.sprite.frameCount - 5) {
            int chopperX = this.sprite.x >> 16;

            // stage.invaders must hold at least 15 entries.
            for (int index = 0; index < 15; ++index) {
                // tryAlert is evaluated for each active invader before any distance check, so it
                // runs even for invaders too far away to be alerted.
                if (this.stage.invaders[index].sprite.active && this.stage.invaders[index].tryAlert()) {
                    int distance = Math.abs((this.stage.invaders[index].sprite.x >> 16) - chopperX);
                    // Invaders facing the same way as the player are alerted only within 8 pixels
                    // and with the last argument true; others are alerted within scoreTable[level]
                    // pixels with false.
                    if (this.stage.invaders[index].facing == playerFacing) {
                        if (distance <= 8) {
                            // currentRange rolls again for each alerted invader, so one frame can
                            // hand out both critical and step values.
                            this.stage.invaders[index].alert(this.currentRange(), this.sprite.frame, true);
                        }
                    } else if (scoreTable[this.level] >= distance) {
                        this.stage.invaders[index].alert(this.currentRange(), this.sprite.frame, false);
                    }
                }
            }

        }
    }

    public void tick() {
        if (this.sprite.active) {
            // While paused the effect is still drawn, frozen on its current frame.
            if (!GameState.paused) {
                this.animate(GameController.gameEngine.renderer);
                this.move(GameController.gameEngine.renderer);
            }

            this.draw(GameController.gameEngine.renderer);
        }

    }
}
