// Replacement for a helper of the face-scan SDK (com.jallelor.sdk), which is not served here: does the real work, called members only.
package com.jallelor.sdk.util;

public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void execute(Runnable runnable) {
        runnable.run();
    }
}
