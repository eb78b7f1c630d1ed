/*
 * Measures elapsed time in ticks posted on a Handler, scales it by a speed factor, and reports the
 * running total to a TickListener. Each Ticker run adds the scaled wall-clock gap since its
 * previous run to segmentElapsed, and reposts itself every intervalMs while running. stop moves
 * the segment into pausedElapsed, so getElapsed and each callback report the sum of both.
 */
package app.timer;

import android.os.Handler;
import android.os.HandlerThread;

public class Stopwatch {
    protected HandlerThread thread;
    protected Handler handler;

    protected volatile boolean running = false;
    /**
     * 33 ms gives about 30 ticks per second.
     */
    protected int intervalMs = 33;
    protected TickListener listener;
    protected Ticker ticker = new Ticker();

    protected long startMark = 0;

    protected long segmentElapsed = 0;
    protected long pausedElapsed = 0;
    protected float speed = 1f;

    public Stopwatch() {
        this(true);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        if(!isRunning())
            return;
        handler.removeCallbacksAndMessages(null);
        if(thread != null)
            thread.quit();
        pausedElapsed += segmentElapsed;
        running = false;
        segmentElapsed = 0;
    }

    public Stopwatch(boolean useHandler) {
        if(useHandler) {
            handler = new Handler();
        }
    }

    public long getElapsed() {
        return segmentElapsed + pausedElapsed;
    }

    protected class Ticker implements Runnable {
        protected long tickTime = 0;
        protected long lastTick = -1;

        public void scheduleNext() {
            handler.postDelayed(ticker, intervalMs);
        }

        @Override
        public void run() {
            // The first run measures from startMark, not from a previous tick.
            if(lastTick == -1)
                lastTick = startMark;
            tickTime = System.currentTimeMillis();
            // Example: 33 ms between ticks at speed 2 adds 66 ms. At speed 0.5 it adds 16, as the
            // cast drops the fraction.
            segmentElapsed += (long)((float)(tickTime - lastTick) * speed);
            lastTick = tickTime;

            if(running)
                scheduleNext();

            if(listener != null) {
                listener.onElapsed(segmentElapsed + pausedElapsed);
            }
        }
    }

    public interface TickListener {
        void onElapsed(long millis);
    }
}
