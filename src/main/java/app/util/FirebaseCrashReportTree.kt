/*
 * Sends Timber logs at INFO level and above to Crashlytics. Each call stores the priority and
 * message as custom keys and adds the message to the Crashlytics log. It then records the given
 * throwable, or a new Exception built from the message, so every call that passes the filter
 * reports a non-fatal.
 */
package app.util

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class FirebaseCrashReportTree : Timber.Tree() {
    companion object {
        private const val UNKNOWN_EXCEPTION = "UnknownException"

        private const val CRASH_KEY_PRIORITY = "priority"
        private const val CRASH_KEY_MESSAGE = "message"
    }

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        // VERBOSE and DEBUG logs stop here and never reach Crashlytics.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.setCustomKey(CRASH_KEY_PRIORITY, priority)
        message?.let {
            firebaseCrashlytics.setCustomKey(CRASH_KEY_MESSAGE, it)
            firebaseCrashlytics.log(it)
        }

        firebaseCrashlytics.recordException(throwable ?: Exception(message ?: UNKNOWN_EXCEPTION))
    }
}
