/*
 * Picks a card payment provider by the gateway's name. Stripe needs both the gateway's API key and
 * a client secret, while Payfort needs only the activity. The result is null when the gateway is
 * null, when its name matches neither provider, or when Stripe's key or secret is missing.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardPaymentProviderAbstract
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentGateways

internal object PaymentProviderFactory {

    fun create(
        paymentGateways: PaymentGateway?,
        activity: Activity,
        clientSecret: String? = null
    ): CardPaymentProviderAbstract? {
        var cardPaymentProvider: CardPaymentProviderAbstract? = null
        paymentGateways?.let {
            when (it.name) {
                PaymentGateways.STRIPE.providerName -> {
                    // Missing key or secret leaves the result null instead of throwing.
                    if (it.apiKey != null && clientSecret != null) {
                        cardPaymentProvider = StripePaymentProvider(
                            activity,
                            it.apiKey!!,
                            clientSecret
                        )
                    }
                }
                PaymentGateways.PAYFORT.providerName -> {
                    // Throws ClassCastException if the given activity is not an AppCompatActivity.
                    val activity = activity as AppCompatActivity
                    cardPaymentProvider = PayfortPaymentProvider(activity)
                }
            }
        }
        return cardPaymentProvider
    }
}
