/*
 * Lets one listener follow text changes in several EditText fields: each registered field gets its
 * own TextWatcher that forwards every event, along with the field it came from, to the shared
 * callback. The callback is read when each event fires, so it may be set before or after
 * registering, and events are dropped while it is null.
 */
package com.sysarel.customcomponents.otpview

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MultiTextWatcher {
    var callback: TextWatcherWithInstance? = null

    /**
     * Registering the same field twice adds a second watcher, so that field's events then reach
     * the callback twice; returning this allows chained calls.
     */
    fun registerEditText(editText: EditText): MultiTextWatcher {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                callback?.beforeTextChanged(editText, s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                callback?.onTextChanged(editText, s, start, before, count)
            }

            override fun afterTextChanged(editable: Editable) {
                callback?.afterTextChanged(editText, editable)
            }
        })
        return this
    }

    interface TextWatcherWithInstance {
        fun beforeTextChanged(editText: EditText?, s: CharSequence?, start: Int, count: Int, after: Int)
        fun onTextChanged(editText: EditText?, s: CharSequence?, start: Int, before: Int, count: Int)
        fun afterTextChanged(editText: EditText?, editable: Editable?)
    }
}
