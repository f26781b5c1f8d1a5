// Stand-in for the closed game engine oms.GameEngine: a plain replacement so the game runs; not the real engine.
package oms.GameEngine;

import java.util.ArrayList;
import java.util.List;

/** The engine's event queue (z.i). Posted from the game thread or the UI thread, read by the game thread. */
public class EventQueue {
    private final List<af> events = new ArrayList<>();

    /** Queues the event code with its argument; type is always 0 in the game. */
    public synchronized void post(int type, int code, int arg) {
        events.add(new af(code, arg));
    }

    /** Number of queued events. */
    public synchronized int a() {
        return events.size();
    }

    /** The n-th queued event, oldest first. */
    public synchronized af a(int n) {
        return events.get(n);
    }

    /** Clears the queue. */
    public synchronized void b() {
        events.clear();
    }
}
