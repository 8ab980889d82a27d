/*
 * Feature switches of FleetConfig's app section; each defaults to false.
 */
package com.sysarel.fleetapi.model.config

data class AppConfig(
    val damageReport: Boolean = false,
    val intro: Boolean = false,
    val nativePayment: Boolean = false,
    val shortRegistration: Boolean = false,
    val subscriptionPlans: Boolean = false
)
