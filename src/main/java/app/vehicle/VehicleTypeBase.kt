/*
 * Declares per-vehicle-type display data: a title, image URLs chosen by ImageType, and marker
 * energy images split into a fixed number of steps.
 */
package app.vehicle

interface VehicleTypeBase {
    enum class ImageType {
        ICON,
        DETAIL,
        NEAR_BY,
        BRANDING,
        MARKER_BACKGROUND_DEFAULT,
        MARKER_BACKGROUND_ACTIVE,
        MARKER_BACKGROUND_CLUSTER
    }

    fun getTitle(): String?
    fun getMarkerEnergyLevelIndicatorSteps(): Int
    fun getImageUrl(type: ImageType?): String?
    fun getMarkerEnergyLevelIndicatorUrl(energy: Float): String?
}
