// Stand-in for the identity-verification SDK's logger (com.ixrerex), which is not served here: writes to android.util.Log;
// called members only.
package com.ixrerex.commons.log;

public final class Log {
    private static final String TAG = "Ixrerex";

    public enum LogLevel {
        VERBOSE, DEBUG, WARN, OFF
    }

    private static LogLevel level = LogLevel.WARN;

    private Log() {
    }

    public static boolean isLogEnabledForLevel(LogLevel logLevel) {
        return logLevel.ordinal() >= level.ordinal();
    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        android.util.Log.w(TAG, throwable);
    }
}
