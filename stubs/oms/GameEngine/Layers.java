// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

/** Returned by z.c(): the renderer's layers. */
public class Layers {
    private final Renderer renderer;

    Layers(Renderer renderer) {
        this.renderer = renderer;
    }

    /** Number of layers, each with its own offset. */
    public void a(int count) {
        renderer.offsets = new int[count];
    }
}
