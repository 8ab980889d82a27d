/*
 * Parcelable list of intersections, written as their count followed by each intersection's data.
 * It is the level between legs and the location values.
 */
package com.sysarel.directionsapi.model

import android.os.Parcel
import android.os.Parcelable

data class RouteStep(val intersections: MutableList<RouteIntersection>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteStep> = object : Parcelable.Creator<RouteStep> {
            override fun createFromParcel(source: Parcel): RouteStep {
                // Each nested level reads its own count before its items. A step with 3
                // intersections consumes int 3 followed by three count-prefixed double lists.
                val intersections = MutableList<RouteIntersection>(source.readInt()) {
                    RouteIntersection.CREATOR.createFromParcel(source)
                }
                return RouteStep(intersections)
            }

            override fun newArray(size: Int): Array<RouteStep?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size written here is what the creator reads to size the list.
        dest.writeInt(intersections.size)
        intersections.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
