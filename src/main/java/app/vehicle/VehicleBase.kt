/*
 * Declares the contract for one fleet vehicle: availability flags, identifiers, position, energy,
 * damages, pricing and a reservation state that can also be set. It extends Serializable, so every
 * implementation must be serializable too.
 */
package app.vehicle

import app.model.Address
import app.vehicle.dto.VehicleDTO
import com.google.android.gms.maps.model.LatLng
import com.sysarel.fleetapi.model.Damage
import com.sysarel.fleetapi.model.FleetAddon
import java.io.Serializable

interface VehicleBase: Serializable {
    fun isAvailable(): Boolean
    fun isActive(): Boolean
    fun isNull(): Boolean
    fun isGreetSupported(): Boolean

    fun getVehicleId(): Long
    fun getTypeId(): Long

    fun getLicensePlate(): String?
    fun getTitle(): String?

    fun getName(): String?
    fun getReservationState(): VehicleDTO.ReservationState?
    fun setReservationState(value: VehicleDTO.ReservationState?)
    fun getPosition(): LatLng?
    fun getEnergyLevel(): Float
    fun getEnergyLevelPercentage(): String?

    fun getDamages(): List<Damage>
    fun getAddress(): Address?
    fun getFleetAddons(): List<FleetAddon>?

    fun getRefuelPin(): String?
    fun equalAttributes(vehicleBase: VehicleBase): Boolean
    fun getLocationId(): Long

    /**
     * The nullable result lets implementations report an unknown distance when a position is
     * missing.
     */
    fun getDistance(position: LatLng?): Double?

    fun isInRide(): Boolean

    fun getPricingTime(): String?
    fun getPricingParking(): String?

}
