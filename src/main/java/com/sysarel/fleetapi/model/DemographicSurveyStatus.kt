/*
 * Carries an optional yes/no status across Android Parcel boundaries. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images: first a presence int, then the value as 1 or 0
 * only when it is present.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable

data class DemographicSurveyStatus(
    val status: Boolean? = null
) : Parcelable {
    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<DemographicSurveyStatus> {
            override fun createFromParcel(parcel: Parcel): DemographicSurveyStatus =
                DemographicSurveyStatus(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<DemographicSurveyStatus?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (status) 1 else 0)
        }
    }
}
