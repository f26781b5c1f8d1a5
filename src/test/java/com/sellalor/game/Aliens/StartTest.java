/*
 * Starts the game through GameRun, waits until both menu drawables appear in a frame, then
 * requires a Show view among the top-level children of the activity's root layout.
 */
package com.sellalor.game.Aliens;

import com.telrilio.Show;

import org.junit.Test;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.assertTrue;

public class StartTest extends GameRun {
    @Test
    public void startReachesTheMenuWithTheBanner() {
        start();
        assertTrue("menu drawn", waitFor(() -> drawn(R.drawable.act_menu0300) && drawn(R.drawable.act_menu0304), 90));
        // Only the first child of the content frame is searched, and only its direct children.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        boolean banner = false;
        for (int i = 0; i < root.getChildCount(); i++) {
            banner |= root.getChildAt(i) instanceof Show;
        }
        assertTrue("banner in the layout", banner);
    }
}
