package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;

import org.sellalor.game.ha.Aliens.R;

/**
 * The "tap here" mark a door shows while the player stands at it. show only records the spot;
 * FrameTask.run draws it once at the end of the frame, so two doors asking in one frame still
 * give one mark.
 */
public class Hint {
    private static boolean shown = false;
    private static int x;
    private static int y;

    /**
     * x and y are screen pixels.
     */
    public static void show(int x, int y) {
        Hint.x = x;
        Hint.y = y;
        shown = true;
    }

    static void draw() {
        if (shown) {
            GameController.gameEngine.renderer.drawImage(R.drawable.act_hint00, x, y, 5);
            shown = false;
        }
    }
}
