/*
 * Parcelable value pairing a nullable payment-type id with a name, both defaulting to null.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentType(
  val paymentTypeId: Long? = null,
  val name: String? = null
) : Parcelable
