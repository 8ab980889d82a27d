/*
 * Keeps the newest samples in arrival order up to a fixed capacity, dropping the oldest when full.
 * It has no locking of its own.
 */
package com.jallelor.sdk.sensor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SensorRingBuffer {

    private final LinkedList<SensorSample> samples = new LinkedList<>();
    private final int capacity;

    public SensorRingBuffer(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Capacity must be at least 1: with 0, the first push removes from an empty list and throws.
     */
    public void push(SensorSample s) {
        if (samples.size() == capacity)
            samples.removeFirst();
        samples.add(s);
    }

    /**
     * Returns a separate list and empties the buffer, so each sample is handed out once.
     */
    public List<SensorSample> drain() {
        ArrayList<SensorSample> copy = new ArrayList<>(samples);
        samples.clear();
        return copy;
    }
}
