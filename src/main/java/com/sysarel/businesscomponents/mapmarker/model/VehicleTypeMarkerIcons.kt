/*
 * Holds the marker bitmaps for one vehicle type: a default and an active set, each at four energy
 * levels. Each bitmap stays null until it is assigned.
 */
package com.sysarel.businesscomponents.mapmarker.model

import android.graphics.Bitmap

data class VehicleTypeMarkerIcons(
        val vehicleTypeId: Long,
        var defaultEnergyLevel25: Bitmap? = null,
        var defaultEnergyLevel50: Bitmap? = null,
        var defaultEnergyLevel75: Bitmap? = null,
        var defaultEnergyLevel100: Bitmap? = null,
        var activeEnergyLevel25: Bitmap? = null,
        var activeEnergyLevel50: Bitmap? = null,
        var activeEnergyLevel75: Bitmap? = null,
        var activeEnergyLevel100: Bitmap? = null
)
