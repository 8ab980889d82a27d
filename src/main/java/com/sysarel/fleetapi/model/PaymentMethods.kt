/*
 * A payment method with gateway and type ids, tokens, a nonce and an isDefault flag held as an
 * Int.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethods(
    val id: Long? = null,
    val description: String? = null,
    val name: String? = null,
    val token: String? = null,
    val gatewayId: Long? = null,
    val isDefault: Int? = null,
    val paymentTypeId: Long? = null,
    val nonce: String? = null,
    val gatewayToken: String? = null
) : Parcelable
