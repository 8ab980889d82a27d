/*
 * Adapts a nullable fleet API VehicleType to VehicleTypeBase. It picks image URLs by ImageType,
 * and it picks marker energy images by rounding a 0..1 energy up to one of four steps. A missing
 * wrapped type yields null URLs, while a null ImageType throws IllegalArgumentException.
 */
package app.vehicle.dto

import app.vehicle.VehicleTypeBase
import com.sysarel.fleetapi.model.VehicleType
import kotlin.math.ceil

class VehicleTypeDTO(val vehicleType: VehicleType? = null) : VehicleTypeBase {

    override fun getTitle(): String? {
        return vehicleType?.title
    }

    override fun getImageUrl(type: VehicleTypeBase.ImageType?): String? {
        // Every enum value has a branch, so only a null type reaches the else branch and throws.
        return when (type) {
            VehicleTypeBase.ImageType.ICON -> vehicleType?.iconImageURL
            VehicleTypeBase.ImageType.DETAIL -> vehicleType?.detailViewImageURL
            VehicleTypeBase.ImageType.BRANDING -> vehicleType?.brandingImageURL
            // NEAR_BY reuses the detail view image.
            VehicleTypeBase.ImageType.NEAR_BY -> vehicleType?.detailViewImageURL
            VehicleTypeBase.ImageType.MARKER_BACKGROUND_DEFAULT -> vehicleType?.defaultMarkerImageUrl
            VehicleTypeBase.ImageType.MARKER_BACKGROUND_ACTIVE -> vehicleType?.activeMarkerImageUrl
            VehicleTypeBase.ImageType.MARKER_BACKGROUND_CLUSTER -> vehicleType?.clusterMarkerImageUrl
            else -> throw IllegalArgumentException(String.format("Type: %s not recognized!", type))
        }
    }


    override fun getMarkerEnergyLevelIndicatorSteps(): Int {
        return MAX_ENERGY_LEVEL_STEPS
    }

    override fun getMarkerEnergyLevelIndicatorUrl(energy: Float): String? {
        // Rounds the energy up to the next marker step, at least the first one
        val steps = getMarkerEnergyLevelIndicatorSteps().toDouble()
        // Computes ceil(energy * 4) and clamps it to 1..4. For example, 0.3 gives ceil(1.2) = 2
        // (half full), 0 or below gives 1, and anything above 1 gives 4.
        val level = 1.0.coerceAtLeast(steps.coerceAtMost(ceil(energy * steps))).toInt()
        return when (level) {
            ENERGY_LEVEL_QUARTER_FULL -> vehicleType?.quarterFullMarkerImageUrl
            ENERGY_LEVEL_HALF_FULL -> vehicleType?.halfFullMarkerImageUrl
            ENERGY_LEVEL_THREE_QUARTERS_FULL -> vehicleType?.threeQuartersFullMarkerImageUrl
            ENERGY_LEVEL_FULL -> vehicleType?.fullMarkerImageUrl
            else -> throw IllegalArgumentException(String.format("Power level: %f out of bounds!", energy))
        }
    }

    companion object {
        const val MAX_ENERGY = 1.0
        const val ENERGY_LEVEL_QUARTER_FULL = 1
        const val ENERGY_LEVEL_HALF_FULL = 2
        const val ENERGY_LEVEL_THREE_QUARTERS_FULL = 3
        const val ENERGY_LEVEL_FULL = 4
        /**
         * The step count must match the ENERGY_LEVEL_* constants, since a level without a matching
         * branch falls to the throw.
         */
        const val MAX_ENERGY_LEVEL_STEPS = 4
    }
}
