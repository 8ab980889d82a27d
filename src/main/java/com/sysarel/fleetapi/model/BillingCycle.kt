/*
 * Billing periods from weekly to half-yearly; the declaration order fixes each ordinal.
 */
package com.sysarel.fleetapi.model

enum class BillingCycle {
    WEEKLY,
    MONTHLY,
    QUARTERLY,
    HALF_YEARLY
}
