/*
 * Parcelable list of doubles, stored as the count followed by each value as a double.
 */
package com.sysarel.directionsapi.model

import android.os.Parcel
import android.os.Parcelable

data class RouteIntersection(val location: MutableList<Double>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteIntersection> = object : Parcelable.Creator<RouteIntersection> {
            override fun createFromParcel(source: Parcel): RouteIntersection {
                // Reads exactly count doubles. For example, the values 1.5 and 2.5 are parceled as
                // int 2 followed by both doubles. An empty list is parceled as int 0 alone and
                // reads back empty.
                val location = MutableList<Double>(source.readInt()) {
                    source.readDouble()
                }
                return RouteIntersection(location)
            }

            override fun newArray(size: Int): Array<RouteIntersection?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the size first lets the creator know how many doubles follow.
        dest.writeInt(location.size)
        location.forEach {
            dest.writeDouble(it)
        }
    }
}
