/*
 * Draws one entry of a frame table at a fixed position with a grow-and-shrink pop. start sets
 * position, layer, sequence and table with no pop (phase 0), and play restarts the pop on a
 * sequence. advance is meant to be called once per frame; it steps the scale and then draws
 * frames[sequence][frame]. frame is never changed here, so the index chosen elsewhere stays until
 * someone sets it.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;

public class FrameAnimator {
    public int sequence;
    public int phase;
    public int x;
    public int y;
    public int layer;
    public final float maxScale = 1.3F;
    public boolean playing;
    public float scale;
    public int[][] frames;
    public int lastFrame;
    public int frame;

    public FrameAnimator() {
        this.playing = false;
        this.scale = 1.0F;
        this.frames = null;
        this.lastFrame = 0;
        this.frame = 0;
    }

    public void advance() {
        if (this.playing) {
            // Phase 1 grows the image, phase 2 shrinks it back
            switch (this.phase) {
                case 1:
                    // Once scale reaches or passes 1.3 it is clamped and the phase switches, so
                    // the peak is drawn at exactly maxScale for one call.
                    if (this.scale < maxScale) {
                        this.scale += 0.1F;
                    } else {
                        this.scale = maxScale;
                        this.phase = 2;
                    }
                    break;
                case 2:
                    if (this.scale > 1.0F) {
                        // Shrinking runs at twice the growth rate: from 1.3, the first call gives
                        // 1.1 and the second drops below 1.0, which is clamped and ends the pop.
                        this.scale -= 0.2F;
                    }

                    if (this.scale <= 1.0F) {
                        this.scale = 1.0F;
                        this.phase = 0;
                    }
            }

            if (this.frames != null) {
                // sequence and frame must be valid indexes into frames; lastFrame keeps the
                // resource id that was drawn last.
                GameController.gameEngine.renderer.drawScaled(this.frames[this.sequence][this.frame], this.x, this.y, this.layer, 0.0F, this.scale);
                this.lastFrame = this.frames[this.sequence][this.frame];
            }

        }
    }

    /**
     * frames and position are left as they were, so nothing is drawn until start has supplied a
     * table.
     */
    public void play(int sequence) {
        this.playing = true;
        this.phase = 1;
        this.sequence = sequence;
    }

    public void start(int x, int y, int sequence, int layer, int[][] frames) {
        this.playing = true;
        this.x = x;
        this.y = y;
        this.phase = 0;
        this.sequence = sequence;
        this.layer = layer;
        this.frames = frames;
    }
}
