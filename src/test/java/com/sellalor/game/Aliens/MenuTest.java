/*
 * Starts the activity with sound saved off and follows a player from the menu into play. It
 * toggles the settings and checks that a reset reloads them from what was saved. It also checks
 * music volume, the ad banner through more games, and the back key in play. Each MediaPlayer's
 * shadow is collected so the test can check when the menu music starts and ends.
 */
package com.sellalor.game.Aliens;

import android.view.KeyEvent;
import android.view.View;

import com.MoreGames.API.MoreGames;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.menu.AdBanner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.sellalor.game.ha.Aliens.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu, the banner, more games and the keys, as a player meets them from the start. */
public class MenuTest extends GameRun {
    /**
     * The list takes adds while the test reads it.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    /**
     * The banner counts as shown only while it is attached to a parent and visible.
     */
    private boolean bannerShown() {
        return AdBanner.adView.getParent() != null && AdBanner.adView.getVisibility() == View.VISIBLE;
    }

    /** A restart loads the settings afresh from the saved ones. */
    private void restart(int difficulty, boolean sound) {
        // Difficulty and sound are set away from the expected values before the reset, so the
        // checks pass only if reset reloads both from the saved settings.
        GameState.difficulty = 2;
        GameController.gameEngine.h.b(!sound);
        GameState.reset();
        assertEquals("difficulty kept", difficulty, GameState.difficulty);
        assertEquals("sound kept", sound, GameController.gameEngine.h.e());
    }

    @Test
    public void menuSettingsBannerMoreGamesAndKeys() {
        // Saving sound off before launch makes the menu first draw the sound-off image 0308.
        RuntimeEnvironment.getApplication().getSharedPreferences("Aliens", 0).edit().putBoolean("sound", false).commit();
        // Every media source reports a one-hour duration and no preparation delay, so players can
        // be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<Aliens> controller = Robolectric.buildActivity(Aliens.class).setup();
        activity = controller.get();

        assertTrue("menu with difficulty 0, sound off", waitFor(() -> drawn(R.drawable.act_menu0302) && drawn(R.drawable.act_menu0308) && !drawn(R.drawable.act_menu0307), 90));
        assertTrue("banner shown in the menu", waitFor(this::bannerShown, 10));

        // This taps the sound row, turning sound on and starting the menu music.
        tap(342, 188);
        assertTrue("sound on shown", waitFor(() -> drawn(R.drawable.act_menu0307) && !drawn(R.drawable.act_menu0308), 10));
        assertTrue("menu music plays", !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        restart(0, true);

        ShadowMediaPlayer music = players.get(players.size() - 1);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        // One volume-down press lowers the music's left volume from 1 to 28/30; one volume-up
        // press brings it back to 1.
        assertEquals("volume down", 28 / 30f, music.getLeftVolume(), 1e-4);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("volume up", 1f, music.getLeftVolume(), 1e-4);
        key(KeyEvent.KEYCODE_A);
        assertTrue("other keys reach the key state", GameController.gameEngine.e().c(KeyEvent.KEYCODE_A));

        tap(522, 128);
        tap(522, 248);
        assertTrue("difficulty 1, music off shown", waitFor(() -> drawn(R.drawable.act_menu0303) && drawn(R.drawable.act_menu0308) && !drawn(R.drawable.act_menu0307), 10));
        // END is the state a MediaPlayer reaches once it is released.
        assertEquals("menu music stopped", ShadowMediaPlayer.State.END, music.getState());
        restart(1, false);

        // The back panel sits at the lower left, around 20, 300.
        tap(20, 300);
        assertTrue("back panel leads to the result screen", waitFor(() -> drawn(R.drawable.act_menu0400), 30));

        tap(188, 286);
        // A one-element array holds the started intent, because the lambda can only capture an
        // effectively final local.
        Object[] started = new Object[1];
        assertTrue("more games started", waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 30));
        assertEquals(MoreGames.class.getName(), ((android.content.Intent) started[0]).getComponent().getClassName());
        // Opening more games takes the banner out of its parent; the pause and resume that follow
        // bring it back.
        assertNull("banner taken out for more games", AdBanner.adView.getParent());
        controller.pause().resume();
        frames(2);
        assertTrue("banner back after more games", bannerShown());

        // 188, 230 is the result screen's play button, the same one PlayRun.play taps.
        tap(188, 230);
        assertTrue("play started", waitFor(() -> drawn(R.drawable.act_ctrlbtn00), 90));
        assertTrue("play with sound", GameController.gameEngine.h.e());
        assertEquals("banner hidden in play", View.GONE, AdBanner.adView.getVisibility());
        // Hiding the banner starts no activity.
        assertNull("hiding the banner opens nothing", shadowOf(activity).getNextStartedActivity());

        key(KeyEvent.KEYCODE_BACK);
        assertTrue("back pauses the game", waitFor(() -> drawn(R.drawable.act_menu0100), 10));
    }
}
