// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * z.renderer: collects what is drawn in a frame as a list of entries. Positions are in the game's
 * logical screen pixels and name the image's centre. z.g() finishes the frame; GameView draws the
 * last finished one.
 */
public class Renderer {

    /** One image drawn in a frame. */
    public static class Entry {
        public final int id;
        public final int x;
        public final int y;
        public final int layer;
        /** Degrees. */
        public final float rotation;
        public final float scaleX;
        public final float scaleY;
        public boolean mirror;

        Entry(int id, int x, int y, int layer, float rotation, float scaleX, float scaleY, boolean mirror) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.layer = layer;
            this.rotation = rotation;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.mirror = mirror;
        }
    }

    private final Resources resources;
    private final Audio audio;
    private final Map<Integer, int[]> sizes = new HashMap<>();
    private final Map<Integer, Integer> backgrounds = new TreeMap<>();
    private List<Entry> frame = new ArrayList<>();
    private volatile List<Entry> lastFrame = Collections.emptyList();
    int[] offsets = new int[8];
    /** The game's logical screen, until z.a(w, h) gives the real one. */
    int width = 576;
    int height = 320;
    private int clipLeft;
    private int clipTop;
    private int clipRight;
    private int clipBottom;

    Renderer(Resources resources, Audio audio) {
        this.resources = resources;
        this.audio = audio;
    }

    /** Draws the image with its centre at (x, y) on the layer. */
    public void drawImage(int id, int x, int y, int layer) {
        add(id, x, y, layer, 0f, 1f, 1f, false);
    }

    /** Draws the image rotated (degrees) and scaled alike in both directions. */
    public void drawScaled(int id, int x, int y, int layer, float rotation, float scale) {
        add(id, x, y, layer, rotation, scale, scale, false);
    }

    /** Draws the image rotated and scaled apart in x and y; the two shorts (blend mode) change nothing here. */
    public void drawImage(int id, int x, int y, int layer, float rotation, float scaleX, float scaleY, short blendSrc, short blendDst) {
        add(id, x, y, layer, rotation, scaleX, scaleY, false);
    }

    /** Draws the image and returns its index in the frame for setSpriteVisible, or -1 when it was clipped. */
    public int addSprite(int id, int x, int y, int layer) {
        return add(id, x, y, layer, 0f, 1f, 1f, false);
    }

    /** 1 mirrors the frame's entry at index, 0 draws it as it is. */
    public void setSpriteVisible(int index, int mirror) {
        frame.get(index).mirror = mirror == 1;
    }

    /** The layer's offset, 16.16; layer 0's is the road's scroll, which every sprite's screen x leaves out. */
    public void setOffset(int layer, int x) {
        offsets[layer] = x;
    }

    public int getOffsetX(int layer) {
        return offsets[layer];
    }

    /**
     * True when (px, py) lies in the box of the image centred at (x, y), widened by the margins left,
     * top, right and bottom.
     */
    public boolean hitTest(int px, int py, int left, int top, int right, int bottom, int id, int x, int y) {
        int[] size = size(id);
        int x0 = x - size[0] / 2 - left;
        int y0 = y - size[1] / 2 - top;
        return px >= x0 && px < x0 + size[0] + left + right && py >= y0 && py < y0 + size[1] + top + bottom;
    }

    /** Starts the raw resource on the channel. */
    public void playSound(int channel, int rawId) {
        audio.play(channel, rawId);
    }

    /** Stops the channel. */
    public void stopSound(int channel) {
        audio.stop(channel);
    }

    /**
     * Clip edges: an image whose box lies wholly left of left, above top, right of the screen width
     * plus right or below the screen height plus bottom is not drawn.
     */
    public void a(int left, int top, int right, int bottom) {
        clipLeft = left;
        clipTop = top;
        clipRight = right;
        clipBottom = bottom;
    }

    /** Loads the image as the background of slot; it is drawn first in every frame, centred on the screen. */
    public void a(int id, int slot, int mode) {
        backgrounds.put(slot, id);
    }

    /** Unloads the background of slot. */
    public void b(int slot) {
        backgrounds.remove(slot);
    }

    /** The entries of the last finished frame, in the order they were drawn (backgrounds first). */
    public List<Entry> lastFrame() {
        return lastFrame;
    }

    /** Ends the frame being drawn: it becomes the last finished frame. */
    void finishFrame() {
        List<Entry> done = new ArrayList<>(backgrounds.size() + frame.size());
        for (int id : backgrounds.values()) {
            done.add(new Entry(id, width / 2, height / 2, 0, 0f, 1f, 1f, false));
        }
        done.addAll(frame);
        lastFrame = Collections.unmodifiableList(done);
        frame = new ArrayList<>();
    }

    int add(int id, int x, int y, int layer, float rotation, float scaleX, float scaleY, boolean mirror) {
        if (id == 0) {
            return -1;
        }
        int[] size = size(id);
        float halfWidth = Math.abs(size[0] * scaleX) / 2;
        float halfHeight = Math.abs(size[1] * scaleY) / 2;
        if (x + halfWidth < clipLeft || x - halfWidth > width + clipRight
                || y + halfHeight < clipTop || y - halfHeight > height + clipBottom) {
            return -1;
        }
        frame.add(new Entry(id, x, y, layer, rotation, scaleX, scaleY, mirror));
        return frame.size() - 1;
    }

    int imageWidth(int id) {
        return size(id)[0];
    }

    int imageHeight(int id) {
        return size(id)[1];
    }

    /** Image size in pixels from the drawable's bounds, 0 by 0 when it cannot be read. */
    private int[] size(int id) {
        synchronized (sizes) {
            int[] size = sizes.get(id);
            if (size == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inScaled = false;
                try {
                    BitmapFactory.decodeResource(resources, id, options);
                } catch (RuntimeException e) {
                    options.outWidth = 0;
                    options.outHeight = 0;
                }
                size = new int[] {Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
                sizes.put(id, size);
            }
            return size;
        }
    }
}
