/*
 * Formats a Double as a currency string through the locale's currency formatter, German by
 * default.
 */
package com.sysarel.customcomponents.extension

import java.text.NumberFormat
import java.util.Locale

fun Double.toCurrencyFormat(
    locale: Locale = Locale.GERMANY
): String {
    val format = NumberFormat.getCurrencyInstance(locale)
    return format.format(this)
}
