/*
 * Two credit modes; CustomerSubscription carries one of them as creditMode.
 */
package com.sysarel.fleetapi.model

enum class CreditMode {
    STACK_CREDITS,
    REFILL_CREDITS
}
