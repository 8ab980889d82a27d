/*
 * Maps one vehicle to a Room table row keyed by carId, stored under the column name held in ID.
 * Every other property is nullable and defaults to null, so a row can be built from an id alone.
 * It implements Serializable for Java serialization.
 */
package com.sysarel.fleetapi.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sysarel.fleetapi.persistence.dao.ID
import java.io.Serializable

/**
 * The table name comes from the companion constant. reservationState is the only var, so it alone
 * can change after construction.
 */
@Entity(tableName = Vehicle.TABLE_NAME)
data class Vehicle(
    @PrimaryKey @ColumnInfo(name = ID) val carId: Long,
    val locationId: Long? = null,
    val serviceType: Int? = null,
    val title: String? = null,
    val isClean: Boolean? = null,
    val isDamaged: Boolean? = null,
    val licencePlate: String? = null,
    val fuelLevel: Int? = null,
    val vehicleStateId: Int? = null,
    val hardwareId: String? = null,
    val refuelPin: String? = null,
    val vehicleTypeId: Long? = null,
    val pricingTime: String? = null,
    val pricingParking: String? = null,
    val address: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val greetSupported: Boolean? = null,
    var reservationState: Int? = null,
    val locationEnabled: Int? = null,
    val isActivatedByHardware: Boolean? = null,
    val damageDescription: String? = null,
    val damages: List<Damage>? = null,
    val fleetAddons: List<FleetAddon>? = null
) : Serializable {
    companion object {
        const val TABLE_NAME = "vehicle"
    }
}
