package com.sellalor.game.Aliens.level;

import oms.GameEngine.GameObject;

/**
 * Only carries a hit count and an angle; nothing from GameObject is overridden.
 */
public class Bullet extends GameObject {
    public int hits;
    public float angle;

    public Bullet() {
    }
}
