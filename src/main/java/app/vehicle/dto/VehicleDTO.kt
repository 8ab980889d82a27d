/*
 * Adapts a nullable fleet API Vehicle to VehicleBase, so a VehicleDTO built without a vehicle
 * still answers queries with defaults: CAR_ID_INVALID, a missing type id, zero energy, empty
 * damages and nulls. The reservation state is kept on the wrapped vehicle as an Int code and
 * mapped to and from the nested ReservationState enum. isAvailable, isActive and isInRide compare
 * those codes directly. Distances are computed with Android Location in whole meters.
 */
package app.vehicle.dto

import android.location.Location
import app.model.Address
import app.vehicle.VehicleBase
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.sysarel.businesscomponents.util.FleetFormat
import com.sysarel.fleetapi.model.Damage
import com.sysarel.fleetapi.model.FleetAddon
import com.sysarel.fleetapi.model.Vehicle

class VehicleDTO(val vehicle: Vehicle? = null) : VehicleBase {

    override fun getVehicleId(): Long {
        // CAR_ID_INVALID is also the value isNull checks, so a missing vehicle or carId reads as a
        // null vehicle.
        return vehicle?.carId ?: CAR_ID_INVALID
    }

    override fun getTypeId(): Long {
        return vehicle?.vehicleTypeId ?: VehicleTypeId.VEHICLE_TYPE_ID_MISSING.vehicleId
    }

    override fun getName(): String? {
        return vehicle?.licencePlate
    }

    override fun getPosition(): LatLng? {
        // Both coordinates must be present; if either is missing the result is null, which
        // getDistance treats as unknown.
        return if (vehicle?.lat != null && vehicle?.lon != null) LatLng(vehicle?.lat!!, vehicle?.lon!!) else null
    }

    override fun getLicensePlate(): String? {
        return vehicle?.licencePlate
    }

    override fun getTitle(): String? {
        return vehicle?.title
    }

    override fun getEnergyLevel(): Float {
        // Divides fuelLevel by 100, e.g. 75 becomes 0.75, the 0..1 range that VehicleTypeDTO's
        // marker steps expect; a missing level gives 0.
        return vehicle?.fuelLevel?.let { it / 100f } ?: 0f
    }

    override fun getEnergyLevelPercentage(): String? {
        return vehicle?.fuelLevel?.let { FleetFormat.formatEnergyLevel(it) }
    }

    override fun getReservationState(): ReservationState? {
        // Any code other than 0, 2 or 3, including a null state or a missing vehicle, maps to
        // NOT_RESERVABLE.
        return when (vehicle?.reservationState) {
            ReservationState.RESERVATION_STATE_FREE.state -> ReservationState.RESERVATION_STATE_FREE
            ReservationState.RESERVATION_STATE_OPENED.state -> ReservationState.RESERVATION_STATE_OPENED
            ReservationState.RESERVATION_STATE_RESERVED.state -> ReservationState.RESERVATION_STATE_RESERVED
            else -> ReservationState.RESERVATION_STATE_NOT_RESERVABLE
        }
    }

    override fun setReservationState(value: ReservationState?) {
        // Writes through to the wrapped vehicle, so the change shows wherever that Vehicle object
        // is shared. A null value clears the code, and nothing happens when no vehicle is wrapped.
        vehicle?.reservationState = value?.state
    }

    override fun isAvailable(): Boolean {
        // Only the NOT_RESERVABLE code (1) makes a vehicle unavailable; a null state or a missing
        // vehicle counts as available.
        return !(vehicle?.reservationState == ReservationState.RESERVATION_STATE_NOT_RESERVABLE.state)
    }

    override fun isActive(): Boolean {
        // Active means the code is RESERVED (2) or OPENED (3).
        return isAvailable() && (vehicle?.reservationState == ReservationState.RESERVATION_STATE_OPENED.state || vehicle?.reservationState == ReservationState.RESERVATION_STATE_RESERVED.state)
    }

    override fun isNull(): Boolean {
        return getVehicleId() == CAR_ID_INVALID
    }

    override fun getDistance(position: LatLng?): Double? {
        // Returns null if either position is missing; otherwise the whole-meter distance is
        // widened to Double, so any fraction is already gone.
        return if (getPosition() == null || position == null) null else latLngDistance(getPosition(), position).toDouble()
    }

    override fun getDamages(): List<Damage> {
        return vehicle?.damages ?: emptyList()
    }

    override fun getAddress(): Address? {
        return vehicle?.let {
            // An address is built only when street, zip code and city are all present.
            if (it.address != null && it.zipCode != null && it.city != null) {
                Address(it.address!!, it.zipCode!!, it.city!!)
            } else {
                null
            }
        }
    }

    override fun getFleetAddons(): List<FleetAddon>? {
        return vehicle?.fleetAddons
    }

    override fun getLocationId(): Long {
        // Falls back to -1 when the vehicle or its locationId is missing.
        return vehicle?.locationId ?: -1L
    }

    override fun getRefuelPin(): String? {
        return vehicle?.refuelPin
    }

    override fun isGreetSupported(): Boolean {
        return vehicle?.greetSupported ?: false
    }

    override fun getPricingTime(): String? {
        return vehicle?.pricingTime
    }


    override fun getPricingParking(): String? {
        return vehicle?.pricingParking
    }


    override fun equalAttributes(vehicleBase: VehicleBase): Boolean {
        // Compares by serializing both wrapped vehicles to JSON with Gson, so two DTOs match when
        // every serialized field is equal. The cast throws ClassCastException for any other
        // VehicleBase implementation.
        return Gson().toJson(vehicle) == Gson().toJson((vehicleBase as VehicleDTO).vehicle)

    }

    override fun isInRide(): Boolean {
        // In ride means the reservation code is OPENED (3).
        return vehicle?.reservationState == ReservationState.RESERVATION_STATE_OPENED.state
    }

    // Distance in whole meters between both positions
    private fun latLngDistance(pos1: LatLng?, pos2: LatLng?): Int {
        // require throws IllegalArgumentException if either position is null, and it smart-casts
        // both to non-null for the lines below.
        require(!(pos1 == null || pos2 == null)) { "None of the locations can be null" }
        // The provider name only labels the Location; distanceTo uses the coordinates set below.
        val loc1 = Location("network")
        loc1.latitude = pos1.latitude
        loc1.longitude = pos1.longitude

        val loc2 = Location("network")
        loc2.latitude = pos2.latitude
        loc2.longitude = pos2.longitude

        // distanceTo returns meters as a Float; toInt truncates toward zero, e.g. 12.9 m becomes
        // 12.
        return loc1.distanceTo(loc2).toInt()
    }

    enum class VehicleTypeId(val vehicleId: Long) {
        VEHICLE_TYPE_ID_MISSING(-1);
    }

    /**
     * Each state value is the Int code stored in Vehicle.reservationState.
     */
    enum class ReservationState(val state: Int) {
        RESERVATION_STATE_FREE(0),
        RESERVATION_STATE_NOT_RESERVABLE(1),
        RESERVATION_STATE_RESERVED(2),
        RESERVATION_STATE_OPENED(3);
    }

    companion object {
        const val CAR_ID_INVALID: Long = -1
    }
}
