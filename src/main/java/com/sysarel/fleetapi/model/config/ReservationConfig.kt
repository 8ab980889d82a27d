/*
 * Holds reservation screen settings with defaults and passes them across an Android Parcel as nine
 * Ints. writeToParcel encodes the seven Booleans as 1 or 0 and writes the two duration numbers
 * unchanged. CREATOR.createFromParcel reads the same nine slots in the same order, so adding,
 * removing or reordering a field needs matching changes in both methods.
 */
package com.sysarel.fleetapi.model.config

import android.os.Parcel
import android.os.Parcelable

data class ReservationConfig(
    val afterRentalPicture: Boolean = false,
    val afterRentalPictureSkip: Boolean = false,
    val durationPicker: Boolean = false,
    val durationPickerHoursTotal: Int = 1,
    val durationPickerMinutesSteps: Int = 15,
    val enabled: Boolean = true,
    val rating: Boolean = false,
    val totalCost: Boolean = true,
    val distance: Boolean = true
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationConfig> = object : Parcelable.Creator<ReservationConfig> {
            // The fourth and fifth reads are the raw Ints for durationPickerHoursTotal and
            // durationPickerMinutesSteps, with no range check, so written values of 2 and 15 come
            // back as 2 and 15.
            override fun createFromParcel(parcel: Parcel): ReservationConfig {
                return ReservationConfig(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ReservationConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (afterRentalPicture) 1 else 0)
        out.writeInt(if (afterRentalPictureSkip) 1 else 0)
        out.writeInt(if (durationPicker) 1 else 0)
        out.writeInt(durationPickerHoursTotal)
        out.writeInt(durationPickerMinutesSteps)
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (rating) 1 else 0)
        out.writeInt(if (totalCost) 1 else 0)
        out.writeInt(if (distance) 1 else 0)
    }
}
