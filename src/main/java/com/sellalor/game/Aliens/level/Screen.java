package com.sellalor.game.Aliens.level;

/**
 * The player's weapons: 15 of them, 0 to 14, in rows of three (weapon / 3 is the row, as
 * GameWorld.cycleWeapon and WeaponPicker.choose walk them). Each has its rounds and a lock; a
 * locked weapon is skipped when cycling and gets no reward.
 */
public class Screen
{
	public static final int weaponCount = 15;

	private final int counts[] = new int[weaponCount];
	private final boolean locks[] = new boolean[weaponCount];

	public int getItemCount(int type)
	{
		return counts[type];
	}

	/**
	 * Takes one round for a shot and says whether there was one. Weapon 0, the pistol, never runs
	 * out, so the player can always fire.
	 */
	public boolean hasItem(int type)
	{
		if (locks[type] || counts[type] <= 0)
			return false;
		if (type != 0)
			counts[type]--;
		return true;
	}

	public boolean isLocked(int type)
	{
		return locks[type];
	}

	/**
	 * A house's reward: adds the rounds (WeaponPicker.choose), up to 9999.
	 */
	public void setItemCount(int type, int amount)
	{
		counts[type] += amount;
		if (counts[type] > 9999)
			counts[type] = 9999;
	}

	/**
	 * Gives the weapon: unlocks it with that many rounds.
	 */
	public void setItemCountAt(int type, int amount)
	{
		locks[type] = false;
		counts[type] = amount;
	}

	/**
	 * Sets the rounds as they are.
	 */
	public void setItemDirect(int type, int amount)
	{
		counts[type] = amount;
	}

	/**
	 * Sets the lock: 0 locks the weapon, any other value unlocks it.
	 */
	public void setItemValue(int type, int value)
	{
		locks[type] = (value == 0);
	}
}
