/*
 * Every field has a default; polygons alone is a var, so an area's shapes can be replaced after
 * construction while the rest stay fixed.
 */
package com.sysarel.fleetapi.model

data class Territory(
    val territoryId: Int? = null,
    val type: TerritoryType? = null,
    val title: String? = null,
    val descLong: String? = null,
    val iconUrl: String? = null,
    val color: String? = null,
    var polygons: List<Polygon> = emptyList(),
    val triggers: List<Trigger>? = null
)
