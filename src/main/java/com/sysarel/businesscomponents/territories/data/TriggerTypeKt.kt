/*
 * Maps each trigger's string key to its territory card button labels.
 */
@file:JvmName("TriggerTypeKt")

package com.sysarel.businesscomponents.territories.data

import com.sysarel.businesscomponents.R

/**
 * Keyed by the type string, not the enum; each list holds the confirm resource first and cancel
 * second.
 */
val typePair = mapOf(
    TriggerType.RETURN_VEHICLE.type to listOf(
        R.string.card_territory_vehicle_button_return_confirm,
        R.string.card_territory_vehicle_button_return_cancel
    ),
    TriggerType.PARK_VEHICLE.type to listOf(
        R.string.card_territory_button_park_confirm,
        R.string.card_territory_button_park_cancel
    ),
    TriggerType.START_RENTAL.type to listOf(
        R.string.card_territory_button_start_vehicle_confirm,
        R.string.card_territory_button_start_vehicle_cancel
    )
)
