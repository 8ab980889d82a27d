/*
 * Parcelable list of steps, written as a step count followed by each step's parcel data, and
 * rebuilt in that same order.
 */
package com.sysarel.directionsapi.model

import android.os.Parcel
import android.os.Parcelable

data class RouteLeg(val steps: MutableList<RouteStep>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteLeg> = object : Parcelable.Creator<RouteLeg> {
            override fun createFromParcel(source: Parcel): RouteLeg {
                // Reads the count, then one RouteStep per index. A count of 0 yields an empty list
                // and reads nothing more.
                val steps = MutableList<RouteStep>(source.readInt()) {
                    RouteStep.CREATOR.createFromParcel(source)
                }
                return RouteLeg(steps)
            }

            override fun newArray(size: Int) = arrayOfNulls<RouteLeg>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must match the creator's read order exactly, or the nested data that follows is misread.
        dest.writeInt(steps.size)
        steps.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
