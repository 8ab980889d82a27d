// Stand-in for the face-scan SDK's logger (com.jallelor.sdk), which is not served here: writes to android.util.Log;
// called members only.
package com.jallelor.sdk.logging;

import android.util.Log;

public final class IPLog {
    private IPLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
