/*
 * Declares the common subscription fields for subclasses to override. Each constructor property is
 * @Transient, so its backing field is skipped by Gson's default serialization and by Java
 * serialization.
 */
package com.sysarel.fleetapi.model

abstract class Subscription(
    @Transient open val subscriptionId: Long,
    @Transient open val title: String,
    @Transient open val description: String,
    @Transient open val longDescription: String,
    @Transient open val billingCycle: BillingCycle,
    @Transient open val subscriptionCycle: SubscriptionCycle,
    @Transient open val credits: Int,
    @Transient open val creditMode: CreditMode,
    @Transient open val recurringFee: Double,
    @Transient open val taxRate: Double,
    @Transient open val currencyCode: String,
    @Transient open val discountPercentage: Int
)
