package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A billing address. The fields stand in alphabetical order, the order positional callers use.
 */
@Parcelize
data class Address(
    val addressId: Long? = null,
    val city: String? = null,
    val companyName: String? = null,
    val country: String? = null,
    val customerId: Long? = null,
    val firstName: String? = null,
    val houseNumber: String? = null,
    val isActive: Int? = null,
    val isDefault: Int? = null,
    val lastName: String? = null,
    val name: String? = null,
    val paymentMethodId: Long? = null,
    val street: String? = null,
    val taxId: String? = null,
    val title: String? = null,
    val zipCode: String? = null
) : Parcelable
