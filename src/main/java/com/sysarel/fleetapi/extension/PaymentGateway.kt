/*
 * Selects payment gateways by the payment types they support and by provider preference. Matching
 * compares paymentTypeId only, and findMatchingGateway throws on an empty list because it falls
 * back to first().
 */
package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentType
import com.sysarel.fleetapi.model.PaymentTypes

/**
 * Keeps, in input order, the gateways whose paymentTypes contain the given id, and returns an
 * empty list if none match.
 */
internal fun List<PaymentGateway>.findGatewaysForPaymentType(paymentType: PaymentTypes): List<PaymentGateway> {
	val result: MutableList<PaymentGateway> = mutableListOf()
	forEach { gateway ->
		gateway.findPaymentType(paymentType)?.let {
			result.add(gateway)
		}
	}
	return result
}

internal fun PaymentGateway.findPaymentType(paymentType: PaymentTypes): PaymentType? {
	paymentTypes?.forEach {
		if (it.paymentTypeId == paymentType.paymentTypeId) return it
	}
	return null
}

// Prefers Stripe, then Payfort, otherwise the first gateway in the list.
internal fun List<PaymentGateway>.findMatchingGateway(): PaymentGateway =
	firstOrNull { it.name == PaymentGateways.STRIPE.providerName }
		?: firstOrNull { it.name == PaymentGateways.PAYFORT.providerName }
		?: first()
