// Stand-in for Google Play services' Task API (com.google.android.gms.tasks), which is not served here:
// an already finished task, holding its result or its exception, with the members the app calls.
package com.google.android.gms.tasks

class Task<T> internal constructor(private val value: T?, private val exception: Exception?) {

    val isSuccessful: Boolean get() = exception == null

    val result: T? get() = value

    fun getException(): Exception? = exception

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    companion object {
        @JvmStatic
        fun <T> of(value: T?, exception: Exception? = null) = Task(value, exception)
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
