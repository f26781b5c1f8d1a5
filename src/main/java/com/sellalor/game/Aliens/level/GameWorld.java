package com.sellalor.game.Aliens.level;

import static com.sellalor.game.Aliens.GameController.gameEngine;
import static com.sellalor.game.Aliens.GameController.touchInput;

import com.sellalor.game.Aliens.animation.Gun0cAnimation;
import com.sellalor.game.Aliens.core.Effects;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

/**
 *
 * Represents the current game state
 */
public class GameWorld
{
	/**
	 * Fixed pools built once in the constructor. A slot whose sprite.active is false counts as free
	 * and is reused, so firing and spawning allocate nothing.
	 */
	public final int bulletCapacity = 10;
	public final int shellCapacity = 16;

    public boolean walkInDone;
    public EnemySpawner spawner;

    public Alien player;
    public Invader invaders[];
    public ScrollingEnemy bullets[];
    public RoadScroller background;
    public Screen weaponStore;
    public ObjectSpawner gibs;
    public BloodEffectPool blood;
    public WeaponPicker weaponPicker;
    public ShellSprite shells[];
    public LaserBeam laser;
    public Chopper chopper;
    public FrameAnimator weaponSelector;
    private int phase;
    /**
     * One row per group of three weapons, so weapon / 3 picks the row. Weapons 0–2 use row 0, and
     * 12–14 use row 4.
     */
    private final int[][] weaponIconIds = {
    	{		R.drawable.act_weaponicon0000,
    		    R.drawable.act_weaponicon0001
    	},
    	{
    		R.drawable.act_weaponicon0002,
    		R.drawable.act_weaponicon0003
    	},
    	{
    		R.drawable.act_weaponicon0004,
    		R.drawable.act_weaponicon0005
    	},
    	{
    		R.drawable.act_weaponicon0006,
    		R.drawable.act_weaponicon0007
    	},
    	{
    		R.drawable.act_weaponicon0008,
    		R.drawable.act_weaponicon0009
    	}
    };
	/**
	 * drawNumber gets the whole array, and drawScore draws index 10 on its own, so all 11 entries
	 * are needed.
	 */
	private int[] hudNumberIds = {        
			R.drawable.act_num0100, R.drawable.act_num0101, R.drawable.act_num0102, R.drawable.act_num0103, R.drawable.act_num0104, R.drawable.act_num0105,
            R.drawable.act_num0106, R.drawable.act_num0107, R.drawable.act_num0108, R.drawable.act_num0109, R.drawable.act_num010a
        };	
	/**
	 * invaders aliases spawner.enemies, so it can only be taken after spawner exists. Phase starts at 1 until
	 * startStage sets it.
	 */
	public GameWorld()
    {
        weaponStore = GameState.screen;
        player = new Alien(this);
        player.reset();
        spawner = new EnemySpawner(this);
        invaders = spawner.enemies;
        bullets = new ScrollingEnemy[bulletCapacity];
        for (int i = 0; i < bulletCapacity; i++)
            bullets[i] = new ScrollingEnemy(this);

        background = new RoadScroller(this);
        blood = new BloodEffectPool();
        gibs = new ObjectSpawner();
        weaponPicker = new WeaponPicker(this);
        weaponSelector = new FrameAnimator();
        shells = new ShellSprite[shellCapacity];
        for (int i = 0; i < shellCapacity; i++)
            shells[i] = new ShellSprite();
        laser = new LaserBeam(this);
        chopper = new Chopper(this);
        phase = 1;
    }

    /**
     * Runs only when not paused. Back passes go shells, player, background, spawner, then bullets,
     * and drawEntities repeats that order for the front passes. player.saveState happens only
     * here.
     */
    private void updateEntities()
    {
        for (int i = 0; i < shellCapacity; i++)
			if (shells[i].sprite.active)
			{
				shells[i].move(gameEngine.renderer);
				shells[i].animate(gameEngine.renderer);
			}

    	player.move(gameEngine.renderer);
        player.saveState();
        player.animate(gameEngine.renderer);
        drawBackground();
        spawner.update();
        for (int i = 0; i < bulletCapacity; i++)
			if (bullets[i].sprite.active)
			{
				bullets[i].move(gameEngine.renderer);
				bullets[i].animate(gameEngine.renderer);
			}        
    }
    private void drawEntities()
    {
        for (int i = 0; i < shellCapacity; i++)
			if (shells[i].sprite.active)
				shells[i].draw(gameEngine.renderer);
		
		player.draw(gameEngine.renderer);			

		spawner.draw();
        for (int i = 0; i < bulletCapacity; i++)
			if (bullets[i].sprite.active)
				bullets[i].draw(gameEngine.renderer);
    }
    private void updateWaves()
    {
        if (walkInDone)
            spawner.updateWaves();
    }

    private void drawBackground()
    {
        if (phase > 0)
            if (walkInDone)
                background.onDrag(player.sprite.velocityX, player.sprite.screenX, player.facing);
            else
                background.onDrag(0, player.sprite.screenX, player.facing);
    }

    /**
     * True when any of four pointer slots, skipping those whose getDownId(i) is -1, passes checkAim
     * against the weapon icon.
     */
    private boolean checkAimHit()
    {
        if (touchInput.hasDown())
        {
            for (int i = 0; i < 4; i++)
            {
                if (touchInput.getDownId(i) == -1)
                    continue;
                if (GameState.checkAim(touchInput.getDownX(i), touchInput.getDownY(i), weaponSelector.lastFrame, weaponSelector.x, weaponSelector.y))
                    return true;
            }

            return false;
        } else
        {
            return false;
        }
    }

    /**
     * Right-aligned 8 px from the edge when gameEngine.screenWidth is below 480, otherwise 16 px.
     * For example, with width 576 and a 4-digit score, i = 560 and index 10 is drawn at 560 - (4*16 +
     * 6) = 490.
     */
    private void drawScore()
    {
        int i = 0;
        if (gameEngine.screenWidth < 480)
            i = GameState.screenWidth - 8;
        else
            i = GameState.screenWidth - 16;
        GameState.drawNumber(GameState.score, i, 96, 16, 5, 1, hudNumberIds);
        i -= GameState.countDigits(GameState.score) * 16 + 6;
        gameEngine.renderer.drawImage(hudNumberIds[10], i, 96, 5);
    }    
    public void tick()
    {
        GameState.frameCount++;
        GameState.clearKeys();
        GameState.setFlags(true, false);
    }

    /**
     * Clamped to 0..999999, so negative amounts never push the score below zero. For example,
     * 999990 + 50 stays 999999.
     */
    public void addScore(int points)
    {
    	GameState.score = points + GameState.score;
        if (GameState.score < 0)
        	GameState.score = 0;
        else
        if (GameState.score > 999999)
        	GameState.score = 999999;
    }
    public void setItemValue(int type, int amount)
    {
        weaponStore.setItemValue(type, amount);
    }
    /**
     * Uses the first free shell slot. With all 16 busy, the spawn is dropped.
     */
    public void spawnShell(int x, int y, int mirror, int type)
    {
        for (int k = 0; k < shellCapacity; k++)
        {
            if (shells[k].sprite.active)
                continue;
            shells[k].launch(x, y, mirror, type);
            break;
        }
    }

    public int getItemCount(int type)
    {
        return weaponStore.getItemCount(type);
    }
    /**
     * When paused, entities are not updated, player.drawWeapon runs instead, and the background is
     * drawn here because updateEntities is skipped. Waves advance only when not paused, phase > 0
     * and walkInDone.
     */
    public void update()
    {
        if (!GameState.paused && phase > 0)
            updateWaves();
        updateHud();
        chopper.tick();
        laser.update();
        if (!GameState.paused)
            updateEntities();
        else
            player.drawWeapon();
        blood.renderAll();
        gibs.draw();
        weaponPicker.tick();
        if (GameState.paused)
            drawBackground();
        drawEntities();
        FrameTask.run();
    }

    public void setItemCount(int type, int amount)
    {
        weaponStore.setItemCount(type, amount);
    }
    
    public void startSpecial()
    {
        chopper.spawnAt(0, player.facing, player.sprite.x >> 16, player.sprite.y >> 16);
    }
    /**
     * Uses the first free bullet and returns false when all 10 are active, which fireWeapon passes
     * on. The extra spawn is placed 27 px left when player.facing is 1, right otherwise, and 34 px
     * above sprite.screenY.
     */
    public boolean spawnBullet(int shellType)
    {
        for (int i = 0; i < bulletCapacity; i++)
	
        {
            if (bullets[i].sprite.active)
                continue;
            bullets[i].setPosition(player.sprite.x >> 16, 260, 0);
            bullets[i].sprite.flags = 0x1000 | bullets[i].sprite.flags;
            bullets[i].setFacing(player.facing);
            bullets[i].activate(GameState.weapon);
            if (player.facing == 1)
                spawnShell((player.sprite.x >> 16) - 27, player.sprite.screenY - 34, 1, shellType);
            else
                spawnShell((player.sprite.x >> 16) + 27, player.sprite.screenY - 34, 2, shellType);
            return true;
        }

        return false;
    }

    /**
     * With phase > 0, the background resets with (11, 5) and the exit x uses column 11. Otherwise
     * it uses (4, 0) and column 4, and the player is marked finished.
     */
    public void startStage(int stage, int phase)
    {
        int col = 4;
        this.phase = phase;
        spawner.startWave(stage, phase);
        blood.updateAll();
        player.remove();
        player.setPosition(-60, 260, 0);
        player.reset();
        walkInDone = false;
        for (int j = 0; j < bulletCapacity; j++)
            bullets[j].remove();

        gibs.update();
        if (phase > 0)
        {
            background.reset(11, 5);
            col = 11;
        } else
        {
            background.reset(4, 0);
            player.finished = true;
        }
        for (int j = 0; j < shellCapacity; j++)
            shells[j].remove();

        // Passes the weapon group, plus one when the selected weapon has no ammo.
        int i = GameState.weapon / 3;
        if (getItemCount(GameState.weapon) == 0)
            i++;
        weaponSelector.start(GameState.screenWidth - 40, 40, i, 5, weaponIconIds);
        if (GameState.screenWidth > 480)
        {
            // Only reached for widths 481–576, since the width is capped. For example, 11*576 -
            // 576/3 = 6144. At 480 or less: 11*576 - 140 = 6196.
            GameState.exitX = col * 576 - GameState.screenWidth / 3;
            return;
        } else
        {
            GameState.exitX = col * 576 - 140;
            return;
        }
    }

    /**
     * An empty selection first calls cycleWeapon, and hasItem is checked on whatever is selected
     * afterwards. Groups 0–2 fire bullet kinds 0, 1 and 2. Weapons 9–14 start the laser on the
     * side player.facing faces. If nothing fires and flags bit 4 is set, the empty sound plays.
     */
    public boolean fireWeapon()
    {
        if (weaponStore.getItemCount(GameState.weapon) == 0)
            cycleWeapon();
        boolean fired = weaponStore.hasItem(GameState.weapon);
        if (fired)
            switch (GameState.weapon)
            {
            default:
                break;

            case 0:
            case 1:
            case 2:
                fired = spawnBullet(0);
                break;

            case 3:
            case 4:
            case 5:
                fired = spawnBullet(1);
                break;

            case 6:
            case 7:
            case 8:
                fired = spawnBullet(2);
                break;

            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                if (player.facing == 2)
                    laser.start(player.sprite.screenX + Gun0cAnimation.frameOffsetX[0], player.sprite.screenY - Gun0cAnimation.frameOffsetX[1], player.facing);
                else
                    laser.start(player.sprite.screenX - Gun0cAnimation.frameOffsetX[0], player.sprite.screenY - Gun0cAnimation.frameOffsetX[1], player.facing);
                break;
            }
        else
        if ((GameState.flags & 4) != 0)
            Effects.playEmpty();
        return fired;
    }

    public void selectWeapon(int selected)
    {
        weaponSelector.play(selected);
    }

    public void setItemCountAt(int type, int amount)
    {
        weaponStore.setItemCountAt(type, amount);
    }

    /**
     * The icon and weaponSelector.frame both follow whether the selected weapon has ammo.
     */
    public void updateHud()
    {

        int count = getItemCount(GameState.weapon);
        int x = GameState.screenWidth - 40;
        if (gameEngine.screenWidth < 480)
            x += 8;
        if (count > 0)
            gameEngine.renderer.drawScaled(R.drawable.act_weaponicon000a, x, 40, 5, 0.0F, weaponSelector.scale);
        else
            gameEngine.renderer.drawScaled(R.drawable.act_weaponicon000b, x, 40, 5, 0.0F, weaponSelector.scale);
        if (getItemCount(GameState.weapon) > 0)
            weaponSelector.frame = 0;
        else
            weaponSelector.frame = 1;
        weaponSelector.advance();
        // For example, with width 576 and gameEngine.screenWidth at least 480: x = 536 + 13 = 549,
        // or 556 for counts above 999.
        x += 13;
        if (count > 999)
            x += 7;
        GameState.drawNumber(count, x, 56, 14, 5, 1, GameState.numberFrames);
        // A tap on the icon cycles weapons only while player.health > 0 and not paused.
        // refreshWeapon runs only if the selection actually changed.
        if (checkAimHit() && player.health > 0.0F)
        {
            if (!GameState.paused)
            {
                int i = GameState.weapon;
                cycleWeapon();
                if (i != GameState.weapon)
                    GameState.refreshWeapon(false);
                gameEngine.g.a(false);
            }
        }
        drawScore();
    }

    public void setItemDirect(int type, int amount)
    {
        weaponStore.setItemDirect(type, amount);
    }

    /**
     * Groups 0–3 cover weapons 0–11. In each group, the first unlocked weapon from the top
     * decides: with ammo it is selected, without ammo the group is skipped. For selections 0–11,
     * the walk stops when it wraps back to the current group, without rescanning it; for 12–14
     * (group 4) it stops once all four groups are walked. Then the current icon is replayed.
     */
    public void cycleWeapon()
    {
        int selected = GameState.weapon / 3;
        int i = (selected + 1) % 4;
        // Walk the following weapon groups; in each, take the highest unlocked weapon if it still has ammo
        do
        {
            int k = i * 3 + 2;
            while (k >= i * 3)
            {
                if (weaponStore.isLocked(k))
                {
                    k--;
                    continue;
                }
                if (weaponStore.getItemCount(k) > 0)
                {
                    weaponSelector.play(i);
                    Effects.play();
                    GameState.weapon = k;
                    return;
                }
                break;
            }
            i++;
            i %= 4;
        } while (i != selected && i != (selected + 1) % 4);
        weaponSelector.play(selected);
    }
}
