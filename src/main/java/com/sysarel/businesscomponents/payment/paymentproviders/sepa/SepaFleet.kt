package com.sysarel.businesscomponents.payment.paymentproviders.sepa

/**
 * Direct-debit input as entered: the account's IBAN.
 */
data class SepaFleet(val iban: String)
