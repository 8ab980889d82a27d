/*
 * Carries a damage report that links a description to customer, vehicle, reservation and damage
 * group ids, with every field nullable. For Android parcelling, each nullable number is stored as
 * an int flag (0 for null, 1 for present) followed by its value, and strings are written directly.
 * `writeToParcel` and `createFromParcel` must use the same field order and the same flag scheme,
 * or every field after the first mismatch is read wrongly.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable

data class DamageReport(
    val damageReportId: Long? = null,
    val customerId: Long? = null,
    val damageDescription: String? = null,
    val damageGroupId: Int? = null,
    val vehicleId: Long? = null,
    val reservationId: Long? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DamageReport> {
        /**
         * Reads the fields into locals in the exact order `writeToParcel` wrote them, then builds
         * the report. For example, a flag of 0 for `customerId` leaves it null, and the next read
         * is the description string.
         */
        override fun createFromParcel(parcel: Parcel): DamageReport {
            val damageReportId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val customerId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val damageDescription = parcel.readString()
            val damageGroupId = if (parcel.readInt() == 0) {
                null
            } else {
                // `damageGroupId` is an Int, so its value is read with `readInt`, not `readLong`,
                // matching the writer.
                parcel.readInt()
            }
            val vehicleId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val reservationId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            return DamageReport(
                damageReportId,
                customerId,
                damageDescription,
                damageGroupId,
                vehicleId,
                reservationId
            )
        }

        override fun newArray(size: Int): Array<DamageReport?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each nullable number is written as its presence flag and then its value. A report holding
     * only `vehicleId` = 5 writes 0, 0, a null string, 0, 1, 5, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (damageReportId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(damageReportId)
        }
        if (customerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customerId)
        }
        parcel.writeString(damageDescription)
        if (damageGroupId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(damageGroupId)
        }
        if (vehicleId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(vehicleId)
        }
        if (reservationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(reservationId)
        }
    }

    override fun describeContents(): Int = 0
}
