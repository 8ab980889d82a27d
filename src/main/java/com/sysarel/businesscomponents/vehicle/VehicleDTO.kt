/*
 * Wraps a fleet Vehicle and its optional VehicleType to supply display values: text, a fuel icon,
 * an active flag and a map position. Most values are lazy and computed once on first read.
 * distanceTo must run before formattedDistance is first read, because that value captures distance
 * at that moment and later calls do not refresh it.
 */
package com.sysarel.businesscomponents.vehicle

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.util.FleetFormat
import com.sysarel.fleetapi.model.ReservationState
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleType
import kotlin.math.roundToInt

class VehicleDTO(val vehicle: Vehicle, var vehicleType: VehicleType? = null) {
    var distance: Double = 0.0
        private set
    val formattedDistance: String by lazy { FleetFormat.formatMeters(distance.roundToInt()) }

    val vehicleTypeTitle: String by lazy { vehicleType?.title ?: "" }
    val imageURL: String? by lazy { vehicleType?.detailViewImageURL }
    val energyLevel: String by lazy { FleetFormat.formatEnergyLevel(vehicle.fuelLevel ?: 0) }
    val address: String by lazy { "${vehicle.address}\n${vehicle.zipCode} ${vehicle.city}" }

    val fuelIcon: Int by lazy {
        val drawableIds = listOf(
            R.drawable.icon_detail_power_1_primary,
            R.drawable.icon_detail_power_2_primary,
            R.drawable.icon_detail_power_3_primary,
            R.drawable.icon_detail_power_4_primary
        )
        // One icon per quarter of the fuel level; out-of-range values fall back to the last icon
        val index = ((vehicle.fuelLevel ?: 0) - 1) / QUARTER

        // Integer division truncates toward zero, so a level of 0 or null gives index 0 (first
        // icon), 60 gives 59/25 = 2 (third icon) and 100 gives 3.
        if (index in 0..drawableIds.lastIndex) drawableIds[index] else drawableIds[drawableIds.size - 1]
    }

    val isActive: Boolean
        get() = vehicle.reservationState == null || vehicle.reservationState != ReservationState.RESERVATION_STATE_NOT_RESERVABLE.state

    val position: LatLng?
        get() =
            vehicle.lat?.let { lat ->
                vehicle.lon?.let { lon -> LatLng(lat, lon) }
            }

    fun distanceTo(latitude: Double, longitude: Double): Double {
        fun locationFromLatLon(latitude: Double, longitude: Double) =
            Location("network").apply {
                this.latitude = latitude
                this.longitude = longitude
            }

        // A missing vehicle coordinate is treated as 0.0; Location.distanceTo gives metres, which
        // are stored for formattedDistance.
        distance = locationFromLatLon(vehicle.lat ?: 0.0, vehicle.lon ?: 0.0)
            .distanceTo(locationFromLatLon(latitude, longitude)).toDouble()

        return distance
    }

    companion object {
        private const val QUARTER = 25
    }
}
