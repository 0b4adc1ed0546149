/*
 * Calls each registered listener on the handler's thread every ten seconds from construction on; a
 * tick that finds the ticker paused ends the loop, and unpausing starts it again.
 */
package com.cisco.veop.client.widgets.utils;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Ticker implements Runnable {

    private static final int INTERVAL_MS = 10000;
    private final Handler handler;
    private boolean paused = false;
    private final Set<TickListener> listeners = new HashSet<>();

    public Ticker(Handler handler) {
        this.handler = handler;
        this.handler.postDelayed(Ticker.this, INTERVAL_MS);
    }

    public void addListener(TickListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    public void setPaused(boolean paused) {
        if (this.paused && !paused) {
            // A tick that saw the pause ended the loop: start it again.
            handler.removeCallbacks(Ticker.this);
            handler.postDelayed(Ticker.this, INTERVAL_MS);
        }
        this.paused = paused;
    }

    @Override
    public void run() {
        if (!paused) {
            // Iterating a copy lets listeners add or remove themselves inside onTick.
            for (TickListener listener:new ArrayList<>(listeners)) {
                listener.onTick();
            }
            // Rescheduling happens only when not paused; setPaused(false) restarts the loop.
            this.handler.postDelayed(Ticker.this, INTERVAL_MS);
        }
    }

    public interface TickListener {
        void onTick();
    }
}
