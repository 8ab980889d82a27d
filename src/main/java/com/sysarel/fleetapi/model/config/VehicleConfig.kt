/*
 * Holds per-vehicle feature flags and two distance thresholds in meters, and lets them travel
 * between Android components as a Parcelable. writeToParcel stores all eleven properties as ints
 * in declaration order, with booleans as 1 or 0, and createFromParcel reads them back in that same
 * order, so adding or moving a field means changing both methods together.
 */
package com.sysarel.fleetapi.model.config

import android.os.Parcel
import android.os.Parcelable

data class VehicleConfig(
        val cableLock: Boolean = false,
        val centralLock: Boolean = false,
        val helmetCheck: Boolean = false,
        val honk: Boolean = false,
        val openDistanceCheck: Boolean = true,
        val openDistanceCheckMeters: Int = 500,
        val parkAndUnparkDistanceCheckMeters: Int = 500,
        val parkDistanceCheck: Boolean = false,
        val saddleLock: Boolean = false,
        val tailboxLock: Boolean = false,
        val unparkDistanceCheck: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (cableLock) 1 else 0)
        parcel.writeInt(if (centralLock) 1 else 0)
        parcel.writeInt(if (helmetCheck) 1 else 0)
        parcel.writeInt(if (honk) 1 else 0)
        parcel.writeInt(if (openDistanceCheck) 1 else 0)
        // The two distance values are written as raw ints rather than as flags.
        parcel.writeInt(openDistanceCheckMeters)
        parcel.writeInt(parkAndUnparkDistanceCheckMeters)
        parcel.writeInt(if (parkDistanceCheck) 1 else 0)
        parcel.writeInt(if (saddleLock) 1 else 0)
        parcel.writeInt(if (tailboxLock) 1 else 0)
        parcel.writeInt(if (unparkDistanceCheck) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android uses to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<VehicleConfig?> {
        override fun createFromParcel(parcel: Parcel): VehicleConfig {
            // Arguments are positional, so the sixth int becomes openDistanceCheckMeters, and any
            // nonzero flag value, such as 2, reads as true.
            return VehicleConfig(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VehicleConfig?> {
            return arrayOfNulls(size)
        }
    }
}
