/*
 * Drives the Aliens game from a script of text commands and prints what the game shows, for
 * checking play without a device. play() reads one command per line and turns it into touches, key
 * events, lifecycle pauses and resumes, waits or screenshots. Touches go through touch(), which
 * keeps the pointers that are down so that every event carries all of them. Waits go through
 * frames(), which runs the main looper until the game moves on and then reports new screens and
 * started activities. The activity field is set once at setup and is the target of every
 * dispatched event.
 */
package com.sellalor.game.Aliens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import oms.GameEngine.GameView;
import oms.GameEngine.Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the Aliens activity under Robolectric, keeps its game thread running, plays
 * the input lines of README.md (from -Dinput=FILE or standard input) and prints the drawable names
 * of each new screen and each activity or page the game starts, until the input ends or the game
 * quits. Run with `mvn -q -Pplay test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w576dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    /**
     * Lifecycle driver of the activity; pause and resume commands go through it.
     */
    private ActivityController<Aliens> controller;
    private Aliens activity;
    /**
     * Pointer id to its last x and y, in the order the pointers went down; that order gives each
     * pointer's index in a multi-touch event.
     */
    private final Map<Integer, float[]> pointers = new LinkedHashMap<>();
    /**
     * Family set last printed, as its TreeSet text; an empty TreeSet prints as "[]", so the first
     * frame always prints.
     */
    private String shown = "";

    @Test
    public void play() throws Exception {
        // Surefire keeps System.in to itself, so standard input is read as the process's /dev/stdin.
        BufferedReader in = new BufferedReader(new FileReader(System.getProperty("input", "/dev/stdin")));
        // Media info for the raw sound, so that the engine's channels get a player as on a phone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // setup() runs the activity through creation up to resumed, so the game is running before
        // the first command.
        controller = Robolectric.buildActivity(Aliens.class).setup();
        activity = controller.get();
        String line;
        while ((line = in.readLine()) != null) {
            // Text after # is dropped and the rest is split on whitespace; for example "tap 0 100
            // 50 # fire" gives tap, 0, 100, 50, and a blank or comment-only line gives "" and is
            // skipped.
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            switch (w[0]) {
                case "down": case "move": case "up":
                    touch(w[0], Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                    break;
                case "tap":
                    // A tap is a down and an up on the same pointer, with one frame passing
                    // between them.
                    touch("down", Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                    frames(1);
                    touch("up", Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                    break;
                case "keydown":
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(w[1])));
                    break;
                case "keyup":
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, Integer.parseInt(w[1])));
                    break;
                case "wait":
                    frames(Integer.parseInt(w[1]));
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "shot":
                    shot(w[1]);
                    break;
                case "":
                    break;
                default:
                    // Unknown commands are echoed with a leading ? and play goes on.
                    System.out.println("? " + line);
            }
        }
    }

    /** Lets n game frames pass, running the UI thread's messages and printing each new screen. */
    private void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // Each pass waits until gameEngine.l() returns a value other than the one read here,
            // idling the main looper between checks so UI-thread messages run meanwhile.
            int frame = GameController.gameEngine.l();
            while (GameController.gameEngine.l() == frame) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(2);
            }
            // Reports once per frame, after that frame's messages have run.
            screen();
            started();
        }
    }

    /** Prints the drawn names when the set of image families (names less their frame digits) changes. */
    private void screen() {
        TreeSet<String> names = new TreeSet<>();
        TreeSet<String> families = new TreeSet<>();
        for (Renderer.Entry entry : GameController.gameEngine.renderer.lastFrame()) {
            String name = activity.getResources().getResourceEntryName(entry.id);
            names.add(name);
            // Strips two to four trailing hex characters, so act_num0103 and act_num0107 both fall
            // under act_num and a digit change alone prints nothing.
            families.add(name.replaceAll("[0-9a-f]{2,4}$", ""));
        }
        if (!families.toString().equals(shown)) {
            shown = families.toString();
            System.out.println("screen: " + String.join(" ", names));
        }
    }

    /** Prints each activity or page the game has started: the Intent's component, else its data. */
    private void started() {
        Intent intent;
        // Drains every start queued since the last frame, so each one prints once.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString()));
        }
    }

    private void touch(String kind, int id, float x, float y) {
        // A move or up for a pointer that is not down is ignored.
        if (!kind.equals("down") && !pointers.containsKey(id)) {
            return;
        }
        // Putting an existing id keeps its place in the LinkedHashMap, so its index stays stable
        // across moves.
        pointers.put(id, new float[] {x, y});
        int index = 0;
        for (int key : pointers.keySet()) {
            if (key == id) break;
            index++;
        }
        int count = pointers.size();
        int action = MotionEvent.ACTION_MOVE;
        if (kind.equals("down")) {
            // For example, with pointer 3 already down, a down of pointer 5 gives count 2 and
            // index 1, so the action is ACTION_POINTER_DOWN (5) | 1 << 8 = 261.
            action = count == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        } else if (kind.equals("up")) {
            action = count == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int i = 0;
        for (Map.Entry<Integer, float[]> pointer : pointers.entrySet()) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointer.getKey();
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointer.getValue()[0];
            coords[i].y = pointer.getValue()[1];
            i++;
        }
        long now = SystemClock.uptimeMillis();
        // Every pointer that is down goes into the event, the one that changed included.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        if (kind.equals("up")) {
            // The pointer is removed only after dispatch, because an up event must still list the
            // pointer that lifts.
            pointers.remove(id);
        }
    }

    private void shot(String file) throws Exception {
        View view = find(activity.getWindow().getDecorView());
        // 576 by 320 matches the w576dp-h320dp mdpi configuration the test runs in.
        Bitmap bitmap = Bitmap.createBitmap(576, 320, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, 576, 320);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + file);
    }

    /**
     * Depth-first search of the view tree, returning the first GameView in child order, or null
     * when there is none.
     */
    private static View find(View view) {
        if (view instanceof GameView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
