/*
 * Schedules and spawns enemies and missiles for a level from per-difficulty tables. startWave
 * empties the pools and derives per-type gravity, speeds and spawn interval into waves. It also
 * fills shuffled slot tables: slotKinds for enemy type, slotModes for edge spawn or attack, and
 * burstFlags for double spawns. Each frame updateWaves advances the first wave's timer; when the
 * interval is reached and fewer than the limit have spawned, it draws random slots and calls
 * spawnFromEdge or launchAttack. Both paths take the first inactive entry of a 15-enemy pool, and
 * missiles use a pool of 8. update and draw run only the active entries and do nothing while
 * maxActive is 0.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.Effects;
import com.sellalor.game.Aliens.core.GameState;

public class EnemySpawner {
  // [difficulty][enemy type][gravity base, gravity min, gravity step, speed X base, speed X max,
  // speed X step, speed Y base, speed Y max, speed Y step, interval base, interval min, interval step]
  private static final float waveTable[][][] = {{
    {
      1.8F, 1.5F, 0.011999998F, 3.0F, 30.06F, 0.44099998F, 1.6F, 5.6F, 0.05714286F, 110.0F,
      45.0F, 0.9285714F},
    {
      1.6F, 1.0F, 0.020000001F, 1.6F, 24.0F, 0.37333333F, 2.4F, 7.2000003F,
      0.06857143F, 180.0F, 80.0F, 1.4285715F},
    {
      3.3F, 1.875F, 0.014545455F, 36.0F, 224.0F, 1.8989899F, 2.8F, 10.400001F,
      0.10857143F, 260.0F, 150.0F, 1.5714285F}}, {
    {
      1.8F, 1.2F, 0.014999998F, 5.0F, 50.1F, 0.73499995F, 2.0F, 7.0F, 0.071428575F,
      110.0F, 45.0F, 0.9285714F},
    {
      1.6F, 0.8F, 0.025F, 2.0F, 30.0F, 0.46666667F, 3.0F, 9.0F,
      0.08571429F, 180.0F, 80.0F, 1.4285715F},
    {
      3.3F, 1.5F, 0.018181818F, 45.0F, 280.0F, 2.3737373F, 3.5F, 13.0F,
      0.13571429F, 260.0F, 150.0F, 1.5714285F}}, {
    {
      1.4754097F, 0.9836066F, 0.018299997F, 6.1000004F, 61.121998F, 0.89669997F, 2.44F,
      8.54F, 0.08714286F, 90.16393F, 36.885246F, 0.9285714F},
    {
      1.3114754F, 0.6557377F, 0.0305F, 2.44F, 36.600002F, 0.5693334F,
      3.66F, 10.9800005F, 0.10457143F, 147.54099F, 65.57377F,
      1.1709602F},
    {
      2.704918F, 1.2295082F, 0.022181818F, 54.9F, 341.6F,
      2.8959596F, 4.27F, 15.860001F, 0.16557144F, 213.11475F,
      122.95081F, 1.2880561F}}};
  /**
   * Per-difficulty scalars used by startWave and launchAttack: [0] maxActive growth per level,
   * [11] maxActive cap, [1] attack-slot cap fraction, [2] attack base fraction, [3] attack growth
   * per level, [4] attack x offset, [5] burst base, [7] burst growth per level, [6] burst cap.
   */
  private static final float levelTable[][] = {{0.3F, 0.33F, 0.2F, 0.010833334F,
    60.0F, 1.0F,
    2.0F, 0.06666667F, 2.5F, 1.0F, 0.125F, 8.0F, 1200.0F, 10.0F, 1800.0F, 400.0F, 25.0F,
    1200.0F}, {0.3F, 0.33F, 0.2F, 0.010833334F,
      50.0F, 1.0F,
      2.0F, 0.06666667F, 2.5F, 1.0F, 0.125F, 9.0F, 1200.0F, 10.0F, 1800.0F, 400.0F, 25.0F,
      1200.0F}, {0.4F, 0.26F, 0.13F, 0.002857143F,
      30.0F, 1.0F,
      2.0F, 0.11111111F, 2.5F, 1.2F, 0.086666666F, 12.0F, 1400.0F, 10.0F, 2600.0F,
      300.0F, 20.0F, 1200.0F}};
  /**
   * Counts type-2 picks since startWave, which resets it to 0; updateWaves allows three before
   * substituting another type, and addBonus clamps it at zero.
   */
  public static int bonusCount = 0;
  /**
   * Spawn limit for the wave; 0 stops update and draw and is set when startWave is called with
   * enabled 0.
   */
  public int maxActive;
  private GameWorld game;
  public int stage;
  /**
   * Enemies spawned since startWave; updateWaves compares it with the limit.
   */
  public int spawned;
  public Invader[] enemies;
  public MotionState[] waves;
  public MoundStage[] missiles;
  /**
   * 100 slots of enemy type (0, 1 or 2); a random index is read, so the share of each value is its
   * spawn chance.
   */
  private int[] slotKinds;
  /**
   * 100 slots of spawn mode: 0 spawns from a screen edge, 1 launches an attack.
   */
  private int[] slotModes;
  /**
   * 10 flags; a set flag drawn in updateWaves gives two spawns in one tick.
   */
  private int[] burstFlags;

  public EnemySpawner(GameWorld g) {
    this.game = g;
    this.stage = 0;
    this.spawned = 0;
    this.enemies = new Invader[15];
    for (int i = 0; i < 15; i++) {
      this.enemies[i] = new Invader(g.player);
      this.enemies[i].stage = g;
    }
    this.waves = new MotionState[3];
    for (int i = 0; i < 3; i++) {
      this.waves[i] = new MotionState(this);
    }
    this.missiles = new MoundStage[8];
    for (int i = 0; i < 8; i++) {
      this.missiles[i] = new MoundStage(g);
    }
    this.slotKinds = new int[100];
    this.slotModes = new int[100];
    this.burstFlags = new int[10];
  }

  /**
   * Level 20 with kind 2 gives (int)(0.64*11)=7, plus 12, plus GameState.random(12), capped at 65.
   * Because the cast truncates toward zero, level 0 gives (int)(-5.76)=-5 before the 12 is added.
   */
  public static int rollSpawnCount(int kind) {
    int count = 0;
    switch (kind) {
      case 2:
        count = (int) (0.640D * (GameState.level - 9)) + 12
          + GameState.random(12);
        if (count > 65)
          count = 65;
        break;
      default:
        count = (int) (0.540D * GameState.level) + 4
          + GameState.random(5);
        if (count > 35)
          count = 35;
        break;
    }
    return count;
  }

  /**
   * Only a lower bound is applied; there is no upper clamp.
   */
  public static void addBonus(int amount) {
    bonusCount += amount;
    if (bonusCount < 0)
      bonusCount = 0;
  }

  /**
   * Enemies are animated, act and then move; missiles skip the act step.
   */
  public void update() {
    if (this.maxActive == 0)
      return;
    for (int i = 0; i < 15; i++) {
      if (this.enemies[i].sprite.active) {
        this.enemies[i].animate(GameController.gameEngine.renderer);
        this.enemies[i].act();
        this.enemies[i].move(GameController.gameEngine.renderer);
      }
    }
    for (int j = 0; j < 8; j++) {
      if (this.missiles[j].sprite.active) {
        this.missiles[j].animate(GameController.gameEngine.renderer);
        this.missiles[j].move(GameController.gameEngine.renderer);
      }
    }
  }

  // Rolls the per-type wave parameters and the spawn slot tables for the current level.
  public void startWave(int newStage, int enabled) {
    // The pools are emptied even when enabled is 0, so disabling a wave also clears the screen.
    for (int k = 0; k < 15; k++)
      this.enemies[k].remove();
    for (int k = 0; k < 8; k++)
      this.missiles[k].remove();
    this.stage = newStage;
    this.spawned = 0;
    if (enabled != 0) {
      int level = GameState.level;
      // Levels 98 and above are treated as 99.
      if (level >= 98)
        level = 99;
      bonusCount = 0;
      // On difficulty 0 this is 2 + 0.3 per level, so level 10 gives 5, and level 20 reaches the
      // cap of 8 from levelTable[0][11].
      this.maxActive = (int) (2F + level
        * this.levelTable[GameState.difficulty][0]);
      if (maxActive >= levelTable[GameState.difficulty][11])
        maxActive = (int) levelTable[GameState.difficulty][11];
      int stage = 0;
      // Type 1 lags four levels and type 2 lags nine, so at low levels stage is negative: gravity
      // and interval rise above their base, and speeds fall below it with no lower clamp.
      // Difficulty 0, type 0, level 10 gives gravity 1.8-0.12=1.68, velocityX 3+4.41=7.41,
      // velocityY about 2.17 and frame (int)100.71=100.
      for (int type = 0; type < 3; type++) {
        if (type == 0)
          stage = level;
        if (type == 1)
          stage = level - 4;
        if (type == 2)
          stage = level - 9;
        if (type == 0)
          GameState.baseSpeed = waves[type].velocityX;
        waves[type].gravity = waveTable[GameState.difficulty][type][0]
          - stage * waveTable[GameState.difficulty][type][2];
        if (waves[type].gravity < waveTable[GameState.difficulty][type][1])
          waves[type].gravity = waveTable[GameState.difficulty][type][1];
        waves[type].velocityX = waveTable[GameState.difficulty][type][3]
          + stage * waveTable[GameState.difficulty][type][5];
        if (waves[type].velocityX > waveTable[GameState.difficulty][type][4])
          waves[type].velocityX = waveTable[GameState.difficulty][type][4];
        // GameState.baseSpeed ends up as type 0's new velocityX.
        if (type == 0)
          GameState.baseSpeed = waves[type].velocityX;
        waves[type].velocityY = waveTable[GameState.difficulty][type][6]
          + stage * waveTable[GameState.difficulty][type][8];
        if (waves[type].velocityY > waveTable[GameState.difficulty][type][7])
          waves[type].velocityY = waveTable[GameState.difficulty][type][7];
        waves[type].frame = (int) (waveTable[GameState.difficulty][type][9]
          - stage * waveTable[GameState.difficulty][type][11]);
        // Past level 18 the interval shrinks 0.4 more per level; the compound assignment truncates
        // back to int, so level 28 takes 4 off.
        if (level >= 19)
          waves[type].frame -= (level - 18) * 0.4F;
        if (waves[type].frame < waveTable[GameState.difficulty][type][10])
          waves[type].frame = (int) waveTable[GameState.difficulty][type][10];
        waves[type].active = true;
        // The first spawn comes sooner than a full interval: frame 100 gives 20 plus
        // GameState.random(50).
        waves[type].timer = (int) (waves[type].frame * 0.2D)
          + GameState.random((int) (waves[type].frame * 0.5D));
      }
      for (int n = 0; n < 100; n++)
        this.slotKinds[n] = 0;
      // From level 4 on, 10 + 0.8 per level past 4 slots become type 1, capped at 33 (reached at
      // level 33). The type caps keep at most 51 of the 100 slots filled, so the retry loop always
      // finds a free one.
      if (level >= 4) {
        int count = (int) (10F + (level - 4) * 0.8F);
        if (count > 33)
          count = 33;
        for (int n = 0; n < count; n++) {
          int slot;
          do
            slot = GameState.random(100);
          while (slotKinds[slot] != 0);
          slotKinds[slot] = 1;
        }
      }
      // Type 2 starts at level 9, or at level 7 on difficulty 2, with 10 + 0.6 per level past
      // that, capped at 18.
      int minLevel = 9;
      switch (GameState.difficulty) {
        case 2:
          minLevel = 7;
          break;
      }
      if (level >= minLevel) {
        int count = (int) (10F + (level - minLevel) * 0.6F);
        if (count > 18)
          count = 18;
        for (int n = 0; n < count; n++) {
          int slot;
          do
            slot = GameState.random(100);
          while (slotKinds[slot] != 0);
          slotKinds[slot] = 2;
        }
      }
      for (int n = 0; n < 100; n++)
        slotModes[n] = 0;
      // The attack-slot count is the smaller of a fixed cap and a level-scaled count: on
      // difficulty 0 at level 10 the cap is 33 and the scaled count is (int)(20 + 10.83)=30, so 30
      // of 100 spawns are attacks.
      int attackCount = (int) (100F * levelTable[GameState.difficulty][1]);
      int scaledCount = 0;
      scaledCount = (int) (100F * levelTable[GameState.difficulty][2]);
      scaledCount = (int) (scaledCount + level * (100F * levelTable[GameState.difficulty][3]));
      if (scaledCount < attackCount)
        attackCount = scaledCount;
      for (int n = 0; n < attackCount; n++) {
        int slot;
        do
          slot = GameState.random(100);
        while (slotModes[slot] != 0);
        slotModes[slot] = 1;
      }
      for (int n = 0; n < 10; n++)
        burstFlags[n] = 0;
      float base = levelTable[GameState.difficulty][5];
      // On difficulty 0 this is 1 + level/15, capped at 2, so level 10 sets one flag (a 10%
      // double-spawn chance) and level 15 sets two.
      int burstCount = (int) (base + level * levelTable[GameState.difficulty][7]);
      if (burstCount >= levelTable[GameState.difficulty][6])
        burstCount = (int) levelTable[GameState.difficulty][6];
      for (int n = 0; n < burstCount; n++) {
        int slot;
        do
          slot = GameState.random(10);
        while (burstFlags[slot] != 0);
        burstFlags[slot] = 1;
      }
    } else
      maxActive = 0;
  }

  /**
   * Takes the first free pool entry and spawns it 70 px below the given y; when all 15 are busy
   * nothing happens and spawned is unchanged. Only this path calls setAction(10, 0), and it uses
   * layer 1 where spawnFromEdge uses layer 4.
   */
  public void spawnEnemy(int x, int y, int type, int side) {
    for (int n = 0; n < 15; n++)
      if (!enemies[n].sprite.active) {
        enemies[n].setPosition(x, y + 70, 0);
        enemies[n].speedX = waves[type].velocityX;
        enemies[n].speedY = waves[type].velocityY;
        enemies[n].gravity = waves[type].gravity;
        enemies[n].side = side;
        enemies[n].targetIndex = -1;
        enemies[n].sprite.flags |= 0x3000;
        enemies[n].sprite.layer = 1;
        enemies[n].activate();
        enemies[n].setAction(10, 0);
        enemies[n].setType(type);
        spawned++;
        return;
      }
  }

  /**
   * Returns false when all 8 missiles are active, which makes launchAttack skip its enemy.
   */
  public boolean fireMissile(int x, int y, int side) {
    for (int n = 0; n < 8; n++)
      if (!missiles[n].sprite.active) {
        missiles[n].fire(x, y - 6, side);
        Effects.playShot();
        return true;
      }

    return false;
  }

  public void draw() {
    if (maxActive == 0)
      return;
    for (int i = 0; i < 15; i++) {
      if (enemies[i].sprite.active)
        enemies[i].draw(GameController.gameEngine.renderer);
    }
    for (int j = 0; j < 8; j++) {
      if (missiles[j].sprite.active)
        missiles[j].draw(GameController.gameEngine.renderer);
    }
  }

  /**
   * scrollX is 16.16 fixed point, so >> 16 gives the left edge in pixels; side 1 spawns 70 px past
   * the right edge and any other pick spawns 70 px before the left edge as side 2, always at y
   * 260.
   */
  public void spawnFromEdge(int type, int limit) {
    int x = 0;
    int side = 0;
    int chosen = chooseEnemyType(limit);
    switch (chosen) {
      case 1:
        x = (GameState.scrollX >> 16) + 70
          + GameState.screenWidth;
        side = 1;
        break;
      default:
        x = (GameState.scrollX >> 16) - 70;
        side = 2;
        break;
    }
    for (int n = 0; n < 15; n++)
      if (!enemies[n].sprite.active) {
        enemies[n].setPosition(x, 260, 0);
        enemies[n].speedX = waves[type].velocityX;
        enemies[n].speedY = waves[type].velocityY;
        enemies[n].gravity = waves[type].gravity;
        enemies[n].side = side;
        enemies[n].targetIndex = -1;
        enemies[n].sprite.flags |= 0x3000;
        enemies[n].sprite.layer = 4;
        enemies[n].activate();
        enemies[n].setType(type);
        spawned++;
        return;
      }

  }

  /**
   * Returns the side to spawn on: the side the player faces, or the opposite one with probability
   * threshold/16. The fewer enemies there are on the opposite side, the higher the threshold. With
   * limit 10 the low mark is 2 and the cap 3, so one enemy on the opposite side gives 16 and
   * always picks that side. roll masked with 0xf is 0 to 15 even when nextInt is negative.
   */
  public int chooseEnemyType(int limit) {
    int otherSideCount = 0;
    int sideOneCount = 0;
    for (int n = 0; n < 15; n++) {
      if (!enemies[n].sprite.active)
        continue;
      if (enemies[n].side == 1)
        sideOneCount++;
      else
        otherSideCount++;
    }

    int cap = (int) (0.330D * limit);
    if (cap >= 5)
      cap = 5;
    int threshold = 0;
    if (game.player.facing == 1) {
      if (otherSideCount < (int) (0.200D * limit))
        threshold = 16;
      else if (otherSideCount <= cap)
        threshold = 13;
      else if (otherSideCount >= (int) (maxActive * 0.5D))
        threshold = 4;
      else
        threshold = 6;
    } else if (sideOneCount < (int) (0.200D * limit))
      threshold = 16;
    else if (sideOneCount <= cap)
      threshold = 13;
    else if (sideOneCount >= (int) (maxActive * 0.5D))
      threshold = 4;
    else
      threshold = 6;
    int roll = GameState.rng.nextInt();
    roll &= 0xf;
    if (roll >= threshold)
      return game.player.facing;
    if (game.player.facing == 1)
      return 2;
    else
      return 1;
  }

  /**
   * While the player is not vulnerable the limit is 80% of maxActive, clamped to 1..3; maxActive 8
   * gives 6 and then 3.
   */
  public void updateWaves() {
    int limit = maxActive;
    if (!game.player.isVulnerable()) {
      limit = (int) (maxActive * 0.8D);
      if (limit < 1)
        limit = 1;
      else if (limit > 3)
        limit = 3;
    }
    // Only waves[0] drives spawn timing; the enemy type comes from slotKinds.
    for (int j = 0; j < 1; j++) {
      if (!waves[j].active)
        continue;
      waves[j].timer++;
      if (GameState.level < 14) {
      }
      if (waves[j].timer < 1.0F * waves[j].frame)
        continue;
      // Below level 7 only one enemy spawns per tick; later a set burst flag doubles it.
      int burst = 1;
      if (GameState.level < 7)
        burst = 1;
      else if (burstFlags[GameState.random(10)] == 1)
        burst = 2;
      if (spawned >= limit) {
        // At the limit no spawn happens and the timer is set back to GameState.random(frame/2)
        // plus 20% of frame, so the next check waits out the rest of the interval.
        waves[j].timer = (int) (GameState.random(waves[j].frame >> 1)
          + waves[j].frame * 0.2D);
      } else {
        waves[j].timer = 0;
        for (int n = 0; n < burst; n++) {
          // A type-2 pick is counted before any spawn is tried, so it counts even if no pool slot
          // turns out to be free.
          int type = slotKinds[GameState.random(100)];
          if (type == 2)
            if (bonusCount < 3)
              bonusCount++;
            else
              type = GameState.random(2);
          int mode = slotModes[GameState.random(100)];
          switch (mode) {
            case 0:
              spawnFromEdge(type, limit);
              break;
            case 1:
              launchAttack(type, limit);
              break;
          }
          // Stops the second spawn of a burst once the first reached the limit.
          if (spawned >= limit)
            break;
        }
      }
    }

  }

  /**
   * Spawns an enemy on the chosen side of the player, levelTable[4] plus GameState.random(110) px
   * away; on difficulty 0 that is 60 to about 170 px. A missile is fired 6 px above y 260 first,
   * and the enemy spawns only if a missile slot was free.
   */
  public void launchAttack(int type, int limit) {
    int side = chooseEnemyType(limit);
    int playerX = game.player.sprite.x >> 16;
    int offset = GameState.random(110);
    int x = 0;
    if (side == 1)
      x = (int) (playerX + (offset + levelTable[GameState.difficulty][4]));
    else
      x = (int) (playerX - (offset + levelTable[GameState.difficulty][4]));
    if (fireMissile(x, 260, side)) {
      spawnEnemy(x, 260, type, side);
      return;
    }
    return;
  }
}
