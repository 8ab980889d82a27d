/*
 * Gathers the latest reading of each motion sensor type during one interval, plus the first and
 * last event timestamps, and serialises them to JSON with short keys. Accelerometer, linear
 * acceleration and gravity are stored in units of g. The gyroscope is stored as received, and the
 * rotation vector goes through SensorMath.
 */
package com.jallelor.sdk.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.jallelor.sdk.utils.SensorMath;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class SensorSample implements SensorEventListener {
    private Long firstTimestamp;
    private Long timestamp;
    /**
     * Each vector starts as 0,0,0, so a sensor that sent nothing appears as zeros in the JSON.
     */
    private float[] rotationVector = zeroVector();
    private float[] linearAcceleration = zeroVector();
    private float[] gravity = zeroVector();
    private float[] gyroscope = zeroVector();
    private float[] accelerometer = zeroVector();
    private boolean empty = true;

    private static float[] zeroVector() {
        return new float[]{0, 0, 0};
    }

    /**
     * A JSONException leaves only the keys added before it. A null timestamp makes put remove its
     * key, so t0 and t are absent when no event arrived.
     */
    JSONObject toJson() {
        JSONObject sample = new JSONObject();
        try {
            sample
                .put("r", new JSONArray(gyroscope))
                .put("a", new JSONArray(linearAcceleration))
                .put("ag", new JSONArray(accelerometer))
                .put("g", new JSONArray(gravity))
                .put("p", new JSONArray(rotationVector))
                .put("t0", firstTimestamp)
                .put("t", timestamp);
        } catch (JSONException ignored) {
        }
        return sample;
    }

    boolean isEmpty() {
        return empty;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        timestamp = event.timestamp;
        if (firstTimestamp == null) {
            firstTimestamp = timestamp;
        }
        // Any received event marks the sample as non-empty, whatever its sensor type
        empty = false;
        // Each event replaces the previous value of its type, so only the last reading per type
        // survives. Other sensor types still update the timestamps and the empty flag.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ROTATION_VECTOR:
                rotationVector = SensorMath.fromRotationVector(event.values);
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                linearAcceleration = scaleToG(event.values);
                break;
            case Sensor.TYPE_GRAVITY:
                gravity = scaleToG(event.values);
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroscope = Arrays.copyOf(event.values, event.values.length);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                accelerometer = scaleToG(event.values);
                break;
        }
    }

    /**
     * Divides each m/s² component by 9.81 into a new array, so 9.81 becomes 1.0 and 4.905 becomes
     * 0.5.
     */
    private float[] scaleToG(float[] vector) {
        float[] scaled = new float[vector.length];
        for (int i = 0; i < vector.length; i ++)
            scaled[i] = vector[i] / 9.81f;
        return scaled;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
