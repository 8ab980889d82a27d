/*
 * Three card-widget switches of FleetConfig, each false by default.
 */
package com.sysarel.fleetapi.model.config

data class CardWidgetConfig(
    val address: Boolean = false,
    val paymentProfile: Boolean = false,
    val safetyInstructions: Boolean = false
)
