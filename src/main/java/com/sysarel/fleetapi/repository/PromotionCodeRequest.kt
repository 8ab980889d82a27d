/*
 * Carries a promotion code and writes it to, and restores it from, an Android Parcel by hand.
 */
package com.sysarel.fleetapi.repository

import android.os.Parcel
import android.os.Parcelable

data class PromotionCodeRequest(
    val promotionCode: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promotionCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromotionCodeRequest> {
            override fun createFromParcel(parcel: Parcel): PromotionCodeRequest {
                // Reads back the one string that writeToParcel wrote. The !! throws if the parcel
                // holds null there, so both sides must keep the same single field.
                return PromotionCodeRequest(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PromotionCodeRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
