/*
 * Keeps a fixed pool of 50 BloodParticle objects and reuses them, so nothing is allocated while
 * spawning. spawnRandom and spawn scan the pool in index order and claim slots whose sprite is
 * inactive. Each claimed slot gets a position, a lifetime, a mode and a velocity built from a
 * magnitude shifted left 16 bits and an angle of minus (70 plus a random amount) degrees.
 * renderAll then moves, animates and draws each active particle, while updateAll calls remove on
 * all 50 whatever their state. When every slot is active, extra spawns are dropped.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

public class BloodEffectPool
{
	public static final int frameA0[] = { R.drawable.act_bloodb00, R.drawable.act_bloodb01 };
    public static final int frameA1[] = { R.drawable.act_bloodb02, R.drawable.act_bloodb03 };
    public static final int frameB0[] = { R.drawable.act_bloodb00, R.drawable.act_bloodb01 };
    public static final int frameB1[] = { R.drawable.act_bloodb02, R.drawable.act_bloodb03 };
    public static final int frameC0[] = { R.drawable.act_bloodc00, R.drawable.act_bloodc01 };
	public static final int frameC1[] = { R.drawable.act_bloodc02, R.drawable.act_bloodc03 };
	public static final int frameD0[] = { R.drawable.act_bloodd00, R.drawable.act_bloodd01 };
	public static final int frameD1[] = { R.drawable.act_bloodd02, R.drawable.act_bloodd03 };
	public static final int frameE0[] = { R.drawable.act_bloodf00, R.drawable.act_bloodf01 };
	public static final int frameE1[] = { R.drawable.act_bloodf02, R.drawable.act_bloodf03 };

	public static final int frameTable0[][] = { frameA0, frameB0, frameC0, frameD0 };
	public static final int frameTable1[][] = { frameA1, frameB1, frameC1, frameD1 };
	private BloodParticle particles[] = new BloodParticle[50];

	public BloodEffectPool()
	{
		for(int i = 0; i < 50; ++i)
			particles[i] = new BloodParticle();
	}

	public void updateAll()
	{
		int i;
		for(i = 0; i < 50; ++i)
			particles[i].remove();
	}

	public void spawnRandom(int x, int y)
	{
		// The loop returns once this many slots are claimed; if fewer are free, fewer particles
		// appear.
		int count = 2 + GameState.random(3);
		int spawned = 0;
		for(int i = 0; i < 50; ++i)
		{
			if(particles[i].sprite.active == false)
			{
				particles[i].setPosition(x, y, 0);
				particles[i].sprite.layer = 4;
				particles[i].sprite.flags |= 0x3400;
				// Mode here is 2 plus the roll, where spawn uses the roll alone, so
				// BloodParticle.update gives these particles its later frame sets.
				particles[i].mode = 2 + GameState.random(2);
				particles[i].lifetime = 25 + GameState.random(25);
				// Addition binds tighter than <<, so the whole sum is shifted: a roll of 0 gives
				// 15 << 16 = 983040.
				int magnitude = 15 + GameState.random(6) << 16;
				// For example, a roll of 20 gives -90 degrees, so cos is about 0 and sin is -1:
				// velocityX ends near 0 and velocityY at -magnitude.
				double angle = -(70 + GameState.random(40)) * Math.PI / 180;
				particles[i].sprite.velocityX = (int)(magnitude * Math.cos(angle));
				particles[i].sprite.velocityY = (int)(Math.sin(angle) * magnitude);
				if(++spawned >= count) return;
			}
		}
	}

	public void spawn(int x, int y, int count)
	{
		for(int i = 0; i < 50; ++i)
		{
			if(particles[i].sprite.active == false)
			{
				particles[i].setPosition(x, y, 0);
				particles[i].sprite.layer = 4;
				particles[i].sprite.flags |= 0x3400;
				particles[i].mode = GameState.random(2);
				particles[i].lifetime = 25 + GameState.random(25);
				int magnitude = 15 + GameState.random(6) << 16;
				double angle = -(70 + GameState.random(40)) * Math.PI / 180;
				particles[i].sprite.velocityX = (int)(magnitude * Math.cos(angle));
				particles[i].sprite.velocityY = (int)(Math.sin(angle) * magnitude);
				// The count is tested only after a slot is filled, so a count of zero or less
				// still spawns one particle when a slot is free.
				if(--count <= 0) break;
			}
		}
	}

	public void renderAll()
	{
		for(int i = 0; i < 50; ++i)
		{
			if(particles[i].sprite.active)
			{
				// While paused, particles are still drawn but neither moved nor animated, so they
				// stay frozen in place.
				if(!GameState.paused)
				{
					particles[i].move(GameController.gameEngine.renderer);
					particles[i].animate(GameController.gameEngine.renderer);
				}
				particles[i].draw(GameController.gameEngine.renderer);
			}
		}
	}
};
