package com.sellalor.game.Aliens.level;

import oms.GameEngine.Collision;
import oms.GameEngine.GameObject;

/**
 * The player's bullet. It travels along the ground line in direction (1 left, 2 right) and hits
 * the first enemy it passes. The static tables hold one entry per weapon 0..14, in groups of
 * three: 0-2 pistols, 3-5 heavy guns, 6-8 automatic guns, 9-14 lasers (LaserBeam, no bullet).
 */
public class Actor extends GameObject {
    /**
     * True keeps firing while fire is held; false needs the fire key released between shots.
     */
    public static final boolean autoFire[] = {
            false, false, false,
            false, false, false,
            true, true, true,
            true, true, true, true, true, true};
    /**
     * Ticks before the next shot may start (Alien.tryFire / updateTimers). The lasers wait at
     * least the beam's seven ticks.
     */
    public static final int fireCooldowns[] = {
            10, 8, 6,
            14, 12, 10,
            4, 4, 3,
            10, 10, 9, 9, 8, 8};
    /**
     * Health an enemy loses per hit (a laser hits on several ticks of its beam).
     */
    public static final float weaponDamage[] = {
            4.0F, 5.0F, 6.0F,
            10.0F, 12.0F, 15.0F,
            3.0F, 4.0F, 5.0F,
            8.0F, 10.0F, 12.0F, 14.0F, 16.0F, 20.0F};
    /**
     * Percent chance of a critical hit; only the lasers have one (LaserBeam.chooseDamage).
     */
    public static final int criticalChance[] = {
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            5, 5, 10, 10, 15, 20};

    /**
     * Numbers the shots 0..63 like LaserBeam.power, so an enemy can tell one shot from the next.
     */
    private static int shots = 0;

    public GameWorld stage;
    public int direction;
    public int weapon;
    public int shot;

    public Actor(GameWorld g) {
        this.stage = g;
        this.direction = 2;
    }

    public void setFacing(int facing) {
        this.direction = facing;
    }

    public void activate(int weapon) {
        this.weapon = weapon;
        shots = shots + 1 & 0x3f;
        this.shot = shots;
    }

    /**
     * The engine's per-tick hook; the bullet's own step is move().
     */
    @Override
    public void update() {
        this.move();
    }

    public void move() {
        this.applyMotion();
    }

    /**
     * Hits the nearest enemy inside the stretch this tick's velocity covers, then removes the
     * bullet. The engine moves the sprite after this hook, so the stretch runs from the current x
     * to x + velocityX.
     */
    public void applyMotion() {
        int x = this.sprite.x >> 16;
        int step = this.sprite.velocityX >> 16;
        int width = Math.abs(step);
        // A box's x is its anchor's place inside it, so a leftward stretch has x at its right end.
        int from = step < 0 ? width : 0;
        int nearest = -1;
        int nearestDistance = 0;
        for (int i = 0; i < 15; i++) {
            Invader enemy = this.stage.invaders[i];
            if (!enemy.sprite.active || !enemy.isHittable())
                continue;
            int enemyX = enemy.sprite.x >> 16;
            if (!Collision.overlap(from, x, width, enemy.sprite.boxX, enemyX, enemy.sprite.boxWidth))
                continue;
            int distance = Math.abs(enemyX - x);
            if (nearest == -1 || distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        if (nearest != -1) {
            this.stage.invaders[nearest].hit(weaponDamage[this.weapon], this.weapon, this.shot);
            this.remove();
        }
    }
}
