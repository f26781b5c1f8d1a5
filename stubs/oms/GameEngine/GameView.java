// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view the engine shows its frames in: it draws the renderer's last finished frame, each
 * drawable centred at its place, layer by layer, scaled, rotated and mirrored, in logical pixels
 * scaled up to the screen.
 */
public class GameView extends View {
    private z engine;
    private volatile boolean paused;
    private final Map<Integer, Bitmap> images = new HashMap<>();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GameView(Context context) {
        super(context);
    }

    /** Binds the view to the engine, whose finished frames it then shows. */
    public void a(z engine) {
        this.engine = engine;
        engine.gameView = this;
    }

    /** Activity paused: no redraws. */
    public void a() {
        paused = true;
    }

    /** Activity resumed. */
    public void b() {
        paused = false;
        invalidate();
    }

    /** Releases the engine and the images. */
    public void c() {
        if (engine != null) {
            engine.gameView = null;
            engine = null;
        }
        images.clear();
    }

    /** Called by z.g() on the game thread when a frame is finished. */
    void frameDone() {
        if (!paused) {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        z bound = engine;
        if (bound == null) {
            return;
        }
        List<Renderer.Entry> frame = new ArrayList<>(bound.renderer.lastFrame());
        frame.sort(Comparator.comparingInt(entry -> entry.layer));
        canvas.save();
        canvas.scale(bound.ratioX, bound.ratioY);
        for (Renderer.Entry entry : frame) {
            Bitmap image = image(entry.id);
            if (image == null) {
                continue;
            }
            matrix.setTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
            matrix.postScale(entry.mirror ? -entry.scaleX : entry.scaleX, entry.scaleY);
            matrix.postRotate(entry.rotation);
            matrix.postTranslate(entry.x, entry.y);
            canvas.drawBitmap(image, matrix, paint);
        }
        canvas.restore();
    }

    private Bitmap image(int id) {
        if (!images.containsKey(id)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap image = null;
            try {
                image = BitmapFactory.decodeResource(getResources(), id, options);
            } catch (RuntimeException e) {
                // Not a drawable this app holds: nothing to draw.
            }
            images.put(id, image);
        }
        return images.get(id);
    }
}
