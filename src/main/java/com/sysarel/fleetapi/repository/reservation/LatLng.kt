/*
 * Holds a latitude and longitude pair that can be passed between Android components as a
 * Parcelable, written and read as two doubles.
 */
package com.sysarel.fleetapi.repository.reservation

import android.os.Parcel
import android.os.Parcelable

data class LatLng(val lat: Double, val lon: Double) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Latitude is written before longitude and createFromParcel reads them in the same order,
        // so reordering either side would swap the coordinates.
        writeDouble(lat)
        writeDouble(lon)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLng> = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(parcel: Parcel): LatLng = with(parcel) {
                LatLng(readDouble(), readDouble())
            }

            override fun newArray(size: Int): Array<LatLng?> = arrayOfNulls(size)
        }
    }
}
