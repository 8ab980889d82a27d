/*
 * Returns the same object typed as read-only LiveData, without copying it.
 */
package com.sysarel.payment.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
