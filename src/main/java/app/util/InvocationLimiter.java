/*
 * Debounces calls onto the main thread's looper, so a burst of invoke() calls ends in one run of
 * the action.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

// Runs the action only once no further invoke() call arrived within the threshold.
public class InvocationLimiter {
    private final long limitThresholdMilliseconds;
    private final Runnable action;
    private Handler handler = new Handler(Looper.getMainLooper());

    public InvocationLimiter(Runnable action, long thresholdMilliseconds){
        this.limitThresholdMilliseconds = thresholdMilliseconds;
        this.action = action;
    }

    public synchronized void invoke() {
        // A null token clears everything this handler has queued, which is only the previously
        // pending action.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (action != null) action.run();
        }, limitThresholdMilliseconds);
    }
}
