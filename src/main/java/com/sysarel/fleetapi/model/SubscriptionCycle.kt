/*
 * Four cycle lengths, weekly, monthly, quarterly and half-yearly, as plain enum constants.
 */
package com.sysarel.fleetapi.model

enum class SubscriptionCycle {
    WEEKLY,
    MONTHLY,
    QUARTERLY,
    HALF_YEARLY
}
