/*
 * Draws a horizontal beam from the player toward the nearest living invader on the side the player
 * faces, and applies its hit. start arms the beam with a timer of 7, a damage value kept in angle,
 * a brightness multiplier kept in scale, and a power counter. While timer is non-zero, each update
 * runs fireAtTarget, which searches, hits, measures the length and calls owner.laser.drawAt; draw
 * decrements timer. When owner.laser is this beam, the updates at timer 7 to 3 search and hit, and
 * the updates at 2 and 1 draw a screen-wide beam as alpha falls to 1/3 and then 0.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.animation.Gun0cAnimation;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

public class LaserBeam
{
	private final int maxLength = 7;
	private final int segments = 3;
	private final int range = 16;

	public GameWorld owner;
	public int timer = 0;
	private final int frames0[] = { R.drawable.act_laser0009, R.drawable.act_laser000a, R.drawable.act_laser000b };
	private final int frames1[] = { R.drawable.act_laser0003, R.drawable.act_laser0004, R.drawable.act_laser0005 };
	private final int frames2[] = { R.drawable.act_laser000c, R.drawable.act_laser000d, R.drawable.act_laser000e };
	private final int frames3[] = { R.drawable.act_laser0006, R.drawable.act_laser0007, R.drawable.act_laser0008 };
	private final int frames4[] = { R.drawable.act_laser0000, R.drawable.act_laser0001, R.drawable.act_laser0002 };
	public float alpha = 0;
	public int frame = 0, side;
	public int x, y;
	public float scale;
	public int animTick;
	public int animFrame;
	public float angle;
	public int power;

	public LaserBeam(GameWorld ownerWorld)
	{
		owner = ownerWorld;
		angle = 0;
		timer = 0;
		alpha = 0;
		scale = 1;
		frame = 0;
		side = 1;
		animTick = 0;
		animFrame = 0;
		power = 0;
	}

	private void fireAtTarget()
	{
		int idx = 0;
		int px = owner.player.sprite.x;
		int lead = 0;
		int lead2 = owner.player.facing;
		int dx;
		int weaponEffect = 0;

		// find the nearest living item on the side the player faces
		if(timer >= 3)
		{
			// 80000 * 100 = 8,000,000 serves as a no-target value; any real distance below it
			// replaces it.
			dx = 80000 * 100;
			for(int i = 0; i < 15; ++i)
			{
				if(owner.invaders[i].sprite.active == true && owner.invaders[i].health > 0.0f)
				{
					if(owner.invaders[i].side != lead2)
					{
						// Subtraction binds tighter than >>, so the distance is in whole units. It
						// is px - x when facing is 1 and x - px otherwise, and the smallest value
						// wins.
						if(lead2 == 1)
							lead = px - owner.invaders[i].sprite.x >> 16;
						else
							lead = owner.invaders[i].sprite.x - px >> 16;
						if(lead < dx)
						{
							dx = lead;
							idx = i;
						}
					}
				}
			}
		}
		else
			dx = 80000 * 100;

		if(dx != 80000 * 100)
		{
			switch(weaponEffect)
			{
			case 0:
				if(owner.invaders[idx].isHittable())
				{
					// The damage set by start is passed in and then scaled by 0.8 after each hit,
					// so 10 becomes 8 and then 6.4 on later frames of the same shot.
					owner.invaders[idx].hit(angle, GameState.weapon - 9, power);
					angle *= 0.8f;
				}
				break;
			}
			// The beam length is the distance minus the gun's horizontal offset, clamped at 0;
			// with no target, the beam spans screenWidth.
			lead = dx - Gun0cAnimation.frameOffsetX[0];
			if(lead < 0) lead = 0;
		}
		else
			lead = GameState.screenWidth;

		if(lead2 == 1)
			owner.laser.drawAt(owner.player.sprite.screenX - Gun0cAnimation.frameOffsetX[0], owner.player.sprite.screenY - Gun0cAnimation.frameOffsetX[1], owner.player.facing, lead);
		else
			owner.laser.drawAt(owner.player.sprite.screenX + Gun0cAnimation.frameOffsetX[0], owner.player.sprite.screenY - Gun0cAnimation.frameOffsetX[1], owner.player.facing, lead);
	}

	private float chooseDamage()
	{
		// A weapon with a positive criticalChance returns 65535 when GameState.random(100) falls
		// below that chance; otherwise it returns the table damage.
		float a = Actor.weaponDamage[GameState.weapon];
		if(Actor.criticalChance[GameState.weapon] > 0)
		{
			if(GameState.random(100) < Actor.criticalChance[GameState.weapon])
				return 65535.0f;
		}
		return a;
	}

	public void update()
	{
		if(timer == 0) return;
		fireAtTarget();
	}

	public void start(int cx, int cy, int dir)
	{
		timer = maxLength;
		x = cx;
		y = cy;
		side = dir;
		frame = 0;
		angle = chooseDamage();
		// weapon 9 gives 1.0 and 10 gives 1.6. It multiplies alpha, so alpha can exceed 1.
		scale = 1.0f + 0.6f * (float)(GameState.weapon - 9);
		// + binds tighter than &, so power wraps from 63 back to 0.
		power = power + 1 & 0x3f;
	}

	public void drawAt(int cx, int cy, int dir, int len)
	{
		x = cx;
		y = cy;
		side = dir;
		frame = len;
		draw();
	}

	public void draw()
	{
		// animTick is reset to 0 on every call, so ++ always yields 1 and animFrame advances on
		// every draw, cycling 0, 1, 2.
		if(++animTick > 0)
		{
			animTick = 0;
			++animFrame;
			animFrame %= 3;
		}

		// This local scale, the width of the partial piece, shadows the field; the field is read
		// as this.scale for alpha.
		float scale = 0.0f;
		--timer;
		// The first 28 units are left out, n counts whole 16-unit pieces, and the remainder m
		// becomes a scaled piece when the length past 28 exceeds 4.8. For len 100: 72 remain, n =
		// 4, m = 8 and scale = 0.5. Integer division truncates, so lengths 13 to 43 give n = 0 and
		// lengths below 13 give a negative n.
		int n = (frame - 28) / range;
		if(frame - 28 > range * 0.3f)
		{
			int m = frame - 28 - n * range;
			scale = (float)m / (range + 0);
		}

		// Alpha stays full until the decremented timer drops below 3, then goes 2/3, 1/3 and 0,
		// and is then multiplied by this.scale.
		alpha = timer >= 3 ? 1.0f
						   : (float)timer / 3;

		alpha *= this.scale;
		int cx = x;
		// The start cap sits 30 units from x. Side 1 steps toward smaller x and side 2 toward
		// larger x; any other side draws nothing, but the timer still drops.
		if(side == 1)
			GameController.gameEngine.renderer.drawImage(frames0[animFrame], cx - 30, y, 5, 0, 1, alpha, (short)1, (short)1);
		else if(side == 2)
			GameController.gameEngine.renderer.drawImage(frames1[animFrame], cx + 30, y, 5, 0, 1, alpha, (short)1, (short)1);
		for(int i = 0; i < n; ++i)
		{
			if(side == 1)
			{
				GameController.gameEngine.renderer.drawImage(frames4[animFrame], cx - range / 2, y, 5, 0, 1, alpha, (short)1, (short)1);
				cx -= range;
			}
			else if(side == 2)
			{
				GameController.gameEngine.renderer.drawImage(frames4[animFrame], cx + range / 2, y, 5, 0, 1, alpha, (short)1, (short)1);
				cx += range;
			}
		}
		if(scale != 0.0f)
		{
			int hw = (int)(range * scale / 2.0f);
			if(side == 1)
			{
				GameController.gameEngine.renderer.drawImage(frames4[animFrame], cx - hw, y, 5, 0, scale, alpha, (short)1, (short)1);
				// The compound assignment casts the float result back to int; running off the
				// screen edge returns before the end cap is drawn.
				cx -= range * scale - 2.0f;
				if(cx < 0) return;
			}
			else if(side == 2)
			{
				GameController.gameEngine.renderer.drawImage(frames4[animFrame], cx + hw, y, 5, 0, scale, alpha, (short)1, (short)1);
				cx += range * scale - 2.0f;
				if(cx > GameState.screenWidth) return;
			}
		}
		else if(n == 0)
		{
			if(side == 1)
			{
				// With no whole pieces and no partial piece, the end cap sits 14 units out.
				cx -= 14;
				if(cx < 0) return;
			}
			else if(side == 2)
			{
				cx += 14;
				if(cx > GameState.screenWidth) return;
			}
		}
		// The end cap is drawn where cx finished after the body and partial pieces.
		if(side == 1)
			GameController.gameEngine.renderer.drawImage(frames2[animFrame], cx, y, 5, 0, 1, alpha, (short)1, (short)1);
		else if(side == 2)
			GameController.gameEngine.renderer.drawImage(frames3[animFrame], cx, y, 5, 0, 1, alpha, (short)1, (short)1);
	}
};
