// Stand-in for part of the face-scan SDK (com.jallelor.sdk), which is not served here: called members only.
package com.jallelor.sdk.sensor;

import android.hardware.SensorEventListener;

public interface SensorBufferForwarder extends SensorEventListener {
}
