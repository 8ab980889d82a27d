/*
 * Names the three territory trigger kinds, each with a matching string key.
 */
package com.sysarel.businesscomponents.territories.data

enum class TriggerType(val type: String) {
    START_RENTAL("START_RENTAL"),
    RETURN_VEHICLE("RETURN_VEHICLE"),
    PARK_VEHICLE("PARK_VEHICLE")
}
