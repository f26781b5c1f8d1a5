/*
 * Holds motion values tied to one EnemySpawner; they start active, with zero velocity, gravity 2.0
 * and zero frame and timer.
 */
package com.sellalor.game.Aliens.level;

public class MotionState {
    final EnemySpawner spawner;
    public boolean active;
    public float velocityX;
    public float velocityY;
    public float gravity;
    public int frame;
    public int timer;

    public MotionState(EnemySpawner spawner) {
        this.spawner = spawner;
        this.active = true;
        this.velocityX = 0.0F;
        this.velocityY = 0.0F;
        this.gravity = 2.0F;
        this.frame = 0;
        this.timer = 0;
    }
}
