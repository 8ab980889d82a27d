/*
 * Parcelable wrapper around a single Route; it writes nothing of its own, so its parcel form is
 * exactly the route's.
 */
package com.sysarel.directionsapi.model

import android.os.Parcel
import android.os.Parcelable

data class Directions(val route: Route) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Directions> = object : Parcelable.Creator<Directions> {
            override fun createFromParcel(source: Parcel): Directions {
                // Mirrors writeToParcel: the route's creator reads all of the data, with no
                // wrapper header.
                return Directions(Route.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<Directions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        route.writeToParcel(dest, flags)
    }
}
