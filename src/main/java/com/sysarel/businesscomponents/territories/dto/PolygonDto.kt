package com.sysarel.businesscomponents.territories.dto

import com.sysarel.fleetapi.model.PolygonCoordinate

/**
 * Polygon coordinates of a territory, identified by its id
 */
data class PolygonDto(
    val territoryId: Int,
    val coordinateList: List<PolygonCoordinate>
)
