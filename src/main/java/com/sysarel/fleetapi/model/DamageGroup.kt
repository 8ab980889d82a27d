/*
 * Describes a damage category by an id, a title and an icon URL, all nullable. `writeToParcel`
 * writes the fields in declaration order and `CREATOR` reads them back in the same order. The
 * nullable id travels as an int presence flag followed by the long only when it is present.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable

data class DamageGroup(
    val damageGroupId: Long? = null,
    val damageGroupTitle: String? = null,
    val damageGroupIconURL: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DamageGroup> {
        override fun createFromParcel(parcel: Parcel): DamageGroup = DamageGroup(
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DamageGroup?> = arrayOfNulls(size)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An id of 7 writes 1 then 7, while null writes only 0; the reader checks this flag before
        // reading a long.
        if (damageGroupId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(damageGroupId)
        }
        parcel.writeString(damageGroupTitle)
        parcel.writeString(damageGroupIconURL)
    }

    override fun describeContents(): Int = 0
}
