/*
 * Holds rent addons; each instance gets a fresh empty list, exposed only as a read-only List.
 */
package com.sysarel.fleetapi.model

data class RentAddonType(
    val addons: List<RentAddon> = mutableListOf()
)
