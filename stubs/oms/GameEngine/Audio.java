// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Returned by z.d(): the volume keys and the sound channels the renderer starts and stops
 * (one raw resource playing per channel).
 */
public class Audio {
    private final Context context;
    private final Sound sound;
    private final Map<Integer, MediaPlayer> channels = new HashMap<>();
    private final List<MediaPlayer> held = new ArrayList<>();
    private int level = 1;
    private int max = 1;
    private int step = 1;

    Audio(Context context, Sound sound) {
        this.context = context;
        this.sound = sound;
    }

    /** Volume range: max levels, stepped by step; starts at max. */
    public synchronized void a(int max, int step) {
        this.max = max;
        this.step = step;
        level = max;
        applyVolume();
    }

    /** Volume key: 0 up, 1 down. */
    public synchronized void a(int key) {
        level = key == 0 ? Math.min(max, level + step) : Math.max(0, level - step);
        applyVolume();
    }

    /** Releases every channel. */
    public synchronized void a() {
        for (MediaPlayer player : channels.values()) {
            player.release();
        }
        channels.clear();
        held.clear();
    }

    /** Starts the raw resource on the channel, replacing what played there; nothing while sound is off. */
    synchronized void play(int channel, int rawId) {
        stop(channel);
        if (!sound.e()) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return;
        }
        float volume = (float) level / max;
        player.setVolume(volume, volume);
        player.start();
        channels.put(channel, player);
    }

    synchronized void stop(int channel) {
        MediaPlayer player = channels.remove(channel);
        if (player != null) {
            held.remove(player);
            player.release();
        }
    }

    /** Pauses what is playing, for z.h(). */
    synchronized void pause() {
        for (MediaPlayer player : channels.values()) {
            if (player.isPlaying()) {
                player.pause();
                held.add(player);
            }
        }
    }

    /** Plays again what pause stopped, for z.i(). */
    synchronized void resume() {
        for (MediaPlayer player : held) {
            player.start();
        }
        held.clear();
    }

    private void applyVolume() {
        float volume = (float) level / max;
        for (MediaPlayer player : channels.values()) {
            player.setVolume(volume, volume);
        }
    }
}
