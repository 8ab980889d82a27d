/*
 * Carries an optional reservation id and success flag, alongside the error code, message and key
 * passed up to DefaultV3ErrorResponse, and makes the record Parcelable. Each nullable primitive is
 * written as a presence int, followed by its value only when it is present, while the two strings
 * are written directly. createFromParcel reads the fields in the same order.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable
import com.sysarel.fleetapi.model.base.DefaultV3ErrorResponse

data class HelmetCheckResponse(
    val reservationId: Long? = null,
    val success: Boolean? = null,
    override val code: Int? = null,
    override val error: String? = null,
    override val key: String? = null
) : DefaultV3ErrorResponse(code, error, key), Parcelable {
    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<HelmetCheckResponse> {
            override fun createFromParcel(parcel: Parcel): HelmetCheckResponse =
                HelmetCheckResponse(
                    parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<HelmetCheckResponse?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            when (reservationId) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(reservationId)
                }
            }
            when (success) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // Booleans go through an int: success true writes 1 then 1, and reads back as
                    // 1 != 0.
                    writeInt(if (success) 1 else 0)
                }
            }
            when (code) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(code)
                }
            }
            writeString(error)
            writeString(key)
        }
    }
}
