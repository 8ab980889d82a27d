/*
 * Parcelable list of legs, written as a leg count followed by each leg's own parcel data and read
 * back in the same order.
 */
package com.sysarel.directionsapi.model

import android.os.Parcel
import android.os.Parcelable

data class Route(val legs: MutableList<RouteLeg>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Route> = object : Parcelable.Creator<Route> {
            override fun createFromParcel(source: Parcel): Route {
                // The count is read first and sizes the list. The initializer then reads one leg
                // per index, so a count of 2 consumes two RouteLeg records.
                val legs = MutableList<RouteLeg>(source.readInt()) {
                    RouteLeg.CREATOR.createFromParcel(source)
                }
                return Route(legs)
            }

            override fun newArray(size: Int): Array<Route?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must precede the legs because the creator reads it first.
        dest.writeInt(legs.size)
        legs.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
