/*
 * Formats milliseconds as mm:ss and drops hours, so 125000 gives 02:05 where the zone offset is
 * whole hours.
 */
package com.sysarel.businesscomponents.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun Long.millisecondsToMinuteSeconds(): String = with(SimpleDateFormat("mm:ss", Locale.getDefault())) {
    this.format(Calendar.getInstance().also { it.timeInMillis = this@millisecondsToMinuteSeconds }.time)
}
