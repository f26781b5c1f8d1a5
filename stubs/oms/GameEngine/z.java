// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

import android.app.Activity;
import android.content.Context;

/**
 * The engine: frame loop, screen size, renderer, event queue, keys, sound and the activity. The
 * game thread draws a frame and ends it with g(); the UI thread feeds keys, touches and events.
 */
public class z {
    public final Renderer renderer;
    /** Real screen width in pixels, from a(int, int). */
    public int screenWidth;
    /** Event queue. */
    public final EventQueue i = new EventQueue();
    /** Key state, the same object e() returns. */
    public final KeyState g = new KeyState();
    /** Sound switch. */
    public final Sound h = new Sound();
    public final Settings settings = new Settings(h);
    public final Hud hud = new Hud(g);
    public final DoorSwitch doorSwitch = new DoorSwitch(g);

    private final ScreenState screen = new ScreenState(g);
    private final Audio audio;
    private final Layers layers;
    private volatile Activity activity;
    private long frameNanos = 1000000000L / 30;
    private long nextFrame;
    private int frames;
    /** Screen pixels per logical pixel, from a(float, float); GameView scales by them. */
    volatile float ratioX = 1f;
    volatile float ratioY = 1f;
    volatile GameView gameView;

    /** The three numbers (2, 1024, 256 in the game) are not used: the stand-in's lists grow as needed. */
    public z(Context context, int a, int b, int c) {
        audio = new Audio(context, h);
        renderer = new Renderer(context.getResources(), audio);
        layers = new Layers(renderer);
    }

    /** Frames per second that g() paces to. */
    public void a(int fps) {
        frameNanos = 1000000000L / fps;
    }

    /** Screen size: the real width and the logical height. */
    public void a(int width, int height) {
        screenWidth = width;
        renderer.width = Math.round(width / ratioX);
        renderer.height = height;
    }

    /** Screen pixels per logical pixel in x and y: touches are divided by them, the view multiplies. */
    public void a(float x, float y) {
        ratioX = x;
        ratioY = y;
        ah.ratioX = x;
        ah.ratioY = y;
        renderer.width = Math.round(screenWidth / x);
    }

    /** The activity the engine runs in. */
    public void a(Activity activity) {
        this.activity = activity;
    }

    /** The activity given to a(Activity). */
    public Activity a() {
        return activity;
    }

    /** Fade value (32 as a level starts, 255 for the first-run help); the stand-in draws no fade. */
    public void b(int n) {
    }

    /** Fade value (255 as a level loads, 32 as a stage restarts or play ends); the stand-in draws no fade. */
    public void c(int n) {
    }

    /** The renderer's layers. */
    public Layers c() {
        return layers;
    }

    /** Volume keys and sound channels. */
    public Audio d() {
        return audio;
    }

    /** Key state (the field g). */
    public KeyState e() {
        return g;
    }

    /** Whether this frame's tap is still free. */
    public ScreenState getScreen() {
        return screen;
    }

    /**
     * Ends the frame: the renderer's frame becomes the last finished one, the thread sleeps out the
     * rest of the frame time, the touches gathered since the last frame become this frame's, and
     * the frame is counted.
     */
    public void g() {
        renderer.finishFrame();
        GameView view = gameView;
        if (view != null) {
            view.frameDone();
        }
        long now = System.nanoTime();
        if (nextFrame > now) {
            long wait = nextFrame - now;
            try {
                Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            nextFrame = now;
        }
        nextFrame += frameNanos;
        ah.nextFrame();
        frames++;
    }

    /** Activity paused: sounds pause. */
    public void h() {
        audio.pause();
    }

    /** Activity resumed: sounds go on. */
    public void i() {
        audio.resume();
    }

    /** Frames ended so far. */
    public int l() {
        return frames;
    }
}
