/*
 * A subscription a customer holds. It has its own nullable fields: state, isCancelled as an Int,
 * and cycle times as strings. It also overrides every Subscription property and passes each one
 * straight to the Subscription constructor. The seven defaulted fields come first, so a positional
 * call must supply all of them before subscriptionId; named arguments avoid that.
 */
package com.sysarel.fleetapi.model

data class CustomerSubscription(
    val customerSubscriptionId: Long? = null,
    val state: State? = null,
    val isCancelled: Int? = null,
    val subscriptionTime: String? = null,
    val billingCycleTimeEnd: String? = null,
    val subscriptionCycleTimeBegin: String? = null,
    val subscriptionCycleTimeEnd: String? = null,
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
)
