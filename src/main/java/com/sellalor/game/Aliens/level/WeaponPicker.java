/*
 * Decides on each pick whether to award score or install an item count, and shows the result
 * through a FloatingLabel. The constructor marks 5 distinct slots of availableA and 2 of
 * availableB out of 10. Later, a random index landing on a marked slot is the chance of a score
 * award. choose checks the first slot of each of four rows against the screen's lock state and
 * item counts. It then either adds randomDamage to the score or writes a weaponCosts entry into
 * one slot of a random row.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.core.Effects;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

public class WeaponPicker
{
	public static final int weaponCosts[] = { 25, 50, 75,
											  15, 25, 40,
											  50, 75, 100,
											  25, 35, 65,
											  50 };
	final int icons[] = { R.drawable.act_weaponicon0000, R.drawable.act_weaponicon0000, R.drawable.act_weaponicon0000,
						  R.drawable.act_weaponicon0002, R.drawable.act_weaponicon0002, R.drawable.act_weaponicon0002,
						  R.drawable.act_weaponicon0004, R.drawable.act_weaponicon0004, R.drawable.act_weaponicon0004,
						  R.drawable.act_weaponicon0008, R.drawable.act_weaponicon0008, R.drawable.act_weaponicon0008,
						  R.drawable.act_weaponicon000c };
	private final int prices[] = { 300, 100, 400, 400 };
	private final int ranges[][] = { { 40, 60 }, { 40, 60 }, { 40, 60 } };

	int selected;
	public FloatingLabel effect = new FloatingLabel(this);
	private int availableA[] = new int[10];
	private int availableB[] = new int[10];
	private GameWorld owner;

	public WeaponPicker(GameWorld ownerWorld)
	{
		owner = ownerWorld;

		for(int i = 0; i < 10; ++i)
		{
			availableA[i] = 0;
			availableB[i] = 0;
		}

		// Loops until 5 distinct indexes are marked; rolling an index that is already marked does
		// not count.
		for(int found = 0; found < 5;)
		{
			int idx = GameState.random(10);
			if(availableA[idx] != 1)
			{
				availableA[idx] = 1;
				++found;
			}
		}

		for(int found = 0; found < 2;)
		{
			int idx = GameState.random(10);
			if(availableB[idx] != 1)
			{
				availableB[idx] = 1;
				++found;
			}
		}
	}

	public final int randomDamage()
	{
		// For example, level 3 on difficulty 0 gives 24 + 40 + GameState.random(20), capped at
		// 350; difficulty must index one of the three rows of ranges, or the lookup throws.
		int n = GameState.level * 8 + ranges[GameState.difficulty][0] + GameState.random(ranges[GameState.difficulty][1] - ranges[GameState.difficulty][0]);
		if(n > 350) n = 350;
		return n;
	}

	public void choose(int x, int y)
	{
		int merged = 0;
		int open = 0;
		for(int i = 3; i >= 0; --i)
		{
			// A row counts as open when its first slot is unlocked, and as merged when that slot
			// holds at least twice its cost, such as 50 for slot 0, whose cost is 25.
			if(!GameState.screen.isLocked(i * 3))
				++open;
			if(GameState.screen.getItemCount(i * 3) >= (weaponCosts[i * 3] << 1))
				++merged;
		}
		Effects.playItemSound();
		// When the two counts match, the score chance uses availableA; otherwise it uses
		// availableB.
		if(open == merged)
		{
			if(availableA[GameState.random(10)] == 1)
			{
				selected = randomDamage();
				owner.addScore(selected);
				// 12 is the last index of both weaponCosts and icons.
				effect.show(x, y, 12);
				return;
			}
		}
		else if(availableB[GameState.random(10)] == 1)
		{
			selected = randomDamage();
			owner.addScore(selected);
			effect.show(x, y, 12);
			return;
		}

		// row is drawn from the open count, so it ranges over rows 0 to open - 1 whichever rows
		// are locked; baseIndex starts at the last slot of that row.
		int row = GameState.random(open),
			installIndex = row * 3 + GameState.random(3),
			baseIndex = (row + 1) * 3 - 1;
		// The loop repeats only to step baseIndex past locked slots; every other path breaks out.
		for(;;)
		{
			if(baseIndex >= row * 3)
			{
				// skip locked slots of the row
				if(GameState.screen.isLocked(baseIndex))
				{
					--baseIndex;
					continue;
				}
				if(owner.getItemCount(baseIndex) >= prices[row] && availableA[GameState.random(10)] == 1)
				{
					selected = randomDamage();
					owner.addScore(selected);
					effect.show(x, y, 12);
					break;
				}
				// row is reused here as the slot to install into. If every slot in the row is
				// locked, row keeps the row number, and that number is used as the slot index.
				row = baseIndex;
			}
			// Writes the cost of the randomly chosen installIndex into that slot and shows the
			// label for installIndex.
			owner.setItemCount(row, weaponCosts[installIndex]);
			effect.show(x, y, installIndex);
			break;
		}
	}

	public void tick()
	{
		// Draws the label on every tick, whether or not a pick has happened.
		effect.draw();
	}
};
