package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.core.GameState;

/**
 * Positions and scales of GameOverScreen's panel rows: 0 the title, 1 the level number, 2 the
 * score. Screen pixels, centred on the panel GameOverScreen draws at (screenWidth / 2, 160).
 */
public class GameOverLayout {
    final GameOverScreen owner;
    public int x[] = new int[3];
    public int y[] = new int[3];
    public float scale[] = new float[3];

    public GameOverLayout(GameOverScreen screen) {
        owner = screen;
        reset();
    }

    /**
     * Called by GameOverScreen.start: the title starts at 2.5 times its size and shrinks to 1.0
     * there.
     */
    public void reset() {
        int centerX = GameState.screenWidth >> 1;
        x[0] = centerX;
        y[0] = 110;
        x[1] = centerX - 30;
        y[1] = 165;
        x[2] = centerX - 30;
        y[2] = 205;
        scale[0] = 2.5F;
        scale[1] = 1.0F;
        scale[2] = 1.0F;
    }
}
