/*
 * Checked exception with no message or fields, extending Throwable directly rather than Exception.
 */
package com.jallelor.sdk.sensor;

public class SensorDataException extends Throwable {

    public SensorDataException() {
    }
}
