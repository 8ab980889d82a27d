/*
 * Parcelable plan record where every field is nullable with a null default. Fees, credit and
 * discount are held as strings, and only planDescription can be reassigned.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Plan(
  val planId: Int? = null,
  val planTitle: String? = null,
  var planDescription: String? = null,
  val nonrecurringFee: String? = null,
  val bonusCredit: String? = null,
  val discountPercentage: String? = null
) : Parcelable
