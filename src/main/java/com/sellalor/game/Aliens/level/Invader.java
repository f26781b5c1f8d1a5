package com.sellalor.game.Aliens.level;

import org.sellalor.game.ha.Aliens.R;

/**
 * An enemy of EnemySpawner's waves. It hops along the ground line toward the player, strikes him
 * while it touches him, and bursts into gibs and blood when its health runs out. side and facing
 * both hold the way it faces (1 left, 2 right), so side 1 comes from the right and walks left.
 * speedX is in tenths of a pixel per tick, speedY in pixels per tick and gravity in tenths of a
 * pixel per tick per tick.
 */
public class Invader extends BaseActor {
    /**
     * The ground line the enemies stand on, in pixels.
     */
    private static final int groundY = 260;
    /**
     * Per enemy type 0..2.
     */
    private static final float healthTable[] = {10.0F, 15.0F, 12.0F};
    private static final float damageTable[] = {4.0F, 6.0F, 8.0F};
    private static final int scoreTable[] = {10, 20, 30};

    private static final int hopFramesA[] = {
            R.drawable.act_npca_l_0000, R.drawable.act_npca_l_0001,
            R.drawable.act_npca_l_0002, R.drawable.act_npca_l_0003};
    private static final int strikeFramesA[] = {
            R.drawable.act_npca_l_0100, R.drawable.act_npca_l_0101, R.drawable.act_npca_l_0102};
    private static final int hopFramesB[] = {
            R.drawable.act_npcb_l_0000, R.drawable.act_npcb_l_0001,
            R.drawable.act_npcb_l_0002, R.drawable.act_npcb_l_0003};
    private static final int strikeFramesB[] = {
            R.drawable.act_npcb_l_0100, R.drawable.act_npcb_l_0101, R.drawable.act_npcb_l_0102};
    private static final int hopFramesC[] = {
            R.drawable.act_npcc_l_0000, R.drawable.act_npcc_l_0001,
            R.drawable.act_npcc_l_0002, R.drawable.act_npcc_l_0003};
    private static final int strikeFramesC[] = {
            R.drawable.act_npcc_l_0100, R.drawable.act_npcc_l_0101, R.drawable.act_npcc_l_0102};

    /**
     * Rows are states: 0 hops toward the player, 1 strikes, 10 rises out of the ground
     * (EnemySpawner.spawnEnemy starts it). Rows 2 to 9 are not used and repeat row 0 so that row
     * 10 sits at its index. The images face left; flip mirrors them for facing 2.
     */
    private static final int frameSets[][][] = {
            {hopFramesA, strikeFramesA, hopFramesA, hopFramesA, hopFramesA, hopFramesA,
                    hopFramesA, hopFramesA, hopFramesA, hopFramesA, hopFramesA},
            {hopFramesB, strikeFramesB, hopFramesB, hopFramesB, hopFramesB, hopFramesB,
                    hopFramesB, hopFramesB, hopFramesB, hopFramesB, hopFramesB},
            {hopFramesC, strikeFramesC, hopFramesC, hopFramesC, hopFramesC, hopFramesC,
                    hopFramesC, hopFramesC, hopFramesC, hopFramesC, hopFramesC}};
    /**
     * Gravity is applied in act from each enemy's own value, so column 4 stays 0.
     */
    private static final int timings[][] = {
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 3},
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 4},
            {0, 0, 0, 0, 0, 0, 4, 4}};

    public float speedX;
    public float speedY;
    public float gravity;
    public int side;
    public float health;
    private int lastShot;

    public Invader(Alien target) {
        this.target = target;
        this.sprite.frameSets = frameSets[0];
        this.sprite.timings = timings;
    }

    /**
     * Called after side is set. cooldown above zero marks the enemy as counted in the wave, so
     * despawnIfOffscreen and a death each give the count back once.
     */
    public void activate() {
        this.facing = this.side;
        this.cooldown = 1.0F;
        this.lastFrame = -1;
        this.lastShot = -1;
        this.sprite.velocityX = 0;
        this.sprite.velocityY = 0;
        this.setAction(0, 0);
    }

    /**
     * Keeps the current action, so an enemy rising out of the ground goes on rising.
     */
    public void setType(int type) {
        this.kind = type;
        this.health = healthTable[type];
        this.sprite.frameSets = frameSets[type];
    }

    /**
     * Runs once per tick between animate and move.
     */
    public void act() {
        switch (this.sprite.state) {
            case 0:
                this.hop();
                break;
            case 1:
                this.strike();
                break;
            case 10:
                this.rise();
                break;
        }
        this.side = this.facing;
        if (this.facing == 1) {
            this.sprite.flip = 0;
        } else {
            this.sprite.flip = 1;
        }
        this.despawnIfOffscreen();
    }

    /**
     * On the ground it strikes when it touches the player and otherwise hops toward him; in the air
     * it falls by its gravity.
     */
    private void hop() {
        if (this.sprite.velocityY >= 0 && this.sprite.y >> 16 >= groundY) {
            this.sprite.y = groundY << 16;
            this.faceTarget();
            if (this.isTargetInRange()) {
                this.sprite.velocityX = 0;
                this.sprite.velocityY = 0;
                this.setAction(1, 0);
                return;
            }
            int stepX = (int) (this.speedX * 6553.6F);
            if (this.facing == 1) {
                this.sprite.velocityX = -stepX;
            } else {
                this.sprite.velocityX = stepX;
            }
            this.sprite.velocityY = -(int) (this.speedY * 65536.0F);
        } else {
            this.sprite.velocityY += (int) (this.gravity * 6553.6F);
        }
    }

    /**
     * The blow lands at the end of the animation, and only if the player is still in reach.
     */
    private void strike() {
        this.faceTarget();
        if (this.isAnimationFinished()) {
            if (this.isTargetInRange()) {
                this.target.takeDamage(damageTable[this.kind]);
            }
            this.setAction(0, 0);
        }
    }

    /**
     * Rises speedY pixels per tick from below the ground line (behind the mound on layer 1), then
     * comes to the front layer and starts hopping.
     */
    private void rise() {
        this.sprite.velocityX = 0;
        this.sprite.velocityY = -(int) (this.speedY * 65536.0F);
        if (this.sprite.y >> 16 <= groundY) {
            this.sprite.y = groundY << 16;
            this.sprite.velocityY = 0;
            this.sprite.layer = 4;
            this.setAction(0, 0);
        }
    }

    /**
     * Not while still below the ground, where the bullets pass over it and the laser only stops at
     * it.
     */
    public boolean isHittable() {
        return this.health > 0.0F && this.sprite.state != 10;
    }

    /**
     * Tells Chopper whether the special attack can reach this enemy.
     */
    public boolean tryAlert() {
        return this.isHittable();
    }

    /**
     * The special attack: at most one hit per frame of the chopper's animation. behind (the enemy
     * faces the player's way, within 8 px) changes nothing here.
     */
    public void alert(float damage, int frame, boolean behind) {
        if (frame == this.lastFrame) {
            return;
        }
        this.lastFrame = frame;
        this.hit(damage, 0, frame);
    }

    /**
     * Blood sprays once per shot (a laser shot hits on several ticks with the same number). kind,
     * the weapon, is not used.
     */
    public void hit(float damage, int kind, int shot) {
        int x = this.sprite.x >> 16;
        int y = this.sprite.y >> 16;
        if (shot != this.lastShot) {
            this.lastShot = shot;
            this.stage.blood.spawnRandom(x, y - 50);
        }
        this.health -= damage;
        if (this.health <= 0.0F) {
            this.health = 0.0F;
            this.stage.gibs.spawnOfType(x, y, this.kind, this.facing);
            this.stage.addScore(scoreTable[this.kind]);
            if (this.cooldown > 0.0F && this.stage.spawner.spawned > 0) {
                --this.stage.spawner.spawned;
                if (this.kind == 2) {
                    EnemySpawner.addBonus(-1);
                }
            }
            this.cooldown = 0.0F;
            this.remove();
        }
    }
}
