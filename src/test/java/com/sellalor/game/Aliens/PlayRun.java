package com.sellalor.game.Aliens;

import android.content.SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.assertTrue;

/**
 * GameRun that keeps the activity's controller (to pause and resume it) and walks from the start
 * or the result screen into play, as a player does.
 */
public abstract class PlayRun extends GameRun {
    static final int HUD = R.drawable.act_ctrlbtn08, PAUSE_MENU = R.drawable.act_menu0100,
            HELP = R.drawable.act_menu0200, CONFIRM = R.drawable.act_menu0105,
            RESULT = R.drawable.act_menu0400, GAME_OVER = R.drawable.act_gameover00,
            LEVEL_CLEAR = R.drawable.act_gameover0200, RATE = R.drawable.act_rate00;
    protected ActivityController<Aliens> controller;

    @Override
    protected void start() {
        controller = Robolectric.buildActivity(Aliens.class).setup();
        activity = controller.get();
    }

    /** The first time from the start through the menu (back key), then the result's play with sound. */
    protected void play() {
        if (activity == null) {
            start();
            see("menu", R.drawable.act_menu0300, 150);
            key(4);
        }
        see("result screen", RESULT, 150);
        tap(188, 230);
    }

    protected void see(String what, int id, int maxFrames) {
        assertTrue(what, waitFor(() -> drawn(id), maxFrames));
    }

    /** Pause button, leave, yes: saves and leaves to the result screen. */
    protected void saveAndLeave() {
        tap(24, 24);
        tap(288, 250);
        see("confirm", CONFIRM, 10);
        tap(208, 200);
        see("result screen after leaving", RESULT, 60);
    }

    protected SharedPreferences prefs() {
        return activity.getSharedPreferences("Aliens", 0);
    }
}
