/*
 * Tracks ambient light through the device's default light sensor. start registers this listener
 * and stop unregisters it; each sensor event overwrites the stored level under the object's lock,
 * which getLightLevel reads.
 */
package com.jallelor.sdk.light;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LightSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor lightSensor;
    /**
     * Stays -1 until the first sensor event arrives, marking that no reading has been received.
     */
    private float lightLevel = -1;

    public LightSensor(Context context) throws LightSensorException {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            // Thrown only when the sensor service is unavailable.
            throw new LightSensorException();
        }
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public void stop() {
        sensorManager.unregisterListener(this, lightSensor);
    }

    public void start() {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public synchronized float getLightLevel() {
        return lightLevel;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // The light sensor reports illuminance in lux as its first value.
        lightLevel = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}
}
