/*
 * Holds one customer consent record (its id, creation time, location, terms release and template
 * version fields, plus a frontend URL) with every field nullable and defaulting to null. Gson
 * fills `id` from the JSON key "customerConsentId", and the other fields from keys matching their
 * property names. For passing between Android components, `writeToParcel` flattens the fields in
 * declaration order and `CREATOR.createFromParcel` reads them back in exactly that order, so
 * adding, removing or reordering a field means changing both methods together.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CustomerConsent(
    @SerializedName("customerConsentId") val id: String? = null,
    val customerConsentCreatedAt: Long? = null,
    val customerConsentLocationId: String? = null,
    val termsReleaseId: String? = null,
    val templateVersionId: String? = null,
    val templateVersionContent: String? = null,
    val templateVersionLanguageCode: String? = null,
    val templateVersionLanguageId: String? = null,
    val frontendUrl: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CustomerConsent> {
        override fun createFromParcel(parcel: Parcel): CustomerConsent = CustomerConsent(
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<CustomerConsent?> = arrayOfNulls(size)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Parcel has no nullable-long write, so a presence flag goes first: null writes just 0,
        // while 42 writes 1 then 42. `createFromParcel` relies on this layout.
        if (customerConsentCreatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customerConsentCreatedAt)
        }
        parcel.writeString(customerConsentLocationId)
        parcel.writeString(termsReleaseId)
        parcel.writeString(templateVersionId)
        parcel.writeString(templateVersionContent)
        parcel.writeString(templateVersionLanguageCode)
        parcel.writeString(templateVersionLanguageId)
        parcel.writeString(frontendUrl)
    }

    /**
     * The parcel carries no file descriptors, so there are no special contents to report.
     */
    override fun describeContents(): Int = 0
}
