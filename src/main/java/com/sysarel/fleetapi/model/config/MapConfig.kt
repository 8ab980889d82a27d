/*
 * Two map switches of FleetConfig, clusterCount and nearbyList, both false by default.
 */
package com.sysarel.fleetapi.model.config

data class MapConfig(
    val clusterCount: Boolean = false,
    val nearbyList: Boolean = false
)
