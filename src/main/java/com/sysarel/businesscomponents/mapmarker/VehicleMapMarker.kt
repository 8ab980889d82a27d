/*
 * Builds a vehicle's map marker bitmap by layering images loaded from URLs supplied by its vehicle
 * type. The constructor copies those URLs once. getBitmapBlocking then picks one energy overlay
 * from the fuel level and one background from the active flag. It loads each image at the marker
 * dimensions, with a shared fallback drawable, and merges the overlay and icon onto the
 * background.
 */
package com.sysarel.businesscomponents.mapmarker

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.extension.getBitmapFromURLBlocking
import com.sysarel.businesscomponents.extension.mergeWith
import com.sysarel.businesscomponents.vehicle.VehicleDTO
import com.sysarel.customcomponents.extension.getDrawableFromResources
import kotlin.math.roundToInt

class VehicleMapMarker(private val vehicleDTO: VehicleDTO) : MapMaker {
    /**
     * Set only in init; every URL is null when vehicleType is null, and later changes to
     * vehicleType are not picked up.
     */
    private val backgroundDefault: String?
    private val backgroundActive: String?
    private val energyLevelIndicator25: String?
    private val energyLevelIndicator50: String?
    private val energyLevelIndicator75: String?
    private val energyLevelIndicator100: String?
    private val icon: String?

    init {
        backgroundDefault = vehicleDTO.vehicleType?.defaultMarkerImageUrl
        backgroundActive = vehicleDTO.vehicleType?.activeMarkerImageUrl
        energyLevelIndicator25 = vehicleDTO.vehicleType?.quarterFullMarkerImageUrl
        energyLevelIndicator50 = vehicleDTO.vehicleType?.halfFullMarkerImageUrl
        energyLevelIndicator75 = vehicleDTO.vehicleType?.threeQuartersFullMarkerImageUrl
        energyLevelIndicator100 = vehicleDTO.vehicleType?.fullMarkerImageUrl
        icon = vehicleDTO.vehicleType?.iconImageURL
    }

    override fun getBitmapBlocking(context: Context): Bitmap? {
        // Comparisons are strict: fuel 76 selects the full overlay, exactly 75 selects
        // three-quarters, and null, 0 or 25 all select the quarter overlay.
        val energyLevelIndicator = when {
            (vehicleDTO.vehicle.fuelLevel ?: 0) > FUEL_LEVEL_75_PERCENT -> energyLevelIndicator100
            (vehicleDTO.vehicle.fuelLevel ?: 0) > FUEL_LEVEL_50_PERCENT -> energyLevelIndicator75
            (vehicleDTO.vehicle.fuelLevel ?: 0) > FUEL_LEVEL_25_PERCENT -> energyLevelIndicator50
            else -> energyLevelIndicator25
        }
        val background = if (vehicleDTO.isActive)
            backgroundDefault else backgroundActive

        var resultBitmap: Bitmap? = null

        val fallbackMarker = context.getDrawableFromResources(R.drawable.fallback_vehicle_marker)
        // Dimensions are resource values rounded to whole pixels; the pair below is built as
        // (height, width).
        val markerHeight = context.resources.getDimension(com.sysarel.businesscomponents.R.dimen.marker_height).roundToInt()
        val markerWidth = context.resources.getDimension(com.sysarel.businesscomponents.R.dimen.marker_width).roundToInt()

        // A null URL skips loading altogether, so that layer is simply absent rather than replaced
        // by the fallback.
        val backgroundImage = background?.let {
            it.getBitmapFromURLBlocking(context, fallbackMarker, Pair(markerHeight, markerWidth))
        }
        val energyLevelIndicatorImage = energyLevelIndicator?.let {
            energyLevelIndicator.getBitmapFromURLBlocking(context, fallbackMarker, Pair(markerHeight, markerWidth))
        }
        val iconImage = icon?.let {
            it.getBitmapFromURLBlocking(context, fallbackMarker, Pair(markerHeight, markerWidth))
        }
        // Without a background image the result stays null even when the overlay or icon loaded;
        // the layers are passed as energy indicator first, then icon.
        backgroundImage?.apply { resultBitmap = this.mergeWith(listOf(energyLevelIndicatorImage, iconImage)) }

        return resultBitmap
    }

    /**
     * Only logs the car id, and returns true for every click.
     */
    override fun onClick(): Boolean {
        Log.d("VehicleMapMarker", "clicked on marker with vehicle id: ${vehicleDTO.vehicle.carId}")
        return true
    }
}
