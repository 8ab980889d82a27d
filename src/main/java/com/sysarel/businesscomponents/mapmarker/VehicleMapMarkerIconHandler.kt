/*
 * Caches marker bitmaps per vehicle type, with eight slots per type: active or default state times
 * four fuel-level buckets. getMatchingIcon finds the type's set and returns that slot's bitmap. If
 * the set or slot is empty, getNewIcon renders a bitmap through the MapMaker and stores it in that
 * slot. For an unseen type, it also appends a new set to the shared list.
 */
package com.sysarel.businesscomponents.mapmarker

import android.content.Context
import android.graphics.Bitmap

import com.sysarel.businesscomponents.mapmarker.model.VehicleTypeMarkerIcons
import com.sysarel.businesscomponents.vehicle.VehicleDTO

internal class VehicleMapMarkerIconHandler {

    /**
     * Holds one entry per vehicle type id. Entries are only appended, in getNewIcon, and never
     * removed.
     */
    private val vehicleTypeMarkerIcons: MutableList<VehicleTypeMarkerIcons> = mutableListOf()

    /**
     * A vehicle with no type is matched under NO_VEHICLE_TYPE, so all untyped vehicles share one
     * set.
     */
    fun getMatchingIcon(vehicleDTO: VehicleDTO, mapMarker: MapMaker, context: Context): Bitmap? =
        vehicleTypeMarkerIcons.firstOrNull { it.vehicleTypeId == (vehicleDTO.vehicleType?.vehicleTypeId ?: NO_VEHICLE_TYPE) }.let { icons ->
            icons?.let { getExistingIcon(it, vehicleDTO) ?: getNewIcon(it, vehicleDTO, mapMarker, context) }
                ?: getNewIcon(icons, vehicleDTO, mapMarker, context)
        }

    /**
     * Buckets are tried top down, active vehicles first and then default ones. A null fuelLevel
     * counts as 0 and lands in the lowest bucket. Returns null while that slot is still empty.
     */
    private fun getExistingIcon(set: VehicleTypeMarkerIcons, vehicleDTO: VehicleDTO): Bitmap? {
        return with(vehicleDTO.vehicle) {
            when {
                (fuelLevel ?: 0) > FUEL_LEVEL_75_PERCENT && vehicleDTO.isActive -> return set.activeEnergyLevel100
                (fuelLevel ?: 0) > FUEL_LEVEL_50_PERCENT && vehicleDTO.isActive -> return set.activeEnergyLevel75
                (fuelLevel ?: 0) > FUEL_LEVEL_25_PERCENT && vehicleDTO.isActive -> return set.activeEnergyLevel50
                (fuelLevel ?: 0) <= FUEL_LEVEL_25_PERCENT && vehicleDTO.isActive -> return set.activeEnergyLevel25
                (fuelLevel ?: 0) > FUEL_LEVEL_75_PERCENT -> return set.defaultEnergyLevel100
                (fuelLevel ?: 0) > FUEL_LEVEL_50_PERCENT -> return set.defaultEnergyLevel75
                (fuelLevel ?: 0) > FUEL_LEVEL_25_PERCENT -> return set.defaultEnergyLevel50
                else -> return set.defaultEnergyLevel25
            }
        }
    }

    private fun getNewIcon(iconSet: VehicleTypeMarkerIcons?, vehicleDTO: VehicleDTO, mapMarker: MapMaker, context: Context): Bitmap? {

        val bitmap = mapMarker.getBitmapBlocking(context)

        // The set is created here only when none was passed in, so the add below never puts a
        // second set for a type already in the list.
        val localIconSet = iconSet ?: VehicleTypeMarkerIcons(vehicleDTO.vehicleType?.vehicleTypeId ?: NO_VEHICLE_TYPE)

        with(vehicleDTO.vehicle) {
            when {
                (fuelLevel ?: 0) > FUEL_LEVEL_75_PERCENT && vehicleDTO.isActive -> localIconSet.activeEnergyLevel100 = bitmap
                (fuelLevel ?: 0) > FUEL_LEVEL_50_PERCENT && vehicleDTO.isActive -> localIconSet.activeEnergyLevel75 = bitmap
                (fuelLevel ?: 0) > FUEL_LEVEL_25_PERCENT && vehicleDTO.isActive -> localIconSet.activeEnergyLevel50 = bitmap
                (fuelLevel ?: 0) <= FUEL_LEVEL_25_PERCENT && vehicleDTO.isActive -> localIconSet.activeEnergyLevel25 = bitmap
                (fuelLevel ?: 0) > FUEL_LEVEL_75_PERCENT -> localIconSet.defaultEnergyLevel100 = bitmap
                (fuelLevel ?: 0) > FUEL_LEVEL_50_PERCENT -> localIconSet.defaultEnergyLevel75 = bitmap
                (fuelLevel ?: 0) > FUEL_LEVEL_25_PERCENT -> localIconSet.defaultEnergyLevel50 = bitmap
                else -> localIconSet.defaultEnergyLevel25 = bitmap
            }
        }

        if (iconSet == null) with(localIconSet) { vehicleTypeMarkerIcons.add(this) }

        return bitmap
    }
}
