package com.jallelor.sdk.light;

/**
 * Thrown when the sensor service is not available.
 */
public class LightSensorException extends Throwable {
}
