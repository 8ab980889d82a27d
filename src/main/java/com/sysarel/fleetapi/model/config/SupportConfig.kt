/*
 * Holds support contact settings and moves them through an Android Parcel: the alertActions list
 * first, then five strings in declaration order. createFromParcel reads them back in that same
 * order.
 */
package com.sysarel.fleetapi.model.config

import android.os.Parcel
import android.os.Parcelable

data class SupportConfig(
    val alertActions: List<String> = listOf(
        "Faq",
        "Mail",
        "Hotline"
    ),
    val customUrl: String = "",
    val privacyUrl: String = "",
    val email: String = "",
    val serviceHotlineNumber: String = "",
    val topBarButtonAction: String = "Alert",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportConfig> = object : Parcelable.Creator<SupportConfig> {
            // writeToParcel only writes the non-null values of these properties, so each read is
            // non-null when the Parcel came from it; otherwise the !! throws a
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): SupportConfig {
                return SupportConfig(
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SupportConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeStringList stores the list size before the items, and createStringArrayList uses
        // that size to rebuild the list.
        out.writeStringList(alertActions)
        out.writeString(customUrl)
        out.writeString(privacyUrl)
        out.writeString(email)
        out.writeString(serviceHotlineNumber)
        out.writeString(topBarButtonAction)
    }
}
