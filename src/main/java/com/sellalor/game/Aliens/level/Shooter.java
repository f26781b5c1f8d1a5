package com.sellalor.game.Aliens.level;

import oms.GameEngine.GameObject;

public class Shooter extends GameObject {
	public float progress = 0;
	public int lane = 0;
	public int health = 0;
	
	/**
	 * True only with a positive y velocity and a screen y of at least 260.
	 */
	public boolean canFire(){
		return sprite.velocityY > 0 && sprite.screenY >= 260;
	}
}
