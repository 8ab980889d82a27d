/*
 * Carries three optional strings from an identity check; Gson fills them from JSON, and Android
 * passes the object between components as a Parcelable.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the JSON key ixrerexIdScanReference maps to
 * verificationReference; keep names stable.
 */
@Keep
data class VerificationData(
    @SerializedName("ixrerexIdScanReference")
    val verificationReference: String? = null,
    val driversLicense: String? = null,
    val faceVerification: String? = null,
) : Parcelable {

    /**
     * Writes the strings in constructor order: reference, license, face. A null string is written
     * as null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(verificationReference)
        out.writeString(driversLicense)
        out.writeString(faceVerification)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerificationData> {
        override fun createFromParcel(parcel: Parcel): VerificationData {
            // Constructor arguments are evaluated left to right, so each readString matches the
            // write order by position; reordering either side would swap fields.
            return VerificationData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<VerificationData?> {
            return arrayOfNulls(size)
        }
    }
}
