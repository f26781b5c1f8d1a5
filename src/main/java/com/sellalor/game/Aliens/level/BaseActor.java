package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.core.GameState;

import oms.GameEngine.Collision;
import oms.GameEngine.GameObject;

public abstract class BaseActor extends GameObject {
    public GameWorld stage;
    private final int minX = -150;
    private final int maxX = 150;
    public Alien target = null;
    public int targetIndex = -1;
    public int lastFrame = -1;
    public int state = 0;
    public int facing = 1;
    public float cooldown = 0.0F;
    public float speed = 0.0F;
    public float maxSpeed = 2.0F;
    public float scale = 1.0F;
    public int kind;

    public BaseActor() {
        this.info.flags = 12288;
        this.kind = 0;
    }

    public void reduceCooldown(float amount) {
        this.cooldown -= amount;
        if (this.cooldown < 0.0F) {
            this.cooldown = 0.0F;
        }

    }

    /**
     * Tests horizontal overlap only, and only against a vulnerable target.
     */
    public boolean isTargetInRange() {
        if (this.target != null && this.target.isVulnerable()) {
            int actorX = this.info.x >> 16;
            int targetX = this.target.info.x >> 16;
            return Collision.overlap(this.info.boxX, actorX, this.info.boxWidth, this.target.info.boxX, targetX, this.target.info.boxWidth);
        } else {
            return false;
        }
    }

    /**
     * Equal x leaves facing unchanged; 2 means the target is to the right, 1 to the left.
     */
    public void faceTarget() {
        if (this.target != null && this.target.isVulnerable()) {
            if (this.target.info.x > this.info.x) {
                this.facing = 2;
            } else if (this.target.info.x < this.info.x) {
                this.facing = 1;
            }

        }
    }

    public void despawnIfOffscreen() {
        if (this.info.active) {
            // Subtraction binds tighter than >>, so this is the camera-relative x in whole pixels.
            int offset = this.info.x - GameState.cameraX >> 16;
            // Actors are dropped once more than 150 pixels past either screen edge.
            if (offset < -150 || offset > GameState.screenWidth + 150) {
                this.remove();
                if (this.stage != null && this.stage.info.frame > 0) {
                    // Only actors with cooldown left give a count back to the stage, and kind 2
                    // also takes one from the bonus.
                    if (this.cooldown > 0.0F) {
                        GameWorld world = this.stage;
                        --world.info.frame;
                        if (this.kind == 2) {
                            EnemySpawner.addBonus(-1);
                        }
                    }

                }
            }
        }
    }
}
