// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

import android.view.MotionEvent;

/**
 * Touch input (GameController.touchInput), fed with c(MotionEvent) on the UI thread. What came
 * in since the last z.g() becomes the frame's input there: four slots each of pointers that went
 * down, moved (with every sample) and went up, in the game's logical coordinates. An empty slot
 * has id -1.
 */
public class ah {
    private static final int SLOTS = 4;
    private static final int SAMPLES = 64;

    /** The input object z.g() hands frames to. */
    private static volatile ah current;
    /** Screen pixels per logical pixel, from z.a(float, float). */
    static float ratioX = 1f;
    static float ratioY = 1f;

    /** One frame's touches. */
    private static class Touches {
        final int[] downId = new int[SLOTS];
        final int[] downX = new int[SLOTS];
        final int[] downY = new int[SLOTS];
        final int[] moveId = new int[SLOTS];
        final int[] moveCount = new int[SLOTS];
        final int[][] moveX = new int[SLOTS][SAMPLES];
        final int[][] moveY = new int[SLOTS][SAMPLES];
        final int[] upId = new int[SLOTS];
        final int[] upX = new int[SLOTS];
        final int[] upY = new int[SLOTS];

        Touches() {
            clear();
        }

        void clear() {
            for (int i = 0; i < SLOTS; i++) {
                downId[i] = -1;
                moveId[i] = -1;
                moveCount[i] = 0;
                upId[i] = -1;
            }
        }
    }

    private Touches pending = new Touches();
    private Touches frame = new Touches();

    public ah() {
        current = this;
    }

    /** Takes a touch event. */
    public synchronized void c(MotionEvent event) {
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int slot = slot(pending.downId, event.getPointerId(index));
                if (slot != -1) {
                    pending.downId[slot] = event.getPointerId(index);
                    pending.downX[slot] = x(event.getX(index));
                    pending.downY[slot] = y(event.getY(index));
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                for (int p = 0; p < event.getPointerCount(); p++) {
                    int slot = slot(pending.moveId, event.getPointerId(p));
                    if (slot == -1) {
                        continue;
                    }
                    pending.moveId[slot] = event.getPointerId(p);
                    for (int h = 0; h < event.getHistorySize(); h++) {
                        addSample(slot, event.getHistoricalX(p, h), event.getHistoricalY(p, h));
                    }
                    addSample(slot, event.getX(p), event.getY(p));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                addUp(event, index);
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int p = 0; p < event.getPointerCount(); p++) {
                    addUp(event, p);
                }
                break;
        }
    }

    public boolean hasDown() {
        return any(frame.downId);
    }

    public int getDownId(int slot) {
        return frame.downId[slot];
    }

    public int getDownX(int slot) {
        return frame.downX[slot];
    }

    public int getDownY(int slot) {
        return frame.downY[slot];
    }

    public boolean hasMove() {
        return any(frame.moveId);
    }

    public int getMoveId(int slot) {
        return frame.moveId[slot];
    }

    /** Number of move samples in the slot, oldest first. */
    public int getMoveCount(int slot) {
        return frame.moveCount[slot];
    }

    public int getMoveX(int slot, int sample) {
        return frame.moveX[slot][sample];
    }

    public int getMoveY(int slot, int sample) {
        return frame.moveY[slot][sample];
    }

    public boolean hasUp() {
        return any(frame.upId);
    }

    public int getUpId(int slot) {
        return frame.upId[slot];
    }

    public int getUpX(int slot) {
        return frame.upX[slot];
    }

    public int getUpY(int slot) {
        return frame.upY[slot];
    }

    /** Called by z.g(): what came in since the last frame becomes this frame's input. */
    static void nextFrame() {
        ah input = current;
        if (input != null) {
            input.swap();
        }
    }

    private synchronized void swap() {
        Touches done = frame;
        frame = pending;
        pending = done;
        pending.clear();
    }

    private void addSample(int slot, float x, float y) {
        int n = pending.moveCount[slot];
        if (n < SAMPLES) {
            pending.moveX[slot][n] = x(x);
            pending.moveY[slot][n] = y(y);
            pending.moveCount[slot] = n + 1;
        }
    }

    private void addUp(MotionEvent event, int index) {
        int slot = slot(pending.upId, event.getPointerId(index));
        if (slot != -1) {
            pending.upId[slot] = event.getPointerId(index);
            pending.upX[slot] = x(event.getX(index));
            pending.upY[slot] = y(event.getY(index));
        }
    }

    /** The slot already holding the pointer, else the first free one, else -1. */
    private static int slot(int[] ids, int id) {
        int free = -1;
        for (int i = 0; i < SLOTS; i++) {
            if (ids[i] == id) {
                return i;
            }
            if (free == -1 && ids[i] == -1) {
                free = i;
            }
        }
        return free;
    }

    private static boolean any(int[] ids) {
        for (int id : ids) {
            if (id != -1) {
                return true;
            }
        }
        return false;
    }

    private static int x(float x) {
        return (int) (x / ratioX);
    }

    private static int y(float y) {
        return (int) (y / ratioY);
    }
}
