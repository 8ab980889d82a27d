/*
 * Pairs a gateway with one of its payment types so a list can show an icon and a title for that
 * combination. The icon depends on both values, since some types get a brand icon only under one
 * particular gateway, while the title depends on the payment type alone. Both lookups compare ids
 * against the PaymentGateways and PaymentTypes entries and fall back to a generic resource when no
 * id matches.
 */
package com.sysarel.businesscomponents.payment.methods

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sysarel.businesscomponents.R
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentType
import com.sysarel.fleetapi.model.PaymentTypes

data class PaymentGatewayDTO(
    val paymentGateway: PaymentGateway,
    val paymentType: PaymentType
) {
    @DrawableRes
    fun getIconResource(): Int =
        when {
            // PayPal gets its own icon only through Braintree; PayPal under any other gateway
            // falls through to the generic card icon.
            paymentGateway.id == PaymentGateways.BRAINTREE.providerId &&
                    paymentType.paymentTypeId == PaymentTypes.PAYPAL.paymentTypeId ->
                R.drawable.icon_payment_paypal
            // iDEAL and Bancontact icons apply only when the gateway is Stripe; with any other
            // gateway they also show the generic card icon.
            paymentGateway.id == PaymentGateways.STRIPE.providerId &&
                    paymentType.paymentTypeId == PaymentTypes.IDEAL.paymentTypeId ->
                R.drawable.icon_payment_ideal
            paymentGateway.id == PaymentGateways.STRIPE.providerId &&
                    paymentType.paymentTypeId == PaymentTypes.BANCONTACT.paymentTypeId ->
                R.drawable.icon_payment_bancontact
            else -> R.drawable.icon_payment_methods_overview_card
        }

    @StringRes
    fun getTitleResource(): Int =
        when (paymentType.paymentTypeId) {
            PaymentTypes.CREDIT_CARD.paymentTypeId ->
                R.string.payment_profile_payment_method_type_creditcard
            // Direct debit is labelled as SEPA debit.
            PaymentTypes.DIRECT_DEBIT.paymentTypeId ->
                R.string.payment_profile_payment_method_type_sepa_debitcard
            PaymentTypes.PAYPAL.paymentTypeId ->
                R.string.payment_profile_payment_method_type_paypal
            PaymentTypes.IDEAL.paymentTypeId ->
                R.string.payment_profile_payment_method_type_ideal
            PaymentTypes.BANCONTACT.paymentTypeId ->
                R.string.payment_profile_payment_method_type_bancontact
            else -> R.string.default_unknown_string
        }
}
