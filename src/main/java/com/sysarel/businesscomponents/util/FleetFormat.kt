/*
 * Turns distances, prices, durations, dates, phone numbers, energy levels and month numbers into
 * display strings. It is a stateless object, so its functions can be called in any order. Most of
 * them format with the device default locale. The private constants are the pieces from which the
 * duration functions build their patterns and placeholder text.
 */
package com.sysarel.businesscomponents.util

import android.telephony.PhoneNumberUtils
import com.sysarel.businesscomponents.extension.getCurrencyWithoutSymbol
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object FleetFormat {

    private const val formatTwoDigits = "%02d"
    private const val separator = ":"
    private const val zeroFormat = "00"

    private const val placeholderHours = "[HOURS]"
    private const val placeholderMinutes = "[MINUTES]"
    private const val placeholderSeconds = "[SECONDS]"

    fun formatMeters(meters: Int) = "%dm".format(Locale.getDefault(), meters)

    /**
     * Returns null for zero or negative distances, so callers must handle a missing label. For
     * example, 2.34 gives "2.3km", with the locale's decimal mark.
     */
    fun formatKilometers(kilometers: Double) = if (kilometers > 0.0) {
        "%.1fkm".format(Locale.getDefault(), kilometers)
    } else {
        null
    }

    /**
     * The currency symbol passed in is always appended after the number, wherever the locale would
     * normally place it.
     */
    fun formatPrice(price: Double, currencySymbol: String) = NumberFormat.getCurrencyInstance(Locale.getDefault())
            .getCurrencyWithoutSymbol(price) + currencySymbol

    @JvmOverloads
    fun formatDuration(timeInMilliseconds: Long, showSeconds: Boolean  = true): String? {
        // Negative input gives null. The largest nonzero unit picks the pattern. With seconds
        // shown, 90061000 ms gives "01:01:01:01", 3725000 gives "01:02:05", 65000 gives "01:05"
        // and 5000 gives "00:05". Without seconds, 65000 gives "00:01". Anything under one second
        // gives "00:00". Days are never capped.
        if (timeInMilliseconds < 0) return null

        val days = TimeUnit.MILLISECONDS.toDays(timeInMilliseconds)
        val hoursTotal = TimeUnit.MILLISECONDS.toHours(timeInMilliseconds)
        val hours = hoursTotal % 24
        val minutesTotal = TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)
        val minutes = minutesTotal % 60
        val secondsTotal = TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds)
        val seconds = secondsTotal % 60

        val secondsFormat = if (showSeconds) ":$formatTwoDigits" else ""
        val daysHoursMinutesFormatted = "$formatTwoDigits:$formatTwoDigits:$formatTwoDigits$secondsFormat"
        val hoursMinutesFormatted = "$formatTwoDigits:$formatTwoDigits$secondsFormat"
        val minutesFormatted = "$formatTwoDigits$secondsFormat"
        val zeroHoursMinutesFormatted = "$zeroFormat:$minutesFormatted"
        val secondsFormatted = "$zeroFormat$secondsFormat"

        // In each branch, the pattern's %02d count must equal the length of the argument list, or
        // the format call on the return line fails.
        val formatted = when {
            TimeUnit.MILLISECONDS.toDays(timeInMilliseconds) > 0 -> Pair(daysHoursMinutesFormatted, mutableListOf(days, hours, minutes).apply { if (showSeconds) add(seconds) })
            TimeUnit.MILLISECONDS.toHours(timeInMilliseconds) > 0 ->  Pair(hoursMinutesFormatted, mutableListOf(hours, minutes).apply { if (showSeconds) add(seconds) })
            TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds) > 0 -> if (showSeconds) Pair(minutesFormatted, mutableListOf(minutes, seconds)) else Pair(zeroHoursMinutesFormatted, mutableListOf(minutes))
            TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) > 0 -> if (showSeconds) Pair(secondsFormatted, mutableListOf(seconds)) else Pair("$zeroFormat$separator$zeroFormat", mutableListOf<Long>())
            else -> Pair("$zeroFormat$separator$zeroFormat", mutableListOf<Long>())
        }
        return formatted.first.format(*formatted.second.toTypedArray())
    }

    /**
     * Only the seconds within the current minute are shown, with a leading colon. For example,
     * 125000 gives ":05".
     */
    fun formatDurationSeconds(timeInMilliseconds: Long): String {
        val secondsTotal = TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds)
        val seconds = secondsTotal % 60
        return ":$formatTwoDigits".format(Locale.getDefault(), seconds)
    }

    fun formatDate(format: String,  date: Date): String = SimpleDateFormat(format, Locale.getDefault()).format(date)

    /**
     * Hours are not wrapped at 24, unlike in formatDuration. For example, "[HOURS]h [MINUTES]m"
     * with 27 h 5 m gives "27h 05m". Every occurrence of a placeholder is replaced, and absent
     * ones are skipped.
     */
    fun formatCustomDuration(customFormat: String, duration: Long): String? {
        if (duration < 0) return null

        var formatted = customFormat.replace(
                placeholderHours,
                formatTwoDigits.format(Locale.getDefault(), TimeUnit.MILLISECONDS.toHours(duration)))
        formatted = formatted.replace(
                placeholderMinutes,
                formatTwoDigits.format(Locale.getDefault(), TimeUnit.MILLISECONDS.toMinutes(duration) % 60))
        return formatted.replace(
                placeholderSeconds,
                formatTwoDigits.format(Locale.getDefault(), TimeUnit.MILLISECONDS.toSeconds(duration) % 60))
    }

    /**
     * An empty input, a null result or any exception all return the input unchanged. The default
     * locale's country code steers the formatting.
     */
    fun formatPhoneNumber(phoneNumber: String): String =
            if (phoneNumber.isEmpty()) {
                phoneNumber
            } else {
                try {
                    PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().country) ?: phoneNumber
                } catch (e: Exception) {
                    phoneNumber
                }
            }

    /**
     * The doubled percent sign prints a literal "%". For example, 80 gives "80%".
     */
    fun formatEnergyLevel(energyLevel: Int) = "%d%%".format(Locale.getDefault(), energyLevel)

    /**
     * Left-pads to the given length. For example, 3 gives "03". Values already that long stay
     * unchanged.
     */
    fun formatMonth(month: Int, length: Int = 2, formatCharacter: Char = '0') = "$month".padStart(length, formatCharacter)
}
