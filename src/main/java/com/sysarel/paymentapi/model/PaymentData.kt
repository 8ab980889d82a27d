/*
 * Holds the fields of a payment request as nullable strings and flattens them into an Android
 * Parcel so the object can be passed between components. Reading and writing both visit the twelve
 * fields in the constructor's parameter order, so adding, removing or reordering a field means
 * changing the constructor, createFromParcel and writeToParcel together.
 */
package com.sysarel.paymentapi.model

import android.os.Parcel
import android.os.Parcelable

@Suppress("unused")
data class PaymentData(
        val accessCode: String? = null,
        val cardHolderName: String? = null,
        val cardNumber: String? = null,
        val cardSecurityCode: String? = null,
        val deviceId: String? = null,
        val expiryDate: String? = null,
        val language: String? = null,
        val merchantIdentifier: String? = null,
        val merchantReference: String? = null,
        var signature: String? = null,
        val serviceCommand: String? = null,
        @Transient val shaRequestPhrase: String? = null
): Parcelable {

    companion object CREATOR : Parcelable.Creator<PaymentData> {

        override fun createFromParcel(parcel: Parcel): PaymentData {
            // Arguments are positional, so each readString result lands in the parameter matching
            // the write order, and a null written by writeString reads back as null.
            return PaymentData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PaymentData?>(size)
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessCode)
        parcel.writeString(cardHolderName)
        parcel.writeString(cardNumber)
        parcel.writeString(cardSecurityCode)
        parcel.writeString(deviceId)
        parcel.writeString(expiryDate)
        parcel.writeString(language)
        parcel.writeString(merchantIdentifier)
        parcel.writeString(merchantReference)
        // signature is the only var field, so the value written is whatever was assigned last.
        parcel.writeString(signature)
        parcel.writeString(serviceCommand)
        // The @Transient mark only affects JVM serialization of the field, so shaRequestPhrase is
        // still written to and read from the parcel.
        parcel.writeString(shaRequestPhrase)
    }
}
