/*
 * Feeds sensor events into the current SensorSample. Once intervalMillis has passed since the last
 * flush, it moves that sample into a bounded SensorRingBuffer and starts a fresh one, and
 * drainSamples empties the ring. The lock guards the ring and the sample swap, while events update
 * the current sample outside it.
 */
package com.jallelor.sdk.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jallelor.sdk.logging.IPLog;

import java.util.List;

public class SensorDataBuffer implements SensorBufferForwarder {

    private final int intervalMillis;
    private final SensorRingBuffer buffer;

    private SensorSample currentSample = new SensorSample();
    private final Object lock = new Object();

    private Long lastFlushMillis;

    public SensorDataBuffer(int intervalMillis, int bufferSize) {
        this.intervalMillis = intervalMillis;
        buffer = new SensorRingBuffer(bufferSize);
    }

    private SensorSample takeSample() {
        SensorSample s = currentSample;
        currentSample = new SensorSample();
        return s;
    }

    /**
     * The first call starts the timer and returns true, so the first event becomes a sample of its
     * own. With a 100 ms interval and events at 0, 50 and 120 ms, the second sample holds the
     * events at 50 and 120.
     */
    private boolean shouldFlush() {
        long now = System.currentTimeMillis();
        if (lastFlushMillis == null) {
            lastFlushMillis = now;
            return true;
        }
        long delta = now - lastFlushMillis;
        return delta >= intervalMillis;
    }

    public List<SensorSample> drainSamples() {
        synchronized(lock) {
            return buffer.drain();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        currentSample.onAccuracyChanged(sensor, accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        currentSample.onSensorChanged(event);
        IPLog.d("LivenessSensorDataBuffer.onSensorChanged", "Sensors " + event.sensor.getName() + " " + event.values.length);
        if (shouldFlush()) {
            synchronized (lock) {
                SensorSample s = takeSample();
                if (!s.isEmpty()) {
                    buffer.push(s);
                }
            }
            // The timer restarts from the end of this flush, not from the previous flush time.
            lastFlushMillis = System.currentTimeMillis();
        }

    }
}
