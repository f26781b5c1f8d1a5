/*
 * Base class for actors that keep a target, a facing and a cooldown, and that remove themselves
 * once scrolled far off screen. isTargetInRange and faceTarget act only while the target exists
 * and reports itself vulnerable. despawnIfOffscreen measures the actor's position relative to the
 * scroll. When an actor removed that way still had cooldown left, it also lowers the stage
 * spawner's spawned count.
 */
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
        this.sprite.flags = 12288;
        this.kind = 0;
    }

    public void reduceCooldown(float amount) {
        this.cooldown -= amount;
        if (this.cooldown < 0.0F) {
            this.cooldown = 0.0F;
        }

    }

    public boolean isTargetInRange() {
        if (this.target != null && this.target.isVulnerable()) {
            // The >> 16 drops the fractional bits, so the overlap test works in whole pixels and
            // on the x axis only.
            int actorX = this.sprite.x >> 16;
            int targetX = this.target.sprite.x >> 16;
            return Collision.overlap(this.sprite.boxX, actorX, this.sprite.boxWidth, this.target.sprite.boxX, targetX, this.target.sprite.boxWidth);
        } else {
            return false;
        }
    }

    public void faceTarget() {
        if (this.target != null && this.target.isVulnerable()) {
            // Equal x leaves facing unchanged; 2 means the target is further right, 1 further
            // left.
            if (this.target.sprite.x > this.sprite.x) {
                this.facing = 2;
            } else if (this.target.sprite.x < this.sprite.x) {
                this.facing = 1;
            }

        }
    }

    public void despawnIfOffscreen() {
        if (this.sprite.active) {
            // The subtraction runs before the shift, so offset is the pixel distance from the
            // scroll position. With screenWidth 480, for example, the actor is removed below -150
            // or above 630.
            int offset = this.sprite.x - GameState.scrollX >> 16;
            if (offset < minX || offset > GameState.screenWidth + maxX) {
                this.remove();
                // The count is lowered only while it is positive and only for an actor that still
                // has cooldown, so this path never takes it below zero.
                if (this.stage != null && this.stage.spawner.spawned > 0) {
                    if (this.cooldown > 0.0F) {
                        GameWorld world = this.stage;
                        --world.spawner.spawned;
                        if (this.kind == 2) {
                            EnemySpawner.addBonus(-1);
                        }
                    }

                }
            }
        }
    }
}
