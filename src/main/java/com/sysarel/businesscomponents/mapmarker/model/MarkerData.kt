/*
 * Pairs a VehicleDTO with its marker bitmap, Google Maps Marker, MapMaker and position. The marker
 * and markerPosition fields are nullable and can be reassigned.
 */
package com.sysarel.businesscomponents.mapmarker.model

import android.graphics.Bitmap

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.sysarel.businesscomponents.mapmarker.MapMaker
import com.sysarel.businesscomponents.vehicle.VehicleDTO

data class MarkerData(
        val markerIcon: Bitmap?,
        var marker: Marker?,
        var mapMarker: MapMaker,
        var markerPosition: LatLng?,
        val vehicleDTO: VehicleDTO)
