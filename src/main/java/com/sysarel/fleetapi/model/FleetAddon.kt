/*
 * Serializable addon record whose text fields default to empty strings.
 */
package com.sysarel.fleetapi.model

import java.io.Serializable

data class FleetAddon(
    val fleetAddonId: Long,
    val title: String = "",
    val description: String = "",
    val price: String = ""
) : Serializable
