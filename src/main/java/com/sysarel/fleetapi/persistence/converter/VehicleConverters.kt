/*
 * Room type converters that store dates as epoch milliseconds and store damage lists, damage group
 * lists, service types, reservation states and fleet addon lists as JSON text. Each from method
 * turns a value into a String with the toJson extension, and the matching to method reads it back
 * with Gson. The two directions must stay paired for each type so that Room can write a column and
 * read it back.
 */
package com.sysarel.fleetapi.persistence.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysarel.fleetapi.extension.toJson
import com.sysarel.fleetapi.model.Damage
import com.sysarel.fleetapi.model.DamageGroup
import com.sysarel.fleetapi.model.FleetAddon
import com.sysarel.fleetapi.model.ReservationState
import com.sysarel.fleetapi.model.ServiceType
import java.util.Date

class VehicleConverters {

    /**
     * Dates are stored as milliseconds since the epoch, so Date(1000L) is written as 1000 and
     * reads back as an equal Date.
     */
    @TypeConverter
    fun toDate(value: Long) = Date(value)

    @TypeConverter
    fun toLong(value: Date) = value.time

    @TypeConverter
    fun fromDamageList(value: List<Damage>?): String = value.toJson()

    @TypeConverter
    fun fromDamageGroupList(value: List<DamageGroup>?): String = value.toJson()

    @TypeConverter
    fun fromServiceType(value: ServiceType?): String = value.toJson()

    @TypeConverter
    fun fromReservationState(value: ReservationState?): String = value.toJson()

    @TypeConverter
    fun fromFleetAddonList(value: List<FleetAddon>?): String = value.toJson()

    /**
     * A null column gives null without calling Gson. Otherwise the anonymous TypeToken subclass
     * keeps the List<Damage> element type that erasure would drop, so Gson builds Damage objects
     * rather than generic maps.
     */
    @TypeConverter
    fun toDamageList(value: String?): List<Damage>? = when (value) {
        null -> null
        else -> Gson().fromJson(value, object : TypeToken<List<Damage>>() {}.type)
    }

    @TypeConverter
    fun toDamageGroupList(value: String?): List<DamageGroup>? = when (value) {
        null -> null
        else -> Gson().fromJson(value, object : TypeToken<List<DamageGroup>>() {}.type)
    }

    /**
     * ServiceType and ReservationState are read as single JSON values, not lists. Every call
     * creates a new Gson instance.
     */
    @TypeConverter
    fun toServiceType(value: String?): ServiceType? = when (value) {
        null -> null
        else -> Gson().fromJson(value, object : TypeToken<ServiceType>() {}.type)
    }

    @TypeConverter
    fun toReservationState(value: String?): ReservationState? = when (value) {
        null -> null
        else -> Gson().fromJson(value, object : TypeToken<ReservationState>() {}.type)
    }

    @TypeConverter
    fun toFleetAddonList(value: String?): List<FleetAddon>? = when (value) {
        null -> null
        else -> Gson().fromJson(value, object : TypeToken<List<FleetAddon>>() {}.type)
    }
}
