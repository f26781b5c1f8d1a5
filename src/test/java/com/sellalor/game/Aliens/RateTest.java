package com.sellalor.game.Aliens;

import android.content.Intent;

import com.sellalor.game.Aliens.core.GameState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5's ending through GameFlow: a saved game at level 15 (14 counted from 0) continues into the
 * interlude, where the rate prompt asks once; its three stars answer rate (23), later (24) and
 * rated (25).
 */
public class RateTest extends PlayRun {
    /** A saved game at level 14 whose ending is not seen yet, taken up by a restart. */
    private void savedAtLevel14() {
        if (activity != null) {
            saveAndLeave();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("Aliens", 0).edit()
                .putInt("level", 14).putInt("checkpoint", 14).putInt("playMode", 1)
                .putBoolean("newGame", false).putBoolean("endingSeen", false).commit();
        if (activity != null) {
            GameState.reset();
        }
        play();
    }

    /** Taps the star at x once the prompt has faded in; play goes on. */
    private void answer(int x) {
        see("rate prompt", RATE, 200);
        key(4);
        frames(12);
        assertTrue("back key keeps the prompt", drawn(RATE) && !drawn(PAUSE_MENU));
        tap(x, 231);
        see("play after the answer", HUD, 30);
    }

    @Test
    public void ratePromptAnswers() {
        savedAtLevel14();
        answer(238);
        assertFalse("later: not rated", prefs().getBoolean("rated", false) || GameState.endingSkipped);
        assertNull(shadowOf(activity).getNextStartedActivity());

        savedAtLevel14();
        answer(333);
        assertTrue("rated", prefs().getBoolean("rated", false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        savedAtLevel14();
        see("rated: play without the prompt", HUD, 200);
        assertFalse("no ending", GameState.endingSeen);

        prefs().edit().putBoolean("rated", false).commit();
        savedAtLevel14();
        answer(146);
        assertTrue("rate: rated", prefs().getBoolean("rated", false));
        frames(2);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
    }
}
