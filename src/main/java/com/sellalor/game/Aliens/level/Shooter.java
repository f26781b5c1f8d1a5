package com.sellalor.game.Aliens.level;

import oms.GameEngine.Entity;

public class Shooter extends Entity {
	public float progress = 0;
	public int lane = 0;
	public int health = 0;
	
	/**
	 * True only with a positive count and a y of at least 260.
	 */
	public boolean canFire(){
		return sprite.count > 0 && sprite.y >= 260;
	}
}
