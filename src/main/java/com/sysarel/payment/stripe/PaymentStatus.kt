/*
 * Payment status values, each carrying its own name as a string.
 */
package com.sysarel.payment.stripe

enum class PaymentStatus(val status: String) {
    ESTIMATED("ESTIMATED"),
    FINAL("FINAL")
}
