/*
 * Turns an API polygon into LatLng points, skipping coordinates with a null index, lat or lon and
 * tracking a bounding box; init then reverses the list whenever isClockwise is false.
 */
package app.model

import com.google.android.gms.maps.model.LatLng
import com.sysarel.fleetapi.model.Polygon

class PolygonViewModel(polygon: Polygon) {
    val coordinates = ArrayList<LatLng>()

    private var minCoordinate: LatLng? = null
    private var maxCoordinate: LatLng? = null

    init {
        polygon.coordinates.forEach {
            val index = it.index ?: return@forEach
            val lat = it.lat ?: return@forEach
            val lon = it.lon ?: return@forEach
            addCoordinate(index, LatLng(lat, lon))
        }
        if (!isClockwise()) invert()
    }

    private fun addCoordinate(index: Int, coordinate: LatLng) {
        // ArrayList.add throws when the index is larger than the current size, so each index must
        // be at most the number of points already added.
        coordinates.add(index, coordinate)

        // Update bounds
        when (minCoordinate) {
            null -> minCoordinate = coordinate
            else -> minCoordinate = LatLng(
                    minCoordinate!!.latitude.coerceAtMost(coordinate.latitude),
                    minCoordinate!!.longitude.coerceAtMost(coordinate.longitude))
        }
        when (maxCoordinate) {
            null -> maxCoordinate = coordinate
            else -> maxCoordinate = LatLng(
                    maxCoordinate!!.latitude.coerceAtLeast(coordinate.latitude),
                    maxCoordinate!!.longitude.coerceAtLeast(coordinate.longitude))
        }
    }

    fun invert() = coordinates.reverse()

    /**
     * Sums lon_i*lat_j - lon_j*lat_i over each edge, with j wrapping to 0 after the last point;
     * e.g. (lat,lon) points (0,0),(0,1),(1,0) give 0+1+0 = 1, so true. An empty list sums to 0 and
     * gives false.
     */
    fun isClockwise(): Boolean {
        var sum = 0.0
        val size = coordinates.size
        if (size > 0) {
            var j: Int
            var i = 0
            do {
                j = (i + 1) % size
                sum += coordinates[i].longitude * coordinates[j].latitude -
                        coordinates[j].longitude * coordinates[i].latitude
                i++
            } while (i < size)
        }
        return sum > 0
    }
}
