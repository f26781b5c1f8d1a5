package com.sellalor.game.Aliens.level;

import oms.GameEngine.GameObject;

/**
 * Only carries the player's facing (1 left, 2 right) and health; nothing from GameObject is overridden.
 */
public class Bullet extends GameObject {
    public int facing;
    public float health;

    public Bullet() {
    }
}
