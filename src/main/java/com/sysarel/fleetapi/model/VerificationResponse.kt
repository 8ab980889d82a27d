/*
 * Holds a verification outcome that can be sent through an Android Parcel. writeToParcel and
 * createFromParcel must agree on the sequence: the message, success as an int, then a presence
 * flag, followed by the code only when present.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VerificationResponse(
    val message: String? = null,
    val success: Boolean = false,
    val code: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) =
        with(out) {
            writeString(message)
            // The reader treats any nonzero int as true.
            writeInt(if (success) 1 else 0)
            // A leading flag marks whether the optional code follows
            if (code == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(code)
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerificationResponse> {
        override fun createFromParcel(parcel: Parcel): VerificationResponse {
            return VerificationResponse(
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<VerificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
