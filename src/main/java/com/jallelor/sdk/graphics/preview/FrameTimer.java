/*
 * FrameTimer keeps a moving average of the seconds between tick() calls and reports its reciprocal
 * as frames per second. start() and stop() bracket a span that is subtracted from the next
 * recorded interval, and ticks are only recorded while the timer is not started.
 */
package com.jallelor.sdk.graphics.preview;

import com.jallelor.sdk.util.MovingAverage;

public class FrameTimer {
    private final MovingAverage frameTimes = new MovingAverage(10);
    /**
     * A value of -1 means no tick has been seen yet, so the first tick only stores a time and adds
     * no sample.
     */
    private long lastTickNanos = -1;

    /**
     * For example, an average of 0.04 s gives 25 fps.
     */
    public float getFps() {
        return 1f / frameTimes.getAverage();
    }

    private volatile long startNanos = -1;
    /**
     * Holds the start-to-stop span of the last stop() call; a later stop() overwrites it rather
     * than adding to it.
     */
    private long pausedNanos = 0;

    /**
     * Records time between ticks minus the last paused span, in seconds. Ticks
     * are ignored while running.
     */
    public void tick() {
        synchronized (this) {
            // isRunning() reads the volatile startNanos, so this check also works for callers that
            // do not hold the lock.
            if (isRunning()) return;
            long nanos = System.nanoTime();
            if (lastTickNanos != -1) {
                // For example, ticks 100 ms apart with a 20 ms start/stop span between them add
                // 0.08 s to the average.
                long nanosBetweenFrames = nanos - lastTickNanos - pausedNanos;
                double secondsBetweenFrames = nanosBetweenFrames / 1000000000.0;
                this.frameTimes.add(secondsBetweenFrames);
            }
            lastTickNanos = nanos;
            pausedNanos = 0;
        }
    }


    public boolean isRunning() {
        return startNanos != -1;
    }

    public void start() {
        synchronized (this) {
            if (isRunning()) return;
            startNanos = System.nanoTime();
        }
    }

    public void stop() {
        synchronized (this) {
            if (!isRunning()) return;
            // The next tick() subtracts this span and then resets it to 0.
            pausedNanos = (System.nanoTime() - startNanos);
            startNanos = -1;
        }
    }
}
