/*
 * Formats a number, then strips everything except digits, dots, commas and minus signs.
 */
package com.sysarel.businesscomponents.extension

import java.text.NumberFormat

fun NumberFormat.getCurrencyWithoutSymbol(value: Double): String {
    return this.format(value).replace(Regex("[^0-9.,-]"), "")
}
