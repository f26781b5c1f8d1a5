/*
 * Robolectric tests on one GameWorld, built fresh for each test with GameState.rng seeded 5,
 * progress reset, level 0 and startStage(1, 2). The tests step it by hand, with touches going
 * through GameRun's touch helper and the engine's input. They check how icon taps and shots move
 * between weapons and spend rounds, and how hits wear down health while a kill scores and frees a
 * wave place. They also check how many enemies a wave keeps alive at levels 0 and 40, and that
 * entering a house gives one reward that matches the picker's label.
 */
package com.sellalor.game.Aliens.level;

import android.view.MotionEvent;

import com.sellalor.game.Aliens.Aliens;
import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.GameRun;
import com.sellalor.game.Aliens.StateMachine;
import com.sellalor.game.Aliens.core.GameState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules a level rests on, on a GameWorld run frame by frame as GameFlow runs it (a new game at
 * level 1's stage), with touches through the engine's input and no game thread.
 */
public class LevelRulesTest extends GameRun {
    private GameWorld world;

    @Before
    public void newGame() {
        activity = Robolectric.buildActivity(Aliens.class).create().get();
        GameController.gameEngine.a(10000);
        // A fixed seed makes everything drawn from GameState.rng repeat between runs.
        GameState.rng.setSeed(5);
        new StateMachine().initGame();
        GameState.level = 0;
        GameState.resetProgress();
        world = new GameWorld();
        world.startStage(1, 2);
    }

    /** n frames of play: the frame's tap latch re-armed, the world updated, the frame ended. */
    private void step(int n) {
        for (int i = 0; i < n; i++) {
            GameController.gameEngine.e().a(true);
            world.update();
            GameController.gameEngine.g();
        }
    }

    /** A tap seen by the next frame. */
    private void tapAt(int x, int y) {
        // Down and up are sent back to back, and the extra step lets the world's next update see
        // the tap.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        GameController.gameEngine.g();
        step(1);
    }

    /**
     * Only active sprites are counted; inactive ones stay in the array, so its length is not a
     * count.
     */
    private int bulletsFlying() {
        int n = 0;
        for (ScrollingEnemy b : world.bullets) n += b.sprite.active ? 1 : 0;
        return n;
    }

    private int enemiesAlive() {
        int n = 0;
        for (Invader e : world.invaders) n += e.sprite.active ? 1 : 0;
        return n;
    }

    @Test
    public void weaponIconCyclesToWeaponsWithAmmoAndShotsSpendIt() throws InterruptedException {
        step(1);
        tapAt(536, 40);
        assertEquals("only the pistol has rounds", 0, GameState.weapon);
        // Weapon 7 gets rounds through setItemDirect, yet the next taps expect the cycle to pass
        // over it from 3 back to 0.
        world.setItemCount(3, 2);
        world.setItemDirect(7, 50);
        tapAt(536, 40);
        assertEquals("icon tap takes the next weapon with rounds", 3, GameState.weapon);
        tapAt(536, 40);
        assertEquals("a locked weapon is skipped though it has rounds", 0, GameState.weapon);
        tapAt(536, 40);
        assertEquals(3, GameState.weapon);

        // Two shots use weapon 3's two rounds. The third call finds it at 0 and still returns true
        // by firing the pistol, so bulletsFlying goes from 2 to 3.
        assertTrue(world.fireWeapon());
        assertTrue(world.fireWeapon());
        assertEquals("two bullets", 2, bulletsFlying());
        assertEquals("each shot takes a round", 0, world.getItemCount(3));
        assertTrue("an empty weapon gives way to one with rounds", world.fireWeapon());
        assertEquals(0, GameState.weapon);
        assertEquals("the pistol never runs out", 999, world.getItemCount(0));
        assertEquals(3, bulletsFlying());

        // cycleWeapon from the pistol reaches weapon 9 directly, and its one round starts
        // world.laser.timer instead of a bullet.
        world.setItemCount(9, 1);
        world.cycleWeapon();
        assertEquals(9, GameState.weapon);
        assertTrue(world.fireWeapon());
        assertEquals("the laser fires no bullet", 3, bulletsFlying());
        assertTrue("the laser beam runs", world.laser.timer > 0);
        assertEquals(0, world.getItemCount(9));

        // From weapons 12-14, with every group's top weapon empty, the walk ends on the same one.
        GameState.weapon = 12;
        // k takes 2, 5, 8 and 11. The walk runs on a daemon thread joined for at most 5 s, so a
        // walk that never ends fails the test instead of hanging it.
        for (int k = 2; k < 12; k += 3) world.setItemCountAt(k, 0);
        Thread walk = new Thread(world::cycleWeapon);
        walk.setDaemon(true);
        walk.start();
        walk.join(5000);
        assertFalse("the walk from weapon 12 ends", walk.isAlive());
        assertEquals(12, GameState.weapon);
    }

    /** An enemy from the screen's edge, with the player at the middle of the screen facing it. */
    private Invader enemyFromTheEdge() {
        // Keeps the last active invader with health left. Side 1 turns the player to direction 2
        // and any other side to direction 1.
        world.spawner.spawnFromEdge(0, 1);
        Invader enemy = null;
        for (Invader e : world.invaders) if (e.sprite.active && e.health > 0) enemy = e;
        world.player.setPosition(288, 260, 0);
        world.player.setDirection(enemy.side == 1 ? 2 : 1);
        step(1);
        return enemy;
    }

    @Test
    public void hitsCostHealthAndAKillScores() {
        Invader enemy = enemyFromTheEdge();
        world.fireWeapon();
        // Six frames let each bullet reach the enemy and end. At 4 per pistol hit, health goes 10,
        // 6, 2, and the third hit kills and adds 10 to the score.
        step(6);
        assertEquals("a pistol bullet takes 4 of 10", 6f, enemy.health, 0f);
        assertEquals(0, bulletsFlying());
        world.fireWeapon();
        step(6);
        assertEquals(0, GameState.score);
        world.fireWeapon();
        step(6);
        assertFalse("the third hit kills", enemy.sprite.active);
        assertEquals("and scores", 10, GameState.score);
        // The count drops back to 0 because the kill returns the enemy's place in the wave.
        assertEquals("the wave counts it out", 0, world.spawner.spawned);

        // A second edge enemy is killed by one laser round within three frames, raising the score
        // by another 10 to 20.
        enemy = enemyFromTheEdge();
        world.setItemCount(9, 1);
        GameState.weapon = 9;
        world.fireWeapon();
        step(3);
        assertFalse("the laser kills", enemy.sprite.active);
        assertEquals(20, GameState.score);
    }

    @Test
    public void aWaveSpawnsUpToItsLimit() {
        EnemySpawner wave = world.spawner;
        // The counts after 2000 updates test the cap, not the timing. During the player's walk-in
        // the wave stops at 1, and after setAction(0, 0) it reaches 2.
        for (int i = 0; i < 2000; i++) wave.updateWaves();
        assertEquals("level 1 allows 2 at once, but 1 while the player walks in", 1, wave.spawned);
        assertEquals(1, enemiesAlive());
        world.player.setAction(0, 0);
        for (int i = 0; i < 2000; i++) wave.updateWaves();
        assertEquals(2, wave.spawned);
        assertEquals(2, enemiesAlive());
        // A hit of 100 is far above the 10 health a level-0 enemy starts with, so each active one
        // dies at once before the wave refills to 2.
        for (Invader e : world.invaders) if (e.sprite.active) e.hit(100, 0, 1);
        assertEquals("a kill gives its place back", 0, wave.spawned);
        for (int i = 0; i < 2000; i++) wave.updateWaves();
        assertEquals(2, enemiesAlive());

        // Level 40 with a restarted stage raises the limit, yet 5000 updates still stop at 8.
        GameState.level = 40;
        world.startStage(1, 2);
        world.player.setAction(0, 0);
        for (int i = 0; i < 5000; i++) wave.updateWaves();
        assertEquals("at most 8 at once", 8, wave.spawned);
        assertEquals(8, enemiesAlive());
    }

    /**
     * Sums the counts of all Screen.weaponCount weapons, the pistol's 999 included, so reward
     * checks compare totals.
     */
    private int ammo() {
        int n = 0;
        for (int i = 0; i < Screen.weaponCount; i++) n += world.getItemCount(i);
        return n;
    }

    /** The reward just given is what the label shows: the score it names, or rounds of its weapon. */
    private void rewardMatchesLabel(int score, int ammo) {
        // An imageIndex of 12 marks a score reward whose size is the picker's selected value, from
        // 40 to 59. Any other index is a weapon, and its WeaponPicker.weaponCosts entry is the
        // number of rounds added.
        FloatingLabel label = world.weaponPicker.effect;
        assertTrue("reward shown", label.visible);
        if (label.imageIndex == 12) {
            assertEquals("score reward", score + world.weaponPicker.selected, GameState.score);
            assertTrue(world.weaponPicker.selected >= 40 && world.weaponPicker.selected < 60);
        } else {
            assertEquals("rounds reward", ammo + WeaponPicker.weaponCosts[label.imageIndex], ammo());
        }
    }

    @Test
    public void enteringAHouseGivesAmmoOrScoreOnce() {
        int slot = 0;
        while (!world.background.vehicles[slot].sprite.active) slot++;
        HouseDoor door = world.background.vehicles[slot];
        world.background.scroll(slot * 576 << 16);
        world.player.setPosition(door.sprite.x >> 16, 260, 0);
        step(2);
        int score = 0, ammo = ammo();
        // The tap is 8 pixels into the door at y 170. Each wait below steps one frame at a time,
        // capped at 60 frames, so a change that never comes fails an assertion instead of looping
        // forever.
        tapAt(door.sprite.screenX + 8, 170);
        for (int i = 0; i < 60 && world.player.sprite.state != 7; i++) step(1);
        assertEquals("the player jumps into the house", 7, world.player.sprite.state);
        for (int i = 0; i < 60 && !world.weaponPicker.effect.visible; i++) step(1);
        rewardMatchesLabel(score, ammo);
        assertFalse("the house's lights go out", world.background.houses[slot].active);
        score = GameState.score;
        ammo = ammo();
        step(60);
        assertEquals("he stands in the house", 240, world.player.sprite.y >> 16);
        tapAt(288, 200);
        for (int i = 0; i < 60 && world.player.sprite.state != 0; i++) step(1);
        assertEquals("a tap brings him out", 0, world.player.sprite.state);
        assertEquals(260, world.player.sprite.y >> 16);
        // Thirty frames back on the road must leave the score and total rounds as they were after
        // the reward, so leaving the house gives nothing more.
        step(30);
        assertEquals("he stays on the road", 260, world.player.sprite.y >> 16);
        assertEquals("one reward per house", score, GameState.score);
        assertEquals(ammo, ammo());

        boolean scores = false, rounds = false;
        // Thirty direct choose(100, 100) calls are each checked against their label. With seed 5
        // they must yield at least one score reward and one rounds reward.
        for (int i = 0; i < 30; i++) {
            score = GameState.score;
            ammo = ammo();
            world.weaponPicker.choose(100, 100);
            rewardMatchesLabel(score, ammo);
            scores |= world.weaponPicker.effect.imageIndex == 12;
            rounds |= world.weaponPicker.effect.imageIndex != 12;
        }
        assertTrue("houses give both kinds", scores && rounds);
    }
}
