/*
 * Holds the details of one scan: country, ID type, channel, reference, start time, merchant,
 * capture type, device details and arbitrary prefilled data. It is Serializable, and it is
 * Parcelable by hand, with writeToParcel and Creator.createFromParcel mirroring each other field
 * for field.
 */
package com.ixrerex.nv.models.automation

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

data class ScanMetaData constructor(

    var country: String? = null,
    var idType: String? = null,
    var channel: String? = null,
    var scanReference: String? = null,
    var startedAt: Date? = null,
    var merchant: String? = null,
    var captureType: String? = null,
    var mobileDeviceDetails: String? = null,
    var prefilledData: Any? = null
) : Parcelable, Serializable {

    /**
     * Only scanReference appears in the text, replacing the data class's generated toString, so
     * logs show none of the other fields.
     */
    override fun toString(): String {
        return "ScanMetaData{" +
                "scanReference='" + this.scanReference + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order and createFromParcel reads them back by position, so
     * adding, removing or reordering a field here needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(idType)
        parcel.writeString(channel)
        parcel.writeString(scanReference)
        parcel.writeSerializable(startedAt)
        parcel.writeString(merchant)
        parcel.writeString(captureType)
        parcel.writeString(mobileDeviceDetails)
        // prefilledData is typed Any, so writeValue chooses its encoding at run time and throws
        // for a value Parcel cannot marshal.
        parcel.writeValue(prefilledData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanMetaData> = Creator()
    }

    class Creator : Parcelable.Creator<ScanMetaData> {
        override fun createFromParcel(parcel: Parcel): ScanMetaData {
            return ScanMetaData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Any::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ScanMetaData?> {
            return arrayOfNulls(size)
        }
    }

}
