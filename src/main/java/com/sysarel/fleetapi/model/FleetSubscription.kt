/*
 * Adds an optional numeric state to a Subscription and makes the whole record Parcelable.
 * writeToParcel writes the optional state as a presence flag plus value, then each inherited field
 * in constructor order, with enums written by name. createFromParcel reads them back in exactly
 * that order, so any reordering or added field must change both methods together.
 */
package com.sysarel.fleetapi.model

import android.os.Parcel
import android.os.Parcelable

data class FleetSubscription(
    val state: Int? = null,
    override val subscriptionId: Long,
    override val title: String,
    override val description: String,
    override val longDescription: String,
    override val billingCycle: BillingCycle,
    override val subscriptionCycle: SubscriptionCycle,
    override val credits: Int,
    override val creditMode: CreditMode,
    override val recurringFee: Double,
    override val taxRate: Double,
    override val currencyCode: String,
    override val discountPercentage: Int
) : Subscription(
    subscriptionId,
    title,
    description,
    longDescription,
    billingCycle,
    subscriptionCycle,
    credits,
    creditMode,
    recurringFee,
    taxRate,
    currencyCode,
    discountPercentage
), Parcelable {
    companion object {
        @JvmField

        val CREATOR = object : Parcelable.Creator<FleetSubscription> {
            override fun createFromParcel(parcel: Parcel): FleetSubscription =
                FleetSubscription(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    BillingCycle.valueOf(parcel.readString()!!),
                    SubscriptionCycle.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    CreditMode.valueOf(parcel.readString()!!),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<FleetSubscription?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (state == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(state)
        }
        out.writeLong(subscriptionId)
        out.writeString(title)
        out.writeString(description)
        out.writeString(longDescription)
        out.writeString(billingCycle.name)
        out.writeString(subscriptionCycle.name)
        out.writeInt(credits)
        out.writeString(creditMode.name)
        out.writeDouble(recurringFee)
        out.writeDouble(taxRate)
        out.writeString(currencyCode)
        out.writeInt(discountPercentage)
    }
}
