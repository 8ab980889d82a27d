/*
 * Splits marker data into lists to add, update and remove.
 */
package com.sysarel.businesscomponents.mapmarker.model

data class VehicleMarkerDTO(
    val vehicleMarkerDataToAdd: List<MarkerData>,
    val vehicleMarkerDataToUpdate: List<MarkerData>,
    val vehicleMarkerDataToRemove: List<MarkerData>)
